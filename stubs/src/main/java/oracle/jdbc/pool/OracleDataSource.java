/* Stand-in for the database JDBC driver's oracle.jdbc.pool.OracleDataSource (the real one is not available): only the members this project calls. */
package oracle.jdbc.pool;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Opens connections to the database named by a thin-driver URL.
 */
public class OracleDataSource {

    public OracleDataSource() throws SQLException {
    }

    /**
     * The URL, jdbc:oracle:thin:@host:port:sid.
     */
    public void setURL(String url) {
        throw new UnsupportedOperationException("OracleDataSource.setURL: stand-in not written yet (issue 3)");
    }

    public void setUser(String user) {
        throw new UnsupportedOperationException("OracleDataSource.setUser: stand-in not written yet (issue 3)");
    }

    public void setPassword(String password) {
        throw new UnsupportedOperationException("OracleDataSource.setPassword: stand-in not written yet (issue 3)");
    }

    public Connection getConnection() throws SQLException {
        throw new UnsupportedOperationException("OracleDataSource.getConnection: stand-in not written yet (issue 3)");
    }
}
