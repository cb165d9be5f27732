/* Stand-in for the database JDBC driver's oracle.jdbc.pool.OracleDataSource (the real one is not available): only the members this project calls. */
package oracle.jdbc.pool;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Locale;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.OracleWrapper;

/**
 * Opens connections to the database named by a thin-driver URL. The database is the stand-in
 * server (standin.OracleDatabase): the connection goes to H2's TCP server in Oracle mode, as the
 * given user, with the user's schema current and the dictionary schema SYS on the search path.
 */
public class OracleDataSource {

    /**
     * Only the host:port:sid form matches; the real driver also takes forms such as
     * @//host:port/service, which this stub rejects.
     */
    private static final Pattern THIN_URL = Pattern.compile("jdbc:oracle:thin:@([^:/]+):(\\d+):(\\w+)");

    private String m_url;
    private String m_user;
    private String m_password;

    public OracleDataSource() throws SQLException {
    }

    /**
     * The URL, jdbc:oracle:thin:@host:port:sid.
     */
    public void setURL(String url) {
        m_url = url;
    }

    public void setUser(String user) {
        m_user = user;
    }

    public void setPassword(String password) {
        m_password = password;
    }

    /**
     * A new session; a bad URL, a wrong user or password, or no server gives the SQLException.
     */
    public Connection getConnection() throws SQLException {
        Matcher url = THIN_URL.matcher(m_url == null ? "" : m_url);
        if (!url.matches())
            throw new SQLException("Invalid database URL, expected jdbc:oracle:thin:@host:port:sid: " + m_url);
        // Unquoted user names are not case-sensitive: the user and its schema are upper case.
        String user = m_user == null ? "" : m_user.toUpperCase(Locale.ROOT);
        Properties info = new Properties();
        info.setProperty("user", user);
        info.setProperty("password", m_password == null ? "" : m_password);
        String h2Url = "jdbc:h2:tcp://" + url.group(1) + ":" + url.group(2) + "/" + url.group(3)
            + ";MODE=Oracle;SCHEMA=" + user + ";SCHEMA_SEARCH_PATH=" + user + ",SYS";
        try {
            return OracleWrapper.wrap(new org.h2.Driver().connect(h2Url, info));
        }
        catch (SQLException e) {
            // The server's own message alone, as a driver reports a refused logon, without the
            // stack trace H2 adds to the text of a remote error.
            String message = e instanceof org.h2.jdbc.JdbcException ? ((org.h2.jdbc.JdbcException) e).getOriginalMessage() : e.getMessage();
            // Messages and error codes are H2's, not the ORA- errors the real driver reports.
            throw new SQLException(message, e.getSQLState(), e.getErrorCode(), e);
        }
    }
}
