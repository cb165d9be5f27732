/* Stand-in for the database JDBC driver's oracle.sql.CLOB (the real one is not available): only the members this project calls. */
package oracle.sql;

import java.io.Reader;
import java.sql.SQLException;

/**
 * An Oracle CLOB value. The project compares the class name with "oracle.sql.CLOB", so this class
 * must keep that exact name.
 */
public class CLOB {

    public Reader getCharacterStream() throws SQLException {
        throw new UnsupportedOperationException("CLOB.getCharacterStream: stand-in not written yet (issue 3)");
    }
}
