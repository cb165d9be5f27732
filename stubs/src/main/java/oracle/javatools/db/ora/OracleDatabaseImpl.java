/* Stand-in for the host IDE's oracle.javatools.db.ora.OracleDatabaseImpl (the real one is not available): only the members this project calls. */
package oracle.javatools.db.ora;

/**
 * The host's description of an Oracle database behind a named connection.
 */
public class OracleDatabaseImpl {

    /**
     * The database behind the named connection.
     */
    public OracleDatabaseImpl(String qualifiedName) {
        throw new UnsupportedOperationException("OracleDatabaseImpl(String): stand-in not written yet (issue 5)");
    }

    /**
     * The name the result-set grid uses to find the connection.
     */
    public String getQualifiedName() {
        throw new UnsupportedOperationException("OracleDatabaseImpl.getQualifiedName: stand-in not written yet (issue 5)");
    }
}
