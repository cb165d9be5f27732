/* Stand-in for the database JDBC driver's oracle.jdbc.OracleTypes (the real one is not available): only the members this project calls. */
package oracle.jdbc;

import java.sql.Types;

/**
 * SQL type codes.
 */
public class OracleTypes {

    public static final int CLOB = Types.CLOB;
}
