/* Stand-in for the database JDBC driver's oracle.sql.CHAR (the real one is not available): only the members this project calls. */
package oracle.sql;

/**
 * An Oracle character value.
 */
public class CHAR {

    private final String m_value;

    public CHAR(String value) {
        m_value = value;
    }

    public String stringValue() {
        return m_value;
    }

    public String toString() {
        return m_value;
    }
}
