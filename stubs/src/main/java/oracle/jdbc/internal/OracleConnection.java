/* Stand-in for the database JDBC driver's oracle.jdbc.internal.OracleConnection (the real one is not available): only the members this project calls. */
package oracle.jdbc.internal;

import java.sql.Connection;

/**
 * A connection to the Oracle database; the project uses it only as a type.
 */
public interface OracleConnection extends Connection {
}
