/* Stand-in for the host IDE's oracle.jdeveloper.db.ConnectionException (the real one is not available): only the members this project calls. */
package oracle.jdeveloper.db;

/**
 * Thrown when a connection cannot be made.
 */
public class ConnectionException extends Exception {

    public ConnectionException(String message, Throwable cause) {
        super(message, cause);
    }
}
