/* Stand-in for the host IDE's oracle.dbtools.raptor.controls.grid.ResultSetTable (the real one is not available): only the members this project calls. */
package oracle.dbtools.raptor.controls.grid;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import oracle.dbtools.raptor.utils.Connections;
import oracle.sql.CHAR;
import oracle.sql.DATE;
import oracle.sql.NUMBER;

/**
 * A table showing the rows of a query run on a named connection. refresh runs the query and
 * fetches a first batch of rows, allRowsFetched fetches the rest; cells hold the database's
 * types (CHAR, NUMBER, DATE), column headers are the column labels.
 */
public class ResultSetTable extends JTable {

    private static final int FETCH_BATCH = 100;

    private String connectionName;
    private String sql;
    private DefaultTableModel model;
    private Statement statement;
    private ResultSet resultSet;

    public ResultSetTable() {
        super();
    }

    /**
     * Sets the connection name and the SQL. This project hands no binds, and the stand-in takes
     * none.
     */
    public void setQuery(String connectionName, String sql, Map<String, ?> namedBinds, List<?> binds) {
        if (namedBinds != null || binds != null) {
            throw new IllegalArgumentException("ResultSetTable stand-in: binds are not supported");
        }
        this.connectionName = connectionName;
        this.sql = sql;
    }

    /**
     * Runs the query and shows its first rows, replacing the previous rows and columns.
     */
    public void refresh() throws SQLException {
        closeModel();
        Connection conn = Connections.getInstance().getConnection(connectionName);
        if (conn == null) {
            throw new SQLException("No connection named " + connectionName);
        }
        if (!Connections.getInstance().lock(conn)) {
            throw new SQLException("Interrupted while waiting for the connection " + connectionName);
        }
        try {
            statement = conn.createStatement();
            resultSet = statement.executeQuery(sql);
            ResultSetMetaData md = resultSet.getMetaData();
            Vector<String> labels = new Vector<String>();
            for (int i = 1; i <= md.getColumnCount(); i++) {
                labels.add(md.getColumnLabel(i));
            }
            model = new DefaultTableModel(labels, 0) {
                public boolean isCellEditable(int row, int column) {
                    return false;
                }
            };
            setModel(model);
            fetch(FETCH_BATCH);
        } catch (SQLException e) {
            closeModel();
            throw e;
        } finally {
            Connections.getInstance().unlock(conn);
        }
    }

    /**
     * Fetches the rows not yet in the table; true once every row of the query is in it.
     */
    public boolean allRowsFetched() {
        Connection conn = Connections.getInstance().getConnection(connectionName);
        if (resultSet != null && Connections.getInstance().lock(conn)) {
            try {
                fetch(Integer.MAX_VALUE);
            } catch (SQLException e) {
                closeModel();
                throw new IllegalStateException(e);
            } finally {
                Connections.getInstance().unlock(conn);
            }
        }
        return resultSet == null;
    }

    /**
     * Releases the statement and cursor behind the table; the rows fetched stay shown.
     */
    public void closeModel() {
        try {
            if (statement != null) {
                statement.close();
            }
        } catch (SQLException e) {
            // The statement is given up either way.
        }
        statement = null;
        resultSet = null;
    }

    /**
     * Adds up to max rows; at the end of the rows the cursor is closed.
     */
    private void fetch(int max) throws SQLException {
        ResultSetMetaData md = resultSet.getMetaData();
        int columns = md.getColumnCount();
        for (int n = 0; n < max; n++) {
            if (!resultSet.next()) {
                closeModel();
                return;
            }
            Object[] row = new Object[columns];
            for (int i = 1; i <= columns; i++) {
                row[i - 1] = value(md.getColumnType(i), i);
            }
            model.addRow(row);
        }
    }

    /**
     * The cell value as the database's own type; null for SQL NULL.
     */
    private Object value(int type, int i) throws SQLException {
        switch (type) {
        case Types.NUMERIC: case Types.DECIMAL: case Types.INTEGER: case Types.BIGINT: case Types.SMALLINT:
        case Types.TINYINT: case Types.DOUBLE: case Types.FLOAT: case Types.REAL:
            BigDecimal number = resultSet.getBigDecimal(i);
            return number == null ? null : new NUMBER(number);
        case Types.DATE: case Types.TIMESTAMP:
            Timestamp date = resultSet.getTimestamp(i);
            return date == null ? null : new DATE(date);
        default:
            String text = resultSet.getString(i);
            return text == null ? null : new CHAR(text);
        }
    }
}
