/* Stand-in for the host IDE's oracle.dbtools.raptor.utils.ConnectionDetails (the real one is not available): only the members this project calls. */
package oracle.dbtools.raptor.utils;

/**
 * Describes a named connection.
 */
public class ConnectionDetails {

    private final String name;

    public ConnectionDetails(String name) {
        this.name = name;
    }

    /**
     * The same name Connections.getConnectionName gives for the connection.
     */
    public String getQualifiedConnectionName() {
        return name;
    }
}
