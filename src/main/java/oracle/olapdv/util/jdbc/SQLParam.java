package oracle.olapdv.util.jdbc;

import java.sql.SQLException;
import java.sql.Statement;

import oracle.jdbc.OracleResultSet;

/**
 * A bind value going into SQLWrapper.execute, or the result coming out of it: the result set of
 * a query, or the update count of any other statement.
 */
public class SQLParam
{
  private Object m_value;
  private OracleResultSet m_resultSet;
  private Statement m_statement;

  /**
   * A bind value. A null string is bound as a VARCHAR NULL by SQLWrapper.execute.
   */
  public SQLParam(String value)
  {
    m_value = value;
  }

  /**
   * Only SQLWrapper builds results. A query result has the open statement and result set with a
   * null value. Any other statement gives only the count, because its statement is already closed.
   */
  SQLParam(Statement statement, OracleResultSet resultSet, Object value)
  {
    m_statement = statement;
    m_resultSet = resultSet;
    m_value = value;
  }

  public Object getValue()
  {
    return m_value;
  }

  public OracleResultSet getResultSet()
  {
    return m_resultSet;
  }

  /**
   * Closes the result set and its statement, never the connection. Safe to call twice.
   */
  public void closeResultSet()
  {
    try
    {
      if (m_resultSet != null)
        m_resultSet.close();
      if (m_statement != null)
        m_statement.close();
    }
    catch (SQLException e)
    {
      // Nothing left to release.
    }
    // Cleared even when a close throws, so a second call finds nothing to close.
    m_resultSet = null;
    m_statement = null;
  }
}
