/* Stand-in for the database JDBC driver's oracle.jdbc.OracleResultSet (the real one is not available): only the members this project calls. */
package oracle.jdbc;

import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sql.NUMBER;

/**
 * A result set that can also give column values as Oracle types.
 */
public interface OracleResultSet extends ResultSet {

    NUMBER getNUMBER(int columnIndex) throws SQLException;

    NUMBER getNUMBER(String columnLabel) throws SQLException;
}
