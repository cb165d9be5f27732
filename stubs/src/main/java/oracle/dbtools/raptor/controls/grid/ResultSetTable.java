/* Stand-in for the host IDE's oracle.dbtools.raptor.controls.grid.ResultSetTable (the real one is not available): only the members this project calls. */
package oracle.dbtools.raptor.controls.grid;

import java.util.List;
import java.util.Map;

import javax.swing.JTable;

/**
 * A table showing the rows of a query run on a named connection.
 */
public class ResultSetTable extends JTable {

    public ResultSetTable() {
        super();
    }

    /**
     * Sets the connection name and the SQL; the binds are null in this project.
     */
    public void setQuery(String connectionName, String sql, Map<String, ?> namedBinds, List<?> binds) {
        throw new UnsupportedOperationException("ResultSetTable.setQuery: stand-in not written yet (issue 5)");
    }

    /**
     * Runs the query and loads its rows, replacing the previous rows and columns.
     */
    public void refresh() {
        throw new UnsupportedOperationException("ResultSetTable.refresh: stand-in not written yet (issue 5)");
    }

    /**
     * Makes sure every row of the query is in the table.
     */
    public void allRowsFetched() {
        throw new UnsupportedOperationException("ResultSetTable.allRowsFetched: stand-in not written yet (issue 5)");
    }

    /**
     * Releases the statement and cursor behind the table.
     */
    public void closeModel() {
        throw new UnsupportedOperationException("ResultSetTable.closeModel: stand-in not written yet (issue 5)");
    }
}
