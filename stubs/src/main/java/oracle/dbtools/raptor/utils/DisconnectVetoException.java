/* Stand-in for the host IDE's oracle.dbtools.raptor.utils.DisconnectVetoException (the real one is not available): only the members this project calls. */
package oracle.dbtools.raptor.utils;

/**
 * Thrown by a disconnect listener to stop a disconnect.
 */
public class DisconnectVetoException extends Exception {
}
