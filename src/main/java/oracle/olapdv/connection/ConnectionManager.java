package oracle.olapdv.connection;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.jdbc.pool.OracleDataSource;

/**
 *
 * This object creates a jdbc connection from a user name, password and connection string,
 * or uses any connection that is passed in to it.
 *
 */
public class ConnectionManager
{

  // Constructor is private, this class is a singleton
  private ConnectionManager()
  {
  }


  // Returns the singleton instance
  public static ConnectionManager getInstance()
  {
    // The unsynchronized first check skips the lock once the instance exists; s_instance is not
    // volatile, so this relies on the lock for the first creation only.
    if (s_instance == null)
    {
      synchronized (ConnectionManager.class)
      {
        if (s_instance == null)
        {
          s_instance = new ConnectionManager();
        }
      }
    }

    return s_instance;

  }

  /**
   * Stored credentials are read only by getClonedConnection when it has to connect lazily; setting
   * them after a connection exists has no effect until the connection is cleared.
   */
  public void setUserName(String userName)
  {
    m_userName = userName;
  }

  public void setPassword(String password)
  {
    m_password = password;
  }

  public void setConnectionString(String connectionString)
  {
    m_connectionString = connectionString;
  }

  public void setMainConnection(Connection mainConn)
  {
    m_mainConn = mainConn;
  }

  public Connection getMainConnection()
  {

    return m_mainConn;
  }

  // Set the connection
  public void setClonedConnection(Connection conn)
  {
    m_conn = conn;
  }


  // Returns the JDBC connection, connecting first if there is none yet
  public Connection getClonedConnection() throws SQLException
  {
    // A connection passed to setClonedConnection is returned as is; only a null connection
    // triggers a new connect.
    if (m_conn == null)
    {
      try
      {
        connect(m_userName, m_password, m_connectionString);
      }
      catch (SQLException sqlExcept)
      {
        throw sqlExcept;
      }
    }
    return m_conn;
  }

  // Get the connection to the selected database
  public void connect(String userName, String password, String connectionString)
      throws SQLException
  {
    try
    {
      // A new data source is built on every call, so calling connect again replaces m_conn without
      // closing the previous connection.
      _ods = new oracle.jdbc.pool.OracleDataSource();
      // The thin driver URL is formed by prefixing the given string, so connectionString must be
      // the part after the '@', such as host:port:sid.
      _ods.setURL("jdbc:oracle:thin:@" + connectionString);
      _ods.setUser(userName);
      _ods.setPassword(password);
      m_conn = _ods.getConnection();
      // Auto-commit is off, so callers must commit or roll back work done on this connection
      // themselves.
      m_conn.setAutoCommit(false);
    }
    catch (UnsatisfiedLinkError e)
    {
      System.out.println(e);
      // A native-library link failure is rethrown as SQLException so callers handle one exception
      // type; only the message survives, not the cause.
      throw new SQLException(e.getMessage());
    }
    catch (SQLException sqlExcept)
    {
      System.out.println(sqlExcept);
      throw sqlExcept;
    }
  }


  // STATIC MEMBER VARIABLES
  private static ConnectionManager s_instance = null;

  // MEMBER VARIABLES
  private Connection m_conn = null;
  private Connection m_mainConn = null;
  private oracle.jdbc.pool.OracleDataSource _ods = null;

  private String m_userName;
  private String m_password;
  private String m_connectionString;
}
