/* Stand-in for the database JDBC driver's oracle.sql.CLOB (the real one is not available): only the members this project calls. */
package oracle.sql;

import java.io.Reader;
import java.io.StringReader;
import java.sql.SQLException;

/**
 * An Oracle CLOB value. The project compares the class name with "oracle.sql.CLOB", so this class
 * must keep that exact name. The text is read when the value is fetched, so it stays readable
 * after its statement is closed.
 */
public class CLOB {

    private final String m_text;

    public CLOB(String text) {
        m_text = text;
    }

    public Reader getCharacterStream() throws SQLException {
        return new StringReader(m_text);
    }

    public String toString() {
        return m_text;
    }
}
