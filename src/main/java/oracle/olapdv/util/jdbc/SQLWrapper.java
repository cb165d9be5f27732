package oracle.olapdv.util.jdbc;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;

import oracle.jdbc.OracleResultSet;

/**
 * Runs SQL statements with positional binds and keeps the running statement so that it can be
 * cancelled from another thread.
 */
public final class SQLWrapper
{
  /**
   * Volatile so that cancel() on another thread sees the statement the running thread stored. Only
   * the latest execute is tracked.
   */
  private static volatile PreparedStatement s_running;

  private SQLWrapper()
  {
  }

  public static SQLParam execute(Connection conn, String sql) throws SQLException
  {
    return execute(conn, sql, null);
  }

  /**
   * Runs any statement. A query gives its result set, which the caller closes with
   * closeResultSet; any other statement gives its update count as the value.
   */
  public static SQLParam execute(Connection conn, String sql, SQLParam[] params)
      throws SQLException
  {
    // Fails before anything is prepared, and the message names the SQL.
    if (conn == null)
      throw new SQLException("No connection to run: " + sql);
    PreparedStatement stmt = conn.prepareStatement(sql);
    try
    {
      for (int i = 0; params != null && i < params.length; i++)
      {
        // Every value is bound as text from toString(). A null param and a null value both bind a
        // VARCHAR NULL.
        Object value = params[i] == null ? null : params[i].getValue();
        if (value == null)
          stmt.setNull(i + 1, Types.VARCHAR);
        else
          stmt.setString(i + 1, value.toString());
      }
      // Set only after binding, so cancel() reaches the statement only while it executes.
      s_running = stmt;
      // The statement stays open with its result set until the caller calls closeResultSet.
      if (stmt.execute())
        return new SQLParam(stmt, (OracleResultSet)stmt.getResultSet(), null);
      Integer count = Integer.valueOf(stmt.getUpdateCount());
      stmt.close();
      return new SQLParam(null, null, count);
    }
    catch (SQLException e)
    {
      // Closed here so a failing statement is not left open. The original exception is rethrown.
      stmt.close();
      throw e;
    }
    finally
    {
      // Cleared on every exit so a later cancel() does not reach a finished statement.
      s_running = null;
    }
  }

  /**
   * Cancels the statement currently running through SQLWrapper, if there is one.
   */
  public static void cancel() throws SQLException
  {
    PreparedStatement stmt = s_running;
    if (stmt != null)
      stmt.cancel();
  }
}
