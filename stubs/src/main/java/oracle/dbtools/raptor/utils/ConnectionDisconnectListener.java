/* Stand-in for the host IDE's oracle.dbtools.raptor.utils.ConnectionDisconnectListener (the real one is not available): only the members this project calls. */
package oracle.dbtools.raptor.utils;

/**
 * Told before and after a named connection disconnects.
 */
public interface ConnectionDisconnectListener {

    /**
     * Called before the disconnect; throwing vetoes it.
     */
    void checkDisconnect(ConnectionDetails details) throws DisconnectVetoException;

    void connectionDisconnected(ConnectionDetails details);
}
