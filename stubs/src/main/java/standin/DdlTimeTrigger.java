/* Part of the stand-in for the database server (the real one is not available): keeps LAST_DDL_TIME of a cube dimension when its catalog rows change. */
package standin;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import org.h2.api.Trigger;

/**
 * Row trigger on the OLAP catalog tables, whose first two columns are OWNER and DIMENSION_NAME:
 * a row inserted, updated or deleted sets the dimension's LAST_DDL_TIME to now, and at least one
 * second past its last value, so that each change shows at the second precision of a DATE.
 */
public class DdlTimeTrigger implements Trigger {

    private boolean m_dimensionTable;

    public void init(Connection conn, String schemaName, String triggerName, String tableName,
                     boolean before, int type) {
        m_dimensionTable = tableName.equals("OLAP_DIMENSION");
    }

    public void fire(Connection conn, Object[] oldRow, Object[] newRow) throws SQLException {
        // On OLAP_DIMENSION itself, an update that moved LAST_DDL_TIME (its fifth column) is
        // this trigger's own.
        if (m_dimensionTable && !newRow[4].equals(oldRow[4]))
            return;
        touch(conn, oldRow);
        if (newRow != null && (oldRow == null || !newRow[0].equals(oldRow[0]) || !newRow[1].equals(oldRow[1])))
            touch(conn, newRow);
    }

    private static void touch(Connection conn, Object[] row) throws SQLException {
        if (row == null)
            return;
        // The real server's LAST_DDL_TIME is just the time of the DDL, so two changes within one
        // second can share a value there.
        try (PreparedStatement statement = conn.prepareStatement(
                 "UPDATE SYS.OLAP_DIMENSION SET LAST_DDL_TIME = GREATEST(LOCALTIMESTAMP(0), LAST_DDL_TIME + INTERVAL '1' SECOND) "
                 + "WHERE OWNER = ? AND DIMENSION_NAME = ?")) {
            statement.setObject(1, row[0]);
            statement.setObject(2, row[1]);
            statement.executeUpdate();
        }
    }
}
