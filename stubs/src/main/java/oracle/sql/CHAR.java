/* Stand-in for the database JDBC driver's oracle.sql.CHAR (the real one is not available): only the members this project calls. */
package oracle.sql;

/**
 * An Oracle character value.
 */
public class CHAR {

    public String stringValue() {
        throw new UnsupportedOperationException("CHAR.stringValue: stand-in not written yet (issue 3)");
    }
}
