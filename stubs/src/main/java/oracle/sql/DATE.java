/* Stand-in for the database JDBC driver's oracle.sql.DATE (the real one is not available): only the members this project calls. */
package oracle.sql;

/**
 * An Oracle DATE value.
 */
public class DATE {

    public String stringValue() {
        throw new UnsupportedOperationException("DATE.stringValue: stand-in not written yet (issue 3)");
    }
}
