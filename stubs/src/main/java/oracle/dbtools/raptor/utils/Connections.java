/* Stand-in for the host IDE's oracle.dbtools.raptor.utils.Connections (the real one is not available): only the members this project calls. */
package oracle.dbtools.raptor.utils;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

import oracle.jdbc.pool.OracleDataSource;
import oracle.jdeveloper.db.ConnectionException;

/**
 * The host's registry of named connections: each name holds the JDBC connection and what it was
 * opened with, so that it can be cloned, found by name, locked and disconnected.
 */
public class Connections {

    private static final Connections INSTANCE = new Connections();

    private final Map<String, Entry> entries = new LinkedHashMap<String, Entry>();
    private final List<ConnectionDisconnectListener> listeners = new CopyOnWriteArrayList<ConnectionDisconnectListener>();

    private static class Entry {
        final Connection connection;
        final String user;
        final String password;
        final String connectString;
        final ReentrantLock lock = new ReentrantLock();

        Entry(Connection connection, String user, String password, String connectString) {
            this.connection = connection;
            this.user = user;
            this.password = password;
            this.connectString = connectString;
        }
    }

    public static Connections getInstance() {
        return INSTANCE;
    }

    /**
     * Registers a JDBC connection under a connection name, with the user, password and connect
     * string (host:port:sid) it was opened with.
     */
    public synchronized void addConnection(String name, Connection connection, String user, String password, String connectString) {
        entries.put(name, new Entry(connection, user, password, connectString));
    }

    /**
     * Registers a listener told about every connection that disconnects.
     */
    public void addConnectionDisconnectListener(ConnectionDisconnectListener listener) {
        listeners.add(listener);
    }

    /**
     * The qualified name of the named connection that owns this JDBC connection, or null.
     */
    public synchronized String getConnectionName(Connection connection) {
        for (Map.Entry<String, Entry> e : entries.entrySet()) {
            if (e.getValue().connection == connection) {
                return e.getKey();
            }
        }
        return null;
    }

    /**
     * The JDBC connection registered under the name, or null.
     */
    public synchronized Connection getConnection(String name) {
        Entry entry = entries.get(name);
        return entry == null ? null : entry.connection;
    }

    /**
     * A new session for the same user and server as the given connection, with auto-commit off,
     * registered under a name of its own.
     */
    public Connection cloneConnection(Connection connection) throws ConnectionException {
        String name = getConnectionName(connection);
        Entry entry;
        synchronized (this) {
            entry = entries.get(name);
        }
        if (entry == null) {
            throw new ConnectionException("The connection is not registered", null);
        }
        try {
            OracleDataSource ods = new OracleDataSource();
            ods.setURL("jdbc:oracle:thin:@" + entry.connectString);
            ods.setUser(entry.user);
            ods.setPassword(entry.password);
            Connection clone = ods.getConnection();
            clone.setAutoCommit(false);
            synchronized (this) {
                int n = 1;
                while (entries.containsKey(name + "_" + n)) {
                    n++;
                }
                addConnection(name + "_" + n, clone, entry.user, entry.password, entry.connectString);
            }
            return clone;
        } catch (SQLException e) {
            throw new ConnectionException("Cannot clone the connection " + name + ": " + e.getMessage(), e);
        }
    }

    /**
     * Closes the named connection as the host does: each listener may veto first, then the
     * connection is closed and every listener is told. False if a listener vetoed.
     */
    public boolean disconnect(String name) throws SQLException {
        Entry entry;
        synchronized (this) {
            entry = entries.get(name);
        }
        if (entry == null) {
            return true;
        }
        ConnectionDetails details = new ConnectionDetails(name);
        for (ConnectionDisconnectListener listener : listeners) {
            try {
                listener.checkDisconnect(details);
            } catch (DisconnectVetoException e) {
                return false;
            }
        }
        synchronized (this) {
            entries.remove(name);
        }
        entry.connection.close();
        for (ConnectionDisconnectListener listener : listeners) {
            listener.connectionDisconnected(details);
        }
        return true;
    }

    /**
     * Takes the connection's lock, waiting while another thread holds it; true once obtained,
     * false if the wait was interrupted.
     */
    public boolean lock(Connection connection) {
        try {
            lockOf(connection).lockInterruptibly();
            return true;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
        }
    }

    public void unlock(Connection connection) {
        lockOf(connection).unlock();
    }

    private synchronized ReentrantLock lockOf(Connection connection) {
        Entry entry = entries.get(getConnectionName(connection));
        if (entry == null) {
            throw new IllegalArgumentException("The connection is not registered");
        }
        return entry.lock;
    }
}
