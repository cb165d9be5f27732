/* Stand-in for the host IDE's oracle.javatools.db.ora.OracleDatabaseImpl (the real one is not available): only the members this project calls. */
package oracle.javatools.db.ora;

/**
 * The host's description of an Oracle database behind a named connection.
 */
public class OracleDatabaseImpl {

    private final String qualifiedName;

    /**
     * The database behind the connection registered under this name.
     */
    public OracleDatabaseImpl(String qualifiedName) {
        this.qualifiedName = qualifiedName;
    }

    /**
     * The connection's name in the host's registry; the result-set grid finds the connection by it.
     */
    public String getQualifiedName() {
        return qualifiedName;
    }
}
