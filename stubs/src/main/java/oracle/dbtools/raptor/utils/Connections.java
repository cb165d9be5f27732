/* Stand-in for the host IDE's oracle.dbtools.raptor.utils.Connections (the real one is not available): only the members this project calls. */
package oracle.dbtools.raptor.utils;

import java.sql.Connection;

import oracle.jdeveloper.db.ConnectionException;

/**
 * The host's registry of named connections.
 */
public class Connections {

    public static Connections getInstance() {
        throw new UnsupportedOperationException("Connections.getInstance: stand-in not written yet (issue 5)");
    }

    /**
     * Registers a JDBC connection under a connection name, with the user, password and connect
     * string it was opened with.
     */
    public void addConnection(String name, Connection connection, String user, String password, String connectString) {
        throw new UnsupportedOperationException("Connections.addConnection: stand-in not written yet (issue 5)");
    }

    /**
     * Registers a listener told about every connection that disconnects.
     */
    public void addConnectionDisconnectListener(ConnectionDisconnectListener listener) {
        throw new UnsupportedOperationException("Connections.addConnectionDisconnectListener: stand-in not written yet (issue 5)");
    }

    /**
     * The qualified name of the named connection that owns this JDBC connection.
     */
    public String getConnectionName(Connection connection) {
        throw new UnsupportedOperationException("Connections.getConnectionName: stand-in not written yet (issue 5)");
    }

    /**
     * A new session for the same user as the given connection.
     */
    public Connection cloneConnection(Connection connection) throws ConnectionException {
        throw new UnsupportedOperationException("Connections.cloneConnection: stand-in not written yet (issue 5)");
    }

    /**
     * Takes the connection's lock; true if it was obtained.
     */
    public boolean lock(Connection connection) {
        throw new UnsupportedOperationException("Connections.lock: stand-in not written yet (issue 5)");
    }

    public void unlock(Connection connection) {
        throw new UnsupportedOperationException("Connections.unlock: stand-in not written yet (issue 5)");
    }
}
