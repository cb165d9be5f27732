/* Stand-in for the database JDBC driver's oracle.jdbc.OracleCallableStatement (the real one is not available): only the members this project calls. */
package oracle.jdbc;

import java.sql.CallableStatement;
import java.sql.SQLException;

import oracle.sql.CLOB;

/**
 * A callable statement that can also bind and read Oracle types.
 */
public interface OracleCallableStatement extends CallableStatement {

    void setCLOB(int parameterIndex, CLOB value) throws SQLException;

    CLOB getCLOB(int parameterIndex) throws SQLException;
}
