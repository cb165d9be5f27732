/* Part of the stand-in for the database server (the real one is not available): keeps the ORA_ROWSCN column of a table growing when rows are deleted. */
package standin;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import org.h2.api.Trigger;

/**
 * ORA_ROWSCN is an invisible column of the sample tables, set from the sequence SYS.ORA_SCN when
 * a row is inserted or updated. A delete leaves no row to stamp, so this statement trigger,
 * run after each DELETE on the table, stamps the rows left, as the database does for the rows
 * of a changed block.
 */
public class RowScnTrigger implements Trigger {

    private String m_table;

    public void init(Connection conn, String schemaName, String triggerName, String tableName,
                     boolean before, int type) {
        m_table = "\"" + schemaName + "\".\"" + tableName + "\"";
    }

    public void fire(Connection conn, Object[] oldRow, Object[] newRow) throws SQLException {
        try (Statement statement = conn.createStatement()) {
            statement.executeUpdate("UPDATE " + m_table + " SET ORA_ROWSCN = NEXT VALUE FOR SYS.ORA_SCN");
        }
    }
}
