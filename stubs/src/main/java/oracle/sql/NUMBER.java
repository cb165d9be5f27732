/* Stand-in for the database JDBC driver's oracle.sql.NUMBER (the real one is not available): only the members this project calls. */
package oracle.sql;

import java.sql.SQLException;

/**
 * An Oracle NUMBER value.
 */
public class NUMBER {

    public int intValue() throws SQLException {
        throw new UnsupportedOperationException("NUMBER.intValue: stand-in not written yet (issue 3)");
    }

    public long longValue() throws SQLException {
        throw new UnsupportedOperationException("NUMBER.longValue: stand-in not written yet (issue 3)");
    }

    public String stringValue() {
        throw new UnsupportedOperationException("NUMBER.stringValue: stand-in not written yet (issue 3)");
    }
}
