/*
 * Runs the validation and repair SQL for dimension levels whose members and descriptions live in
 * relational tables. Count methods measure each kind of data problem, get methods return the
 * offending rows as Object[][] grids, and correct methods first write a commented fix script to
 * the model's log and then apply the fix. Most SQL comes from named templates that are read from
 * an XML resource into a static Queries table on first use, then filled by String.format with the
 * owner, table and column names held in each level's LevelMapDO. A level whose parent level maps
 * to a different table is treated as snowflake and gets a join template instead of the
 * single-table one. Correct methods may first widen a character column with ALTER TABLE, store the
 * new length back on the LevelMapDO, and commit only when doCommit is set.
 */
package oracle.olapdv.query;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.dbtools.db.DBUtil;
import oracle.dbtools.raptor.utils.Connections;
import oracle.olap.app.JavaXMLBind;
import oracle.olap.app.table.Queries;
import oracle.olapdv.connection.ConnectionManager;
import oracle.olapdv.log.LogWriter;
import oracle.olapdv.log.ValidateLogger;
import oracle.olapdv.olap.model.AWDO;
import oracle.olapdv.olap.model.LevelDO;
import oracle.olapdv.olap.model.LevelMapDO;
import oracle.olapdv.util.jdbc.SQLParam;
import oracle.olapdv.util.jdbc.SQLWrapper;

/**
 * The only instance state is the logger; the template table is static, so every instance shares
 * whatever templates were loaded or set, and instances can be created freely.
 */
public class QueryManager {
  /**
   * Null until getQuery loads the XML or addQueries assigns it; every template lookup in the class
   * goes through this one table.
   */
  private static Queries queries;
  /**
   * Resource name passed with this class to JavaXMLBind.LoadDocument the first time a template is
   * needed.
   */
  private static final String XMLFILE = "olapdvqmqueries.xml";

  /**
   * Per-instance logger; most methods that fail to clone a connection only log here and carry on.
   */
  private Logger LOG = Logger.getLogger(QueryManager.class.getName());

  /* olap dv queries-change queries in xml file */

  protected static final String GET_DIMENSION_COUNT_IN_AW = "get_dimension_count_in_aw";
  /**
   * Keys for the count and drill-down templates; each value is passed to Queries.getSQL, so it has
   * to match a query name known to the loaded table, and renaming one here alone makes that lookup
   * miss.
   */
  protected static final String GET_NUMBER_OF_MODELS = "get_number_of_models";
  protected static final String GET_COUNT_PER_LEVEL = "get_count_per_level";
  protected static final String GET_NULL_COUNT = "get_null_count";
  protected static final String GET_NULL_DESCRIPTION_COUNT = "get_null_description_count";
  protected static final String GET_MEMBERS_WITH_MULTI_DESC_COUNT =
    "get_members_with_multi_desc_count";
  protected static final String GET_DESC_WITH_MULT_MEMBER_COUNT =
    "get_desc_with_multi_member_count";
  protected static final String GET_MEMBERS_WITH_MULTI_PARENTS =
    "get_members_with_multi_parents";
  protected static final String GET_MEMBERS_WITH_MULTI_PARENTS_SNOWFLAKE =
    "get_members_with_multi_parents_snowflake";
  protected static final String GET_DESC_WITH_MULTI_PARENTS_SNOWFLAKE =
    "get_desc_with_multi_parents_snowflake";
  protected static final String GET_MEMBERS_AND_DESCRIPTIONS =
    "get_members_and_descriptions";
  protected static final String GET_MEMBERS_AND_DESCRIPTIONS2 =
    "get_members_and_descriptions2";
  protected static final String GET_NULL_MEMBERS_SNOWFLAKE =
    "get_null_members_snowflake";
  protected static final String GET_MEMBERS_WITH_NULL_DESC =
    "get_members_with_null_desc";
  protected static final String GET_MEMBERS_WITH_MULTI_DESC =
    "get_members_with_multi_desc";
  protected static final String GET_MEMBERS_WITH_MULTI_DESC2 =
    "get_members_with_multi_desc2";
  protected static final String GET_DESC_WITH_MULTI_MEMBERS =
    "get_desc_with_multi_members";
  protected static final String GET_DESC_WITH_MULTI_MEMBERS2 =
    "get_desc_with_multi_members2";
  protected static final String GET_DESC_WITH_MULTI_MEMBERS3 =
    "get_desc_with_multi_members3";
  protected static final String GET_DESC_WITH_MULTI_MEMBERS4 =
    "get_desc_with_multi_members4";
  protected static final String GET_DESC_WITH_MULTI_MEMBERS5 =
    "get_desc_with_multi_members5";
  protected static final String GET_MEMBER_WITH_MULTI_PARENT =
    "get_member_with_multi_parent";
  protected static final String GET_MEMBER_WITH_MULTI_PARENT_SNOWFLAKE =
    "get_member_with_multi_parent_snowflake";
  protected static final String GET_DESC_WITH_MULTI_PARENT_DESC =
    "get_desc_with_multi_parent_desc";
  protected static final String GET_DESC_WITH_MULTI_PARENT_DESC_SNOWFLAKE =
    "get_desc_with_multi_parent_desc_snowflake";

  /**
   * Keys for the DDL and UPDATE templates used by the correct methods; the two ALTER templates are
   * always filled with owner, table, column and new length, in that order.
   */
  protected static final String ALTER_TABLE_MODIFY_VARCHAR2 = "alter_table_modify_varchar2";
  protected static final String ALTER_TABLE_MODIFY_NVARCHAR2 = "alter_table_modify_nvarchar2";
  protected static final String CORRECT_ROWS_WITH_NULL_MEMBERS = "correct_rows_with_null_members";
  protected static final String CORRECT_ROWS_WITH_NULL_MEMBERS_TO_CHAR ="correct_rows_with_null_members_to_char";
  protected static final String CORRECT_ROWS_WITH_NULL_MEMBERS_NUMBER = "correct_rows_with_null_members_number";
  protected static final String CORRECT_ROWS_WITH_NULL_MEMBERS_DESC = "correct_rows_with_null_members_desc";
  protected static final String CORRECT_MEMBERS_WITH_MULTI_DESC = "correct_members_with_multi_desc";
  protected static final String CORRECT_BY_MEMBERS_MEMBERS_WITH_MULTI_DESC = "correct_by_members_members_with_multi_desc";
  protected static final String CORRECT_BY_MEMBERS_MEMBERS_WITH_MULTI_DESC2 = "correct_by_members_members_with_multi_desc2";
  protected static final String CORRECT_DESCRIPTIONS_WITH_MULTI_MEMBERS1 = "correct_descriptions_with_multi_members1";
  protected static final String CORRECT_DESCRIPTIONS_WITH_MULTI_MEMBERS2 = "correct_descriptions_with_multi_members2";
  protected static final String CORRECT_BY_MEMBERS_DESC_WITH_MULTI_DESC_SNOWFLAKE = "correct_by_members_desc_with_multi_desc_snowflake";
  protected static final String CORRECT_BY_CONCATFIX_DESC_WITH_MULTI_MEMBERS = "correct_by_concatfix_desc_with_multi_members";
  protected static final String CORRECT_BY_CONCATFIX_DESC_WITH_MULTI_MEMBERS_SNOWFLAKE = "correct_by_concatfix_desc_with_multi_members_snowflake";
  protected static final String CORRECT_BY_MOST_COMMONFIX_DESC_WITH_MULTI_MEMBERS = "correct_by_most_commonfix_desc_with_multi_members";
  protected static final String CORRECT_MEMBERS_WITH_MULTI_PARENTS = "correct_members_with_multi_parents";
  protected static final String CORRECT_MEMBERS_WITH_MULTI_PARENTS_SNOWFLAKE = "correct_members_with_multi_parents_snowflake";
  protected static final String CORRECT_BY_CONCATFIX_MEMBERS_WITH_MULTI_PARENTS = "correct_by_concatfix_members_with_multi_parents";
  protected static final String CORRECT_BY_CONCATFIX_MEMBERS_WITH_MULTI_PARENTS_SNOWFLAKE = "correct_by_concatfix_members_with_multi_parents_snowflake";
  protected static final String CORRECT_MULTI_PARENT_DESC = "correct_multi_parent_desc";
  protected static final String CORRECT_MULTI_DESC_PARENT_DESC_SNOWFLAKE = "correct_multi_desc_parent_desc_snowflake";

  /**
   * Keys for the helper lookups (column sizes, workspace lists, user, validity checks and server
   * time), used only inside this class.
   */
  private static final String FIND_ALTER_TABLE_COLUMN_SIZE ="find_alter_table_column_size";
  private static final String FIND_ALTER_TABLE_COLUMN_SIZE_SNOWFLAKE = "find_alter_table_column_size_snowflake";
  private static final String FIND_MAX_LENGTH = "find_max_length";
  private static final String GET_AWS_AVAILABLE_TO_USER = "get_aws_available_to_user";
  private static final String GET_ALL_AWS_FOR_USER = "get_all_aws_for_user";
  private static final String GET_CURRENT_USER = "get_current_user";
  private static final String FIND_MAX_ROW = "find_max_row";
  private static final String IS_OWNER_VALID = "is_owner_valid";
  private static final String IS_TABLE_NAME_VALID = "is_table_name_valid";
  private static final String IS_COLUMN_NAME_VALID = "is_column_name_valid";
  private static final String GET_SERVER_DATE_TIME = "get_server_date_time";

  /**
   * Keys for the last-change lookups and the dimension list of an analytic workspace.
   */
  private static final String GET_LAST_TIME_TABLE_UPDATED ="get_last_time_table_updated";
  private static final String GET_LAST_DDL_TIME_DIMENSION_MODIFIED ="get_last_ddl_time_dimension_modified";
  private static final String GET_ALL_DIMENSIONS_IN_ANALYTIC_WORKSPACE ="get_all_dimensions_in_the_analytic_workspace";

  /**
   * Selector values for the columnToFix argument of findAlterTableColumnSizeForConcatFix; any
   * other value leaves both column names null there.
   */
  public static final int COLUMN_MEMBER = 1; //column name of a level or a hierarchy independent level
  public static final int COLUMN_DESCRIPTION = 2; //long_description column
  public static final int DESCRIPTION_APPEND_MEMBER = 3; //append member onto a description

  /**
   * Resolves a key to SQL text, loading the XML templates only while the static table is still
   * null, so later calls skip the load.
   */
  private String getQuery(String qry)
  {
    if (queries == null)
    {
      try
      {
        // A load or bind failure here is only logged as a warning; the lookup below still runs
        // against whatever the static table then holds.
        JavaXMLBind.BindToJavaStr(JavaXMLBind.LoadDocument(getClass(), XMLFILE), "oracle.olap.app.table", this);
      } catch (Exception e)
      {
      	  LOG.log(Level.WARNING,e.getLocalizedMessage(),e);
      }
    }
    // The returned text is usually a String.format pattern, so callers fill in identifiers
    // afterwards; only a few templates use named bind parameters instead.
    return queries.getSQL(qry);
  }

  /**
   * Replaces the template table for every instance at once, because the field is static.
   */
  public void addQueries(Queries qs)
  {
    queries = qs;
  }

  /**
   * Static so it can run on any connection the caller supplies, without templates or
   * ConnectionManager; it returns the single column of the first row of SELECT USER FROM DUAL.
   */
  public static String getLoggedInUser(Connection connection)throws SQLException {

    String qry = "SELECT USER FROM DUAL";
    try {
      DBUtil dbu = DBUtil.getInstance(connection);
      dbu.setRaiseError(true);
      return dbu.executeReturnOneCol(qry);
    } catch (Exception ex) {
      // fillInStackTrace overwrites the recorded trace with the current stack, so the rethrown
      // exception points at this catch block rather than where it arose; the catch of Exception
      // still compiles under throws SQLException because Java's precise rethrow limits ex to what
      // the try body can throw.
      ex.fillInStackTrace();
      throw ex;
    }
  }

  /**
   * Returns true only when the dimension-count template yields a number above zero for the owner
   * and workspace; any failure, including a missing result, is logged and gives false.
   */
  public boolean areThereAnyDimensions(String owner, String awName) {
    Connection cn = null;
    boolean isDimensionsInAw = false;
        
    String qry = getQuery(GET_DIMENSION_COUNT_IN_AW);
    try {
        // If cloning fails the exception is only logged and cn stays null for the code below.
        cn = ConnectionManager.getInstance().getClonedConnection();
    } catch (SQLException ex) {        
        LOG.log(Level.SEVERE,"In method areThereAnyDimensions, SQL Exception occurred.",ex);
    }
    int count=0;
    try {
        DBUtil dbu = DBUtil.getInstance(cn);
        dbu.setRaiseError(true);
        
        Map<String, String> params = new HashMap<String, String>();
        params.put("OWNER",owner);
        params.put("AW_NAME",awName);            
        // The count comes back as text; a null or non-numeric result throws NumberFormatException,
        // which the catch below turns into false.
        count = Integer.valueOf(dbu.executeReturnOneCol(qry, params));
        if (count > 0)
           isDimensionsInAw = true;   
            
    } catch (Exception ex) {
        LOG.log(Level.SEVERE,"In method areThereAnyDimensions, SQL Exception occurred.",ex);       
    }   
    return isDimensionsInAw;
  }

  /**
   * Same pattern as areThereAnyDimensions, but counts models for an owner and model name through
   * MODEL_OWNER and MODEL_NAME bind parameters; true only for a count above zero, false on any
   * error.
   */
  public boolean isModelNameInTable(String modelOwner,
                                    String modelName) {
    Connection cn = null;
    boolean isModelNameInTable=false;
        
    String qry = getQuery(GET_NUMBER_OF_MODELS);
        
    try {
        cn = ConnectionManager.getInstance().getClonedConnection();
    } catch (SQLException ex) {        
        LOG.log(Level.SEVERE,"In method isModelNameInTable, SQL Exception occurred.",ex);
    }
    int count=0;
    try {
        DBUtil dbu = DBUtil.getInstance(cn);
        dbu.setRaiseError(true);
        Map<String, String> params = new HashMap<String, String>();
        params.put("MODEL_OWNER",modelOwner);
        params.put("MODEL_NAME",modelName);
            
        count = Integer.valueOf(dbu.executeReturnOneCol(qry, params));
        if (count > 0)
           isModelNameInTable = true;   
            
    } catch (Exception ex) {
        LOG.log(Level.SEVERE,"In method isModelNameInTable, SQL Exception occurred.",ex);
    }   
    return isModelNameInTable;
  }

  /**
   * Counts distinct members of the level's column on the main connection, with no clone and no
   * lock, and lets SQL errors reach the caller.
   */
  public int countMembers(LevelDO ldo)throws SQLException
  {
  
    Connection cn = null;
    String qry = getQuery(GET_COUNT_PER_LEVEL);
    // The main connection is used as is and is never closed here.
    cn = ConnectionManager.getInstance().getMainConnection();
    LevelMapDO lmdo = ldo.getLevelMapDO();
    String tableOwner = lmdo.getOwner();
    String tableName = lmdo.getTableName();
    String columnName = lmdo.getColumnName();

    if (columnName == null || columnName.length() == 0)
    {
      return 1; //no column name give means we can't do count of distinct members
    }
    // A blank table name also yields 1 without running a query, the same placeholder result as a
    // missing column.
    if (tableName == null || tableName.length() == 0)
    {
      return 1;
    }

    // The count template takes column, owner and table in that order, so a level on CITY_ID in
    // SALES.CITY_DIM fills CITY_ID, SALES, CITY_DIM; identifiers are pasted into the text, not
    // bound.
    qry = String.format(qry, columnName, tableOwner, tableName);
    try {
      DBUtil dbu = DBUtil.getInstance(cn);
      dbu.setRaiseError(true);
      // The single result column is parsed as an int; a non-numeric value raises
      // NumberFormatException, which is rethrown unchanged.
      return Integer.valueOf(dbu.executeReturnOneCol(qry));
    } catch (Exception ex) {
      ex.fillInStackTrace();
      throw ex;
    }
  }

  /**
   * Reuses the per-level count template with the long description column in place of the member
   * column, returning 1 without querying when either the description column or the table name is
   * missing.
   */
  public int countDescriptions(LevelDO ldo)throws SQLException
  {
   
    Connection cn = null;
    cn = ConnectionManager.getInstance().getMainConnection();
    LevelMapDO lmp = ldo.getLevelMapDO();
    String tableOwner = lmp.getOwner();
    String tableName = lmp.getTableName();
    String longDescColumnName = lmp.getLongDescriptionColumnName();
    if (longDescColumnName == null || longDescColumnName.length() == 0)
    {
      return 1; // tells me there is no column to test
    }
    if (tableName == null || tableName.length() == 0)
    {
      return 1; // tells me there is no column to test
    }
    // The template is fetched only after both guards pass, so a level with no description column
    // never touches the template table here.
    String qry = getQuery(GET_COUNT_PER_LEVEL);
    qry = String.format(qry, longDescColumnName, tableOwner, tableName);

    try {
      DBUtil dbu = DBUtil.getInstance(cn);
      dbu.setRaiseError(true);
      return Integer.valueOf(dbu.executeReturnOneCol(qry));
    } catch (Exception ex) {
      ex.fillInStackTrace();
      throw ex;
    }
  }

  /**
   * Counts how many distinct members of this level also appear as members of any other level of
   * the same hierarchy, built as one nested SQL statement on the main connection.
   */
  public int countNonUniqueMembersAcrossLevels(LevelDO ldo)throws SQLException
  {
    int count=0;
    StringBuffer qry=null;
    Connection cn = null;
    List rows=null;
    cn = ConnectionManager.getInstance().getMainConnection();
    LevelMapDO lvlMap = ldo.getLevelMapDO();
    String tableOwner = lvlMap.getOwner();
    String tableName = lvlMap.getTableName();
    String colName = lvlMap.getColumnName();
    String colDataType = lvlMap.getColumnDataType();
    if (colName == null || colName.length() == 0)
    {
      return 0; //don't supply column name
    }
    ArrayList<LevelDO> levels = ldo.getHierarchyDO().getLevelDOs();
    // Fewer than two levels leaves nothing to compare; with exactly two levels and the first
    // flagged VALID_WARNING, the method also returns 0 without a query.
    if (levels.size() < 2)
    {
      return 0; // There are not enough levels to do the count
    }
    else if (levels.size() < 3 && levels.get(0).getValidState()  == LevelDO.ValidStates.VALID_WARNING) 
    {
      return 0;
    }
    // With this level on CITY (VARCHAR2) and others on REGION_ID (NUMBER) and COUNTRY, the text
    // becomes SELECT COUNT(*) MEMBERCOUNT FROM ( SELECT DISTINCT CITY FROM O.T WHERE CITY IN
    // (SELECT DISTINCT TO_CHAR(REGION_ID) FROM O.TR UNION SELECT DISTINCT COUNTRY FROM O.TC)).
    qry = new StringBuffer("SELECT COUNT(*) MEMBERCOUNT FROM ");
    //Double nested query: count the distinct members of this level that
    //also appear as members of the other levels
    qry.append("( SELECT DISTINCT "+ colName);
    qry.append(" FROM "+ tableOwner+"."+tableName);
    //use member ID to where across the tables
    //allowing for columns of other datatypes
    if (colDataType != null && !colDataType.startsWith("VARCHAR") && 
        !colDataType.startsWith("NVARCHAR") && !colDataType.startsWith("CHAR") && !colDataType.startsWith("NCHAR"))
    { //special wrapping for non alpha fields
      // Only the WHERE side is wrapped; the SELECT DISTINCT above was already appended with the
      // bare name. A null data type counts as character and is left unwrapped.
      colName = wrapToChar(colName);
    }
    // The parenthesis opened here and the derived-table one opened earlier are both closed by the
    // final append after the loop.
    qry.append(" WHERE "+colName+" IN (");
    boolean first = true;
    Iterator<LevelDO> iter = levels.iterator();
    //Loop through all the levels and add in the internal query
    while(iter.hasNext())
    {
      LevelDO nextLevel = iter.next();
      // Identity comparison: only the very LevelDO passed in is skipped, not another object that
      // maps the same column.
      if (nextLevel != ldo) //don't redo the current level
      {
        // Levels already flagged VALID_WARNING contribute no subquery.
        if (nextLevel.getValidState() == LevelDO.ValidStates.VALID_WARNING ) continue;
        lvlMap = nextLevel.getLevelMapDO();
        String nextTableName = lvlMap.getTableName();
        String nextColName = lvlMap.getColumnName();
        String nextColDataType = lvlMap.getColumnDataType();
        if (nextColDataType != null && !nextColDataType.startsWith("VARCHAR") && 
            !nextColDataType.startsWith("NVARCHAR") && !nextColDataType.startsWith("CHAR") && !nextColDataType.startsWith("NCHAR"))
        { //special wrapping for non alpha fields
          nextColName = wrapToChar(nextColName);
        }
        //Append the previous query with a union here
        if (first == false)
          qry.append(" UNION ");
        //here we add in the subsquery for the next level
        qry.append("SELECT DISTINCT "+nextColName+" FROM ") ; 
        // Every subquery uses the owner of the level being checked, so all level tables are
        // assumed to sit in that one schema.
        qry.append(tableOwner+"."+nextTableName);
        first = false;
      }
    }
    // Closes the IN list and then the derived table in one step.
    qry.append("))"); //Add in the end of the internal query.    
    try {
      DBUtil dbu = DBUtil.getInstance(cn);
      dbu.setRaiseError(true);
      // Null bind parameters: the statement text is complete, with no placeholders.
      rows = dbu.executeReturnList(qry.toString(), null);
      Map row = null;
      Iterator rowIter = rows.iterator();
      //The results are in 1 row  so we merely cycle over them and take the last one
      while (rowIter.hasNext())
      {
        row = (Map)rowIter.next();
        // The count arrives as a BigDecimal under the alias MEMBERCOUNT; the loop keeps the last
        // row, and an empty result list leaves count at 0.
        count = ((BigDecimal)row.get("MEMBERCOUNT")).intValue();
      }
    } catch (Exception ex) {  
      ex.fillInStackTrace();
      throw ex;
    }
    return count;
  }
  
  // Text expression to wrap a String in a To_Char function
  private String wrapToChar(String colName)
  {
    // Used when a non-character column must be compared with character values, for example
    // REGION_ID becomes TO_CHAR(REGION_ID).
    return "TO_CHAR("+colName+")";
  }

  // Doubles single quotes so a value can be placed inside a SQL string literal
  private static String quoteEscape(String value)
  {
    // Null passes through unchanged; O'Neil becomes O''Neil, so the value stays one literal once
    // the caller wraps it in quotes.
    return value == null ? null : value.replace("'", "''");
  }

  // Normalises a value to be placed as a SQL numeric literal
  private static String numberLiteral(String value) throws SQLException
  {
    // Null passes through unchanged so callers can still format it; any other value is trimmed and
    // reparsed.
    if (value == null)
    {
      return null;
    }
    try {
      // toPlainString avoids exponent notation, so " 12.50 " gives 12.50 and 1E+3 gives 1000.
      return new BigDecimal(value.trim()).toPlainString();
    } catch (NumberFormatException ex) {
      // A non-numeric value such as 12a is refused as a SQLException, so callers need only one
      // checked exception type.
      throw new SQLException("Not a numeric value: " + value, ex);
    }
  }

  /**
   * Counts rows whose member column is null; returns 0 without a query when no column is mapped.
   * This template takes owner, table and column, a different order from the per-level count
   * template.
   */
  public int countNullMembers(LevelDO ldo)throws SQLException
  {
   
    Connection cn = null;
    cn = ConnectionManager.getInstance().getMainConnection();
    LevelMapDO lmp = ldo.getLevelMapDO();

    String tableOwner = lmp.getOwner();
    String tableName = lmp.getTableName();
    String columnName = lmp.getColumnName();
    if (columnName == null || columnName.length() == 0)
    {
      return 0;
    }

    String qry = getQuery(GET_NULL_COUNT);
    // Unlike the description counts, a blank table name is not checked first and goes into the
    // template as it is.
    qry = String.format(qry, tableOwner, tableName, columnName);

    try {
      DBUtil dbu = DBUtil.getInstance(cn);
      dbu.setRaiseError(true);
      return Integer.valueOf(dbu.executeReturnOneCol(qry));
    } catch (Exception ex) {
      ex.fillInStackTrace();
      throw ex;
    }
  }

  /**
   * Counts members with null descriptions; the member column is passed to the template first but
   * is not checked, only the description column and the table name are.
   */
  public int countNullDescriptions(LevelDO ldo)throws SQLException
  {
    
    Connection cn = null;
    cn = ConnectionManager.getInstance().getMainConnection();
    LevelMapDO lmp = ldo.getLevelMapDO();
    String tableOwner = lmp.getOwner();
    String tableName = lmp.getTableName();
    String columnName = lmp.getColumnName();
    String longDescriptionColumnName = lmp.getLongDescriptionColumnName();
    if (longDescriptionColumnName == null || longDescriptionColumnName.length() == 0)
    {
      return 0;
    }
    if (tableName == null || tableName.length() == 0)
    {
      return 0; 
    }
    String qry = getQuery(GET_NULL_DESCRIPTION_COUNT);
    // Arguments in template order: member column, description column, owner, table.
    qry = String.format(qry, columnName, longDescriptionColumnName, tableOwner, tableName);

    try {
      DBUtil dbu = DBUtil.getInstance(cn);
      dbu.setRaiseError(true);
      return Integer.valueOf(dbu.executeReturnOneCol(qry));
    } catch (Exception ex) {
      ex.fillInStackTrace();
      throw ex;
    }
  }

  /**
   * Counts members carrying more than one description, returning 0 without a query when the
   * description column or the table name is missing.
   */
  public int countMembersWithMultipleDescriptions(LevelDO ldo)throws SQLException
  {
   
    Connection cn = null;
    cn = ConnectionManager.getInstance().getMainConnection();
    LevelMapDO lvlMap = ldo.getLevelMapDO();
    String tableOwner = lvlMap.getOwner();
    String tableName = lvlMap.getTableName();
    String colName = lvlMap.getColumnName();
    String longDescColumnName = lvlMap.getLongDescriptionColumnName();
    if (longDescColumnName == null || longDescColumnName.length() == 0)
    {
      return 0;
    }
    if (tableName == null || tableName.length() == 0)
    {
      return 0; 
    }
    String qry = getQuery(GET_MEMBERS_WITH_MULTI_DESC_COUNT);
    qry = String.format(qry, colName, longDescColumnName, tableOwner, tableName);
    try {

      DBUtil dbu = DBUtil.getInstance(cn);
      dbu.setRaiseError(true);
      return Integer.valueOf(dbu.executeReturnOneCol(qry));
    } catch (Exception ex) {
      ex.fillInStackTrace();
      throw ex;
    }
  }

  /**
   * Only a blank table name short-circuits to 0 here; the description and member column names go
   * to the template as they are, description first, the reverse of the member-side count above.
   */
  public int countDescriptionsAssignedToMultipleMembers(LevelDO ldo)throws SQLException
  {
    
    Connection cn = null;
    cn = ConnectionManager.getInstance().getMainConnection();
    LevelMapDO lvlMap = ldo.getLevelMapDO();
    String tableOwner = lvlMap.getOwner();
    String tableName = lvlMap.getTableName();
    String colName = lvlMap.getColumnName();
    String longDescColumnName = lvlMap.getLongDescriptionColumnName();
    if (tableName == null || tableName.length() == 0)
    {
      return 0;
    }
    String qry = getQuery(GET_DESC_WITH_MULT_MEMBER_COUNT);
    qry = String.format(qry, longDescColumnName, colName, tableOwner, tableName);
    try {
      DBUtil dbu = DBUtil.getInstance(cn);
      dbu.setRaiseError(true);
      return Integer.valueOf(dbu.executeReturnOneCol(qry));
    } catch (Exception ex) {
      ex.fillInStackTrace();
      throw ex;
    }
  }

  /**
   * Counts members of this level that map to more than one parent member, returning 0 for a top
   * level (no parent) or a blank table name.
   */
  public int countMembersWithMultipleParents(LevelDO ldo)throws SQLException
  {
  
    int qryType = 0;
    Connection cn = null;
    cn = ConnectionManager.getInstance().getMainConnection();
    LevelMapDO lvlMap = ldo.getLevelMapDO();
    String tableOwner = lvlMap.getOwner();
    String tableName = lvlMap.getTableName();
    String colName = lvlMap.getColumnName();
    String parentColumnName = lvlMap.getParentColumnName();
    LevelDO parent = ldo.getParentLevelDO();
    if (parent == null)
    {
      return 0;
    }
    LevelMapDO parentLevelMap = parent.getLevelMapDO();
    String parentColName = parentLevelMap.getColumnName();
    String parentTableName = parentLevelMap.getTableName();
    if (tableName == null || tableName.length() == 0)
    {
      return 0;
    }
    // Snowflake test used throughout the class: the parent level maps to a different table,
    // compared without regard to case; a null parent table keeps the single-table template.
    if (parentTableName != null && !tableName.equalsIgnoreCase(parentTableName))
    {
      qryType = 1;
    }
    String queryType=GET_MEMBERS_WITH_MULTI_PARENTS;
    if (qryType != 0)
    {
      queryType=GET_MEMBERS_WITH_MULTI_PARENTS_SNOWFLAKE;
    }
    String qry = getQuery(queryType);
    if (qryType == 0)
    {
      qry = String.format(qry, colName, parentColName, tableOwner,
                          tableName);
    } else
    {
      // The snowflake template adds the parent table and this level's parent key column, so it can
      // join the child rows to the parent table; parentColumnName is the key on this level's map,
      // parentColName is the parent level's own member column.
      qry = String.format(qry, colName, parentColName, tableOwner,
                          tableName, parentTableName, parentColumnName);
    }

    try {
      DBUtil dbu = DBUtil.getInstance(cn);
      dbu.setRaiseError(true);
      return Integer.valueOf(dbu.executeReturnOneCol(qry));

    } catch (Exception ex) {
      ex.fillInStackTrace();
      throw ex;
    }
  }

  /**
   * Counts descriptions of this level that map to more than one parent description; returns 0 for
   * a top level or when this description column, the parent description column or the table name
   * is missing.
   */
  public int countDescriptionsWithMultipleParentDescriptions(LevelDO ldo)throws SQLException
  {
   
    int qryType = 0;
    Connection cn = null;
    cn = ConnectionManager.getInstance().getMainConnection();
    LevelMapDO lmp = ldo.getLevelMapDO();
    String tableOwner = lmp.getOwner();
    String tableName = lmp.getTableName();
    String colName = lmp.getLongDescriptionColumnName();
    String parentColumnName = lmp.getParentColumnName();
    LevelDO parent = ldo.getParentLevelDO();
    if (parent == null)
    {
      return 0;
    }
    LevelMapDO parentLevelMap = parent.getLevelMapDO();
    String parentTableName = parentLevelMap.getTableName();
    String parentColName = parentLevelMap.getColumnName();
    String parentDescName = parentLevelMap.getLongDescriptionColumnName();

    if (colName == null || colName.length() == 0)
    {
      return 0;
    }
    if (parentDescName == null || parentDescName.length() == 0)
    {
      return 0;
    }
    if (tableName == null || tableName.length() == 0)
    {
      return 0; 
    }
    if (parentTableName != null && !tableName.equalsIgnoreCase(parentTableName))
    {
      qryType = 1;
    }
    String queryType=GET_MEMBERS_WITH_MULTI_PARENTS;
    if (qryType != 0)
    {
      queryType=GET_DESC_WITH_MULTI_PARENTS_SNOWFLAKE;
    }

    String qry = getQuery(queryType);
    if (qryType == 0)
    {
      qry = String.format(qry, colName, parentDescName, tableOwner,
                          tableName);
    } else
    {
      // Seven arguments for the snowflake form: this level's description column, parent
      // description column, owner, table, parent table, this level's parent key column and the
      // parent's member column.
      qry = String.format(qry, colName, parentDescName, tableOwner,
                          tableName, parentTableName,parentColumnName, parentColName);
    }

    try {
      DBUtil dbu = DBUtil.getInstance(cn);
      dbu.setRaiseError(true);
      return Integer.valueOf(dbu.executeReturnOneCol(qry));

    } catch (Exception ex) {
      ex.fillInStackTrace();
      throw ex;
    }
  }

  /**
   * Returns a two-column grid of member and description values for the level, read through a
   * cloned connection that is locked for the duration of the query.
   */
  public Object[][] getDistinctMembersAndDescriptions(LevelDO ldo)throws SQLException
  {
    Connection cn = null ;
    ResultSet rs = null;
    boolean sameCol = false;
    Object[] rsRow = new Object[2];
    DrillResultSet drs = new DrillResultSet(2);
    try {
        cn = ConnectionManager.getInstance().getClonedConnection();
    } catch (SQLException ex) {
        LOG.log(Level.SEVERE,"In method getDistinctMembersAndDescriptions, SQL Exception occurred.",ex);  
    }
    LevelMapDO lvlMap = ldo.getLevelMapDO();
    String tableOwner = lvlMap.getOwner();
    String tableName = lvlMap.getTableName();
    String colName = lvlMap.getColumnName();
    String longDescColumnName = lvlMap.getLongDescriptionColumnName();
    String qry=null;
    // When member and description map to the same column, a one-column query is used and that
    // value fills both grid slots.
    if (colName != null && colName.equalsIgnoreCase(longDescColumnName))
    {
      sameCol = true;
      qry = getQuery(GET_MEMBERS_AND_DESCRIPTIONS);
      qry = String.format(qry, colName, tableOwner, tableName);

    } else
    {
      qry = getQuery(GET_MEMBERS_AND_DESCRIPTIONS2);
      qry = String.format(qry, colName, longDescColumnName, tableOwner,
                          tableName);
    }

    // Only runs if the connection lock is granted; otherwise no rows are added and the empty grid
    // is returned.
    if (Connections.getInstance().lock(cn)) {
      try {
        DBUtil dbu = DBUtil.getInstance(cn);
        dbu.setRaiseError(true);
        rs = dbu.executeQuery(qry, new ArrayList<>());
        if (rs != null) {
          // Fetches 1000 rows per round trip; the values are read with getString, so numbers
          // arrive as text.
          rs.setFetchSize(1000);
          while (rs.next()) {
            rsRow[0] = rs.getString(1);
            // The same two-slot array is refilled for each row before it is handed to addRow.
            if (sameCol == false)
              rsRow[1] = rs.getString(2);
            else
              rsRow[1] = rs.getString(1);
            drs.addRow(rsRow);
          }
        }
      } catch (SQLException ex) {
        ex.fillInStackTrace();
        throw ex;
      } finally {
        // The result set is closed and the lock released on every path, including a rethrown
        // SQLException.
        DBUtil.closeResultSet(rs);
        Connections.getInstance().unlock(cn);
      }
    }
    return drs.getObjectData();
  }
  
  
  //get the member names and descriptions across levels in a
  //hierarchy that aren't unique
  
  public Object[][] getMembersNotUniqueAcrossLevels(LevelDO ldo)throws SQLException
  {
    // Returns the member and description pairs of this level whose member value also appears as a
    // member of another level in the hierarchy, as a two-column grid.
    Connection cn = null ;
    ResultSet rs = null;
    Object[] rsRow = new Object[2];
    DrillResultSet drs = new DrillResultSet(2);
    try {
        cn = ConnectionManager.getInstance().getClonedConnection();
    } catch (SQLException ex) {
        LOG.log(Level.SEVERE,"In method getMembersNotUniqueAcrossLevels, SQL Exception occurred.",ex);  
    }    
    LevelMapDO levelMap = ldo.getLevelMapDO();
    String tableOwner = levelMap.getOwner();
    String tableName = levelMap.getTableName();
    String colName = levelMap.getColumnName();
    String longDescColumnName = levelMap.getLongDescriptionColumnName();
    String colDataType = levelMap.getColumnDataType();
    ArrayList<LevelDO> levels = ldo.getHierarchyDO().getLevelDOs();
    // Returns null rather than an empty grid when the hierarchy has fewer than two levels.
    if (levels.size() < 2)
    {
      return null; // There are not enough levels to do the count
    } 
    StringBuffer qry = new StringBuffer();
    Iterator<LevelDO> iter = levels.iterator();
    // One SELECT per other level, joined by UNION; with levels CITY (this one), REGION and COUNTRY
    // the text reads SELECT DISTINCT CITY, CITY_DESC FROM O.T WHERE CITY IN (SELECT DISTINCT
    // REGION FROM O.TR) UNION SELECT DISTINCT CITY, CITY_DESC FROM O.T WHERE CITY IN (SELECT
    // DISTINCT COUNTRY FROM O.TC).
    while(iter.hasNext())
    {
      LevelDO levelDO = iter.next();
      if (levelDO == ldo) continue; 
      // The name is reread from this level's map on each pass, so the TO_CHAR wrapping below is
      // applied afresh rather than nested.
      colName = levelMap.getColumnName();
      // Both data types are dereferenced without a null check, and only VARCHAR, NVARCHAR and CHAR
      // prefixes count as character here, so NCHAR columns are wrapped in TO_CHAR.
      if (!colDataType.startsWith("VARCHAR") && !colDataType.startsWith("NVARCHAR") && !colDataType.startsWith("CHAR"))
      { //special wrapping for non alpha fields
        colName = wrapToChar(colName);
      }
      qry.append("SELECT DISTINCT "+colName);
      qry.append(", "+longDescColumnName);
      qry.append(" FROM "+tableOwner+"."+tableName); 
      qry.append(" WHERE "+colName + " IN (");
      LevelMapDO nextLevelMap = levelDO.getLevelMapDO();
      String nextTableName = nextLevelMap.getTableName();
      String nextColName = nextLevelMap.getColumnName();
      String nextColDataType = nextLevelMap.getColumnDataType();
      if (!nextColDataType.startsWith("VARCHAR") && !nextColDataType.startsWith("NVARCHAR") && !nextColDataType.startsWith("CHAR"))
      { //special wrapping for non alpha fields
        nextColName = wrapToChar(nextColName);
      }
      qry.append("SELECT DISTINCT "+nextColName+" FROM ") ; 
      // Every subquery uses this level's owner, so all the other level tables are read from the
      // same schema.
      qry.append(tableOwner+"."+nextTableName + ")");
      qry.append(" UNION ");
    }
    String qryStr = qry.toString();
    // strip the trailing " UNION "
    qryStr = qryStr.substring(0,qryStr.length() - 6);
    if (Connections.getInstance().lock(cn)) {
      try {
        DBUtil dbu = DBUtil.getInstance(cn);
        dbu.setRaiseError(true);
        rs = dbu.executeQuery(qryStr, new ArrayList<>());
        if (rs != null) {
          rs.setFetchSize(1000);
          while (rs.next()) {
            rsRow[0] = rs.getString(1);
            rsRow[1] = rs.getString(2);
            drs.addRow(rsRow);
          }
        }
      } catch (SQLException ex) {
        ex.fillInStackTrace();
        throw ex;
      } finally {
        DBUtil.closeResultSet(rs);
        Connections.getInstance().unlock(cn);
      }
    }   
    return drs.getObjectData();
  }

  /**
   * Returns the rows whose member column is null, one grid row each with the marker (null) in slot
   * 0, so they can be shown and fixed; the level must have a parent level, which is dereferenced
   * without a check.
   */
  public Object[][] getNullMemberRows(LevelDO ldo)throws SQLException
  {
    Connection cn = null;
    ResultSet rs = null;
    String qry = null;
    boolean snowflake = false;
    Object[] rsRow = new Object[4];
    DrillResultSet drs = new DrillResultSet(4);
    try {
        cn = ConnectionManager.getInstance().getClonedConnection();
    } catch (SQLException ex) {
        LOG.log(Level.SEVERE,"In method getNullMemberRows, SQL Exception occurred.",ex);  
    }    
    LevelMapDO lvlMap = ldo.getLevelMapDO();
    String tableOwner = lvlMap.getOwner();
    String tableName = lvlMap.getTableName();
    String colName = lvlMap.getColumnName();
    String parentKeyName = lvlMap.getParentColumnName();
    String longDescColumnName = lvlMap.getLongDescriptionColumnName();
    lvlMap = ldo.getParentLevelDO().getLevelMapDO();
    String pColumnName = lvlMap.getColumnName();
    String pLongDescColName = lvlMap.getLongDescriptionColumnName();
    String parentTableName = lvlMap.getTableName();
    // Snowflake only when both table names are known and differ without regard to case.
    if (tableName != null && parentTableName != null &&
        !tableName.equalsIgnoreCase(parentTableName))
    {
      snowflake = true;
    }
    ArrayList<String> keyColumns = null;
    if (snowflake == false)
    {
          //Non-FK Query   
      keyColumns = ldo.getAncestorKeyAndDescriptionColumns();
      // The single-table form sizes the grid from the ancestor key and description column list
      // plus the marker slot, replacing the four-column grid created above.
      rsRow = new Object[keyColumns.size() + 1];
      drs = new DrillResultSet(keyColumns.size() + 1);
      boolean first = true;
      StringBuffer tmp = new StringBuffer();
      tmp.append("SELECT DISTINCT ");
      Iterator<String> iter = keyColumns.iterator();
      while (iter.hasNext())
      {
        String keyColumn = iter.next();
        if (first)
        {
          tmp.append(keyColumn);
          first = false;
        } else
        {
          tmp.append(", "+keyColumn);
        }
      }
      // With key columns REGION and REGION_DESC this appends FROM O.T WHERE CITY IS NULL AND
      // ROWNUM < 25000 ORDER BY REGION, CITY_DESC; ROWNUM caps the scan at 24999 source rows
      // before DISTINCT, and ordering uses the parent member and this level's description columns.
      tmp.append(String.format(" FROM %1$s.%2$s WHERE %3$s IS NULL AND ROWNUM < 25000 ORDER BY %4$s, %5$s",tableOwner, tableName, colName, pColumnName, longDescColumnName));
      qry = tmp.toString();
    } else
    { //FK Query
      // The snowflake template receives description, parent member and parent description columns
      // followed by owner, table, parent table, this level's parent key and its member column.
      qry = getQuery(GET_NULL_MEMBERS_SNOWFLAKE);            
       qry = String.format(qry, longDescColumnName, pColumnName, pLongDescColName, tableOwner,
                          tableName, parentTableName, parentKeyName, colName);
    }
    if (Connections.getInstance().lock(cn)) {
      try {
        DBUtil dbu = DBUtil.getInstance(cn);
        dbu.setRaiseError(true);
        rs = dbu.executeQuery(qry, new ArrayList<>());
        if (rs != null) {
          rs.setFetchSize(1000);
          while (rs.next()) {
            //handle the results coming from either the FK or non FK query
            if (snowflake == true)
            { //This is the FK query
              // Snowflake rows fill slots 1 to 3 from the first three result columns in the
              // template's select order.
              rsRow[0] = "(null)";
              rsRow[1] = rs.getString(1);
              rsRow[2] = rs.getString(2);
              rsRow[3] = rs.getString(3);
            } else
            { //Non-FK query
              rsRow[0] = "(null)";
              int colIndex = 1;
              Iterator<String> iter = keyColumns.iterator();
              while (iter.hasNext())
              {
                iter.next();
                // Result column n goes to grid slot n, so slot 0 keeps the marker and the key list
                // decides both width and order.
                rsRow[colIndex] = rs.getString(colIndex);
                colIndex++;
              } 
            }
            drs.addRow(rsRow);
          }
        }
      } catch (SQLException ex) {
        ex.fillInStackTrace();
        throw ex;
      } finally {
        DBUtil.closeResultSet(rs);
        Connections.getInstance().unlock(cn);
      }
    }
    return drs.getObjectData();
  }

  /**
   * Returns member values whose description is null, with the description slot filled by the
   * display marker (null) instead of reading a second column.
   */
  public Object[][] getMembersWithNullDescriptions(LevelDO ldo)throws SQLException
  {
    Connection cn = null;
    ResultSet rs = null;
    Object[] rsRow = new Object[2];
    DrillResultSet drs = new DrillResultSet(2);
    try {
        cn = ConnectionManager.getInstance().getClonedConnection();
    } catch (SQLException ex) {
        LOG.log(Level.SEVERE,"In method getMembersWithNullDescriptions, SQL Exception occurred.",ex);  
    }    
    LevelMapDO lvlMap = ldo.getLevelMapDO();
    String tableOwner = lvlMap.getOwner();
    String tableName = lvlMap.getTableName();
    String colName = lvlMap.getColumnName();
    String longDescColumnName = lvlMap.getLongDescriptionColumnName();
    String qry = getQuery(GET_MEMBERS_WITH_NULL_DESC);
    qry = String.format(qry, colName, longDescColumnName, tableOwner,
                        tableName);
    if (Connections.getInstance().lock(cn)) {
      try {
        DBUtil dbu = DBUtil.getInstance(cn);
        dbu.setRaiseError(true);
        rs = dbu.executeQuery(qry, new ArrayList<>());
        if (rs != null) {
          rs.setFetchSize(1000);
          while (rs.next()) {
            rsRow[0] = rs.getString(1);
            // The marker is written for every row, so the grid never holds an actual null in the
            // description slot.
            rsRow[1] = "(null)";
            drs.addRow(rsRow);
          }
        }
      } catch (SQLException ex) {
        ex.fillInStackTrace();
        throw ex;
      } finally {
        DBUtil.closeResultSet(rs);
        Connections.getInstance().unlock(cn);
      }
    }
    return drs.getObjectData();
  }

  /**
   * Returns four columns per member that carries several descriptions, read in the order the
   * template selects them.
   */
  public Object[][] getMembersWithMultipleDescriptions(LevelDO ldo)throws SQLException
  {
    Connection cn = null;
    ResultSet rs = null;
    Object[] rsRow = new Object[4];
    DrillResultSet drs = new DrillResultSet(4);
    boolean sameCol = false;
    try {
        cn = ConnectionManager.getInstance().getClonedConnection();
    } catch (SQLException ex) {
        LOG.log(Level.SEVERE,"In method getMembersWithMultipleDescriptions, SQL Exception occurred.",ex);  
    }
    LevelMapDO lvlMap = ldo.getLevelMapDO();
    String tableOwner = lvlMap.getOwner();
    String tableName = lvlMap.getTableName();
    String colName = lvlMap.getColumnName();
    String longDescColumnName = lvlMap.getLongDescriptionColumnName();
    String qry = null;
    // The same-column and two-column templates receive identical arguments; only the key differs,
    // so the templates themselves handle the member-equals-description case.
    if (colName != null && colName.equalsIgnoreCase(longDescColumnName))
    {
      qry = getQuery(GET_MEMBERS_WITH_MULTI_DESC);
      qry = String.format(qry, colName, longDescColumnName, tableOwner,
                          tableName);
    } else
    {
      qry = getQuery(GET_MEMBERS_WITH_MULTI_DESC2);
      qry = String.format(qry, colName, longDescColumnName, tableOwner,
                          tableName);
    }
    if (Connections.getInstance().lock(cn)) {
      try {
        DBUtil dbu = DBUtil.getInstance(cn); 
        dbu.setRaiseError(true);
        rs = dbu.executeQuery(qry, new ArrayList<>());
        if (rs != null) {
          rs.setFetchSize(1000);
          while (rs.next()) {
            rsRow[0] = rs.getString(1);
            rsRow[1] = rs.getString(2);
            rsRow[2] = rs.getString(3);
            rsRow[3] = rs.getString(4);
            drs.addRow(rsRow);
          }
        }
      } catch (SQLException ex) {
        ex.fillInStackTrace();
        throw ex;
      } finally {
        DBUtil.closeResultSet(rs);
        Connections.getInstance().unlock(cn);
      }
    }
    return drs.getObjectData();
  }

  /**
   * Returns five columns for each description shared by more than one member, choosing one of five
   * templates by the level's shape.
   */
  public Object[][] getDescriptionsAssignedToMultipleMembers(LevelDO ldo)throws SQLException
  {
    Connection cn = null;
    ResultSet rs = null;
    Object[] rsRow = new Object[5];
    String qry = null;
    DrillResultSet drs = new DrillResultSet(5);
    try {
        cn = ConnectionManager.getInstance().getClonedConnection();
    } catch (SQLException ex) {
        LOG.log(Level.SEVERE,"In method getDescriptionsAssignedToMultipleMembers, SQL Exception occurred.",ex);  
    }    
    LevelMapDO levelMap = ldo.getLevelMapDO();
    String tableOwner = levelMap.getOwner();
    String tableName = levelMap.getTableName();
    String colName = levelMap.getColumnName();
    String longDescColumnName = levelMap.getLongDescriptionColumnName();
    String parentColumnName = levelMap.getParentColumnName();
    String parentLongDescColName = null;
    String pColumnName = null;
    String parentTableName = null;
    LevelDO parentdo = ldo.getParentLevelDO();
    // A top level leaves the parent table and parent columns null, which steers the choice below
    // to the templates that take no parent description.
    if (parentdo != null)
    {
      levelMap = parentdo.getLevelMapDO();
      parentTableName = levelMap.getTableName();
      parentLongDescColName = levelMap.getLongDescriptionColumnName();
      pColumnName = levelMap.getColumnName();
    }
    // Choice: same member and description column gives template 1 with a parent description and 2
    // without; separate columns give 3 for a parent in another table, 4 for one in the same table
    // and 5 with no parent description.
    if (colName != null && colName.equalsIgnoreCase(longDescColumnName))
    {
      if (parentLongDescColName != null)
      {
        qry = getQuery(GET_DESC_WITH_MULTI_MEMBERS);
        qry = String.format(qry, longDescColumnName, colName, parentLongDescColName, tableOwner,
                            tableName);
      } else
      {
        qry = getQuery(GET_DESC_WITH_MULTI_MEMBERS2);
        qry = String.format(qry, longDescColumnName, colName, tableOwner,
                            tableName);
      }
    } else
    {
      if (parentLongDescColName != null)
      {
        // Reached only with a parent description, so tableName is dereferenced here; a null parent
        // table selects the same-table template.
        if (parentTableName != null &&
          !tableName.equalsIgnoreCase(parentTableName))
        {
          qry = getQuery(GET_DESC_WITH_MULTI_MEMBERS3);
          qry = String.format(qry, longDescColumnName, colName, parentLongDescColName,
                              tableOwner, tableName, parentTableName,
                              parentColumnName, pColumnName);
        } else
        {
          qry = getQuery(GET_DESC_WITH_MULTI_MEMBERS4);
          qry = String.format(qry, longDescColumnName, colName,parentLongDescColName,
                              tableOwner, tableName);
        }
      } else
      {
        qry = getQuery(GET_DESC_WITH_MULTI_MEMBERS5);
        qry = String.format(qry, longDescColumnName, colName,
                            tableOwner, tableName);
      }
    }
    if (Connections.getInstance().lock(cn)) {
      try {
        DBUtil dbu = DBUtil.getInstance(cn);
        dbu.setRaiseError(true);
        rs = dbu.executeQuery(qry, new ArrayList<>());
        if (rs != null) {
          rs.setFetchSize(1000);
          while (rs.next()) {
            rsRow[0] = rs.getString(1);
            rsRow[1] = rs.getString(2);
            rsRow[2] = rs.getString(3);
            rsRow[3] = rs.getString(4);
            // All five templates are read as five string columns, so each has to select exactly
            // that many.
            rsRow[4] = rs.getString(5);
            drs.addRow(rsRow);

          }
        }
      } catch (SQLException ex) {
        ex.fillInStackTrace();
        throw ex;
      } finally {
        DBUtil.closeResultSet(rs);
        Connections.getInstance().unlock(cn);
      }
    }
    return drs.getObjectData();
  }

  /**
   * Returns six columns for each child member mapped to more than one parent; ldo is the parent
   * level and childldo the child whose table is scanned.
   */
  public Object[][] getMembersWithMultipleParents(LevelDO ldo, LevelDO childldo)throws SQLException
  {
    Connection cn = null;
    ResultSet rs = null;
    Object[] rsRow = new Object[6];
    boolean snowflake = false;
    DrillResultSet drs = new DrillResultSet(6);
    try {
        cn = ConnectionManager.getInstance().getClonedConnection();
    } catch (SQLException ex) {
        LOG.log(Level.SEVERE,"In method getMembersWithMultipleParents, SQL Exception occurred.",ex);  
    }    
    LevelMapDO levelmap = childldo.getLevelMapDO();
    String tableOwner = levelmap.getOwner();
    String tableName = levelmap.getTableName();
    String colName = levelmap.getColumnName();
    String parentColumnName = levelmap.getParentColumnName();
    String longDescColName = levelmap.getLongDescriptionColumnName();

    levelmap = ldo.getLevelMapDO();
    String parentTableName = levelmap.getTableName();
    String pColumnName = levelmap.getColumnName();
    String pLongDescColName = levelmap.getLongDescriptionColumnName();
    // tableName comes from the child map and is dereferenced here, so the child level must map a
    // table.
    if (parentTableName != null &&
        !tableName.equalsIgnoreCase(parentTableName))
    {
      snowflake = true;
    }
    String qry = null;
    if (snowflake == false)
    {
      qry = getQuery(GET_MEMBER_WITH_MULTI_PARENT);
       qry = String.format(qry, colName, pColumnName, longDescColName, pLongDescColName, tableOwner,
                          tableName);
    } else
    {
      qry = getQuery(GET_MEMBER_WITH_MULTI_PARENT_SNOWFLAKE);
      // The snowflake join uses the child's parent key column where the single-table form uses the
      // parent's member column.
      qry = String.format(qry, colName, parentColumnName, longDescColName, pLongDescColName,
                          tableOwner, tableName, parentTableName, pColumnName);
    }
    if (Connections.getInstance().lock(cn)) {
      try {
        DBUtil dbu = DBUtil.getInstance(cn);
        dbu.setRaiseError(true);
        rs = dbu.executeQuery(qry, new ArrayList<>());
        if (rs != null) {
          rs.setFetchSize(1000);
          while (rs.next()) {
            rsRow[0] = rs.getString(1);
            rsRow[1] = rs.getString(2);
            rsRow[2] = rs.getString(3);
            rsRow[3] = rs.getString(4);
            rsRow[4] = rs.getString(5);
            rsRow[5] = rs.getString(6);
            drs.addRow(rsRow);
          }
        }
      } catch (SQLException ex) {
        ex.fillInStackTrace();
        throw ex;
      } finally {
        DBUtil.closeResultSet(rs);
        Connections.getInstance().unlock(cn);
      }
    }
    return drs.getObjectData();
  }

  /**
   * Six-column drill-down for child descriptions that map to more than one parent description; ldo
   * is the parent level, childldo the child.
   */
  public Object[][] getDescriptionsWithMultipleParentDescs(LevelDO ldo, LevelDO childldo)throws SQLException
  {
    Connection cn = null;
    ResultSet rs = null;
    boolean snowflake = false;
    Object[] rsRow = new Object[6];
    DrillResultSet drs = new DrillResultSet(6);
    try {
        cn = ConnectionManager.getInstance().getClonedConnection();
    } catch (SQLException ex) {
        LOG.log(Level.SEVERE,"In method getDescriptionsWithMultipleParentDescs, SQL Exception occurred.",ex);  
    }    
    LevelMapDO lvlMap = childldo.getLevelMapDO();
    String tableOwner = lvlMap.getOwner();
    String tableName = lvlMap.getTableName();
    String parentColumnName = lvlMap.getParentColumnName();
    String colName = lvlMap.getColumnName();
    String longDescColName = lvlMap.getLongDescriptionColumnName();
    lvlMap = ldo.getLevelMapDO();
    String parentTableName = lvlMap.getTableName();
    String pColumnName = lvlMap.getColumnName();
    String pLongDescColName = lvlMap.getLongDescriptionColumnName();
    if (parentTableName != null &&
        !tableName.equalsIgnoreCase(parentTableName))
    {
      snowflake = true;
    }
    String qry = null;
    if (snowflake == false)
    {
      qry = getQuery(GET_DESC_WITH_MULTI_PARENT_DESC);            
       qry = String.format(qry, longDescColName, pLongDescColName, colName, pColumnName, tableOwner,
                          tableName);
    } else
    {
      qry = getQuery(GET_DESC_WITH_MULTI_PARENT_DESC_SNOWFLAKE);
      // Snowflake arguments add the parent table and the child's parent key column after the owner
      // and child table.
      qry = String.format(qry, longDescColName, pLongDescColName, colName, pColumnName,
          tableOwner, tableName, parentTableName, parentColumnName);
    }
    if (Connections.getInstance().lock(cn)) {
      try {
        DBUtil dbu = DBUtil.getInstance(cn);
        dbu.setRaiseError(true);
        rs = dbu.executeQuery(qry, new ArrayList<>());
        if (rs != null) {
          rs.setFetchSize(1000);
          while (rs.next()) {
            rsRow[0] = rs.getString(1);
            rsRow[1] = rs.getString(2);
            rsRow[2] = rs.getString(3);
            rsRow[3] = rs.getString(4);
            rsRow[4] = rs.getString(5);
            rsRow[5] = rs.getString(6);
            drs.addRow(rsRow);
          }
        }
      } catch (SQLException ex) {
        ex.fillInStackTrace();
        throw ex;
      } finally {
        DBUtil.closeResultSet(rs);
        Connections.getInstance().unlock(cn);
      }
    }
    return drs.getObjectData();
  }

  /**
   * Fills null descriptions with prefix + member + suffix, widening the description column first
   * when the longest result would not fit; prefix and suffix must be non-null because their
   * lengths are taken.
   */
  public Object correctMembersWithNullDescriptions(LevelDO ldo,
                                                       String prefix,
                                                       String suffix,
                                                       boolean doCommit)throws SQLException
  {
    Connection cn = null;
    SQLParam sqlp = null;
    SQLParam commitCmd = null;
    String sql = null;
    int colLen = 0;
    String qry = null;
    try {
        cn = ConnectionManager.getInstance().getClonedConnection();
    } catch (SQLException ex) {
        LOG.log(Level.SEVERE,"In method correctMembersWithNullDescriptions, SQL Exception occurred.",ex);  
    }    
    ValidateQuerySQL vqs = new ValidateQuerySQL();
    LevelMapDO lvlMap = ldo.getLevelMapDO();
    String tableOwner = lvlMap.getOwner();
    String tableName = lvlMap.getTableName();
    String columnName = lvlMap.getColumnName();
    String longDescColumnName = lvlMap.getLongDescriptionColumnName();
    String colDataType = lvlMap.getColumnDataType();
    LogWriter writer =
      ValidateLogger.getInstance().getLogWriter(ldo.getModelName());
    // The script text comes from ValidateQuerySQL and is logged, not executed; the statement that
    // runs is built separately below.
    String theQry = vqs.getSQLTextForAppendFixForMembersWithNullDescriptions(ldo, prefix, suffix);
    writer.write(" ");
    writer.write("REM **** SQL To Fix Members With Null Descriptions for Level " +
                 ldo.getName() + " in " + ldo.getOwningDimensionName() + "." +
                 ldo.getOwningHierarchyName());
    // Needed length is the longest member value plus both affixes: a 30-character member with
    // prefix "Item " and an empty suffix needs 35.
    colLen = findMaxLengthOfRowForColumn(ldo,columnName);
    colLen = colLen + prefix.length() + suffix.length();
    //get the desc_column length in the database
    int colPlength = lvlMap.getDescColumnDataTypeLength();
    // Only VARCHAR and NVARCHAR description types get an ALTER; VARCHAR is capped at 4000 and
    // NVARCHAR at 2000, and any other type leaves qry null.
    if (colPlength < colLen)
    {
      String descDataType = lvlMap.getLongDescDataType();
      if (descDataType.startsWith("VARCHAR"))
      {
        if (colLen > 4000)
        {
          colLen = 4000;
        }
        // Table Owner, Table Name, Col Name, Length
        qry =
            String.format(getQuery(ALTER_TABLE_MODIFY_VARCHAR2), tableOwner, tableName, longDescColumnName,
                          colLen);
      } else if (descDataType.startsWith("NVARCHAR"))
      {
        if (colLen > 2000)
        {
          colLen = 2000;
        }
        //Table Owner, Table Name, Col Name, Length
        qry =
            String.format(getQuery(ALTER_TABLE_MODIFY_NVARCHAR2), tableOwner, tableName, longDescColumnName, 
                          colLen);
      }
    }
    // The ALTER, if any, is logged ahead of the fix so the script can be rerun in the same order.
    if (qry != null)
    {
      writer.write(" ");
      writer.write("REM Alter Table Needed for Description column " +
                   tableName + "." + longDescColumnName);
      writer.write(qry + ";");
      writer.write(" ");
    }
    writer.write(theQry + ";");
    // The logged commit only mirrors doCommit; the actual commit is issued below.
    if (doCommit == true)
    {
      writer.write("commit;");
      writer.write(" ");
    }
    /*
        This query involves casting columns as text using to_char
        */
    boolean toChar = true;
    // Member types starting with VARCHAR, NVARCHAR or CHAR are concatenated directly; every other
    // type, NCHAR included, goes through TO_CHAR.
    if (colDataType.startsWith("VARCHAR") ||
        colDataType.startsWith("NVARCHAR") ||
        colDataType.startsWith("CHAR"))
    {
      toChar = false;
    }

    String tmp = String.format("UPDATE %1$s.%2$s SET %3$s = ", tableOwner, tableName, longDescColumnName);
    if (toChar)
    {
      // For member 42 with prefix "Item " and empty suffix this yields UPDATE O.T SET DESC = 'Item
      // ' || TO_CHAR(ID) || '' WHERE DESC IS NULL; the affixes are escaped, the column names are
      // not.
      sql =
          tmp + String.format("\'%1$s\' || TO_CHAR(%2$s) || \'%3$s\' WHERE %4$s IS NULL", quoteEscape(prefix), columnName,
                              quoteEscape(suffix), longDescColumnName);
    } else
    {
      sql =
          tmp + String.format("\'%1$s\' || %2$s || \'%3$s\' WHERE %4$s IS NULL", quoteEscape(prefix), columnName,
                              quoteEscape(suffix), longDescColumnName);
    }
    Object retObj = null;
    // The inner try lets an ALTER failure be logged and skipped so the UPDATE still runs; the
    // stored length is updated only after the ALTER succeeds.
    try { 
      try {
        if (qry != null)
        {
          // The ALTER result set is closed at once, since only the UPDATE's value is returned.
          sqlp = SQLWrapper.execute(cn, qry);
          if (sqlp != null)
          {
            sqlp.closeResultSet();
          }
          // update olapdv variable value
          lvlMap.setDescColumnDataTypeLength(colLen);
        }
      } catch (SQLException ex) {
        LOG.log(Level.SEVERE,"In method correctMembersWithNullDescriptions, SQL Exception occurred.",ex);
      }
      // Reassigning sqlp means the finally block closes the UPDATE's result set, not the ALTER's.
      sqlp = SQLWrapper.execute(cn, sql);
      retObj = sqlp.getValue();
      if (doCommit == true)
      {
        commitCmd = SQLWrapper.execute(cn, "commit");
      }
    } catch (SQLException ex) {
      ex.fillInStackTrace();
      throw ex;
    } finally {
      // Both handles are closed whether the update succeeded or threw.
      if (sqlp != null)
        sqlp.closeResultSet();
      if (commitCmd != null)
        commitCmd.closeResultSet();
    }

    return retObj;
  }

  /**
   * Replaces null members with a value derived from the parent column and the level name, widening
   * the member column first when needed; the level must have a parent level. No commit is issued.
   */
  public Object correctRowsWithNullMembers(LevelDO ldo)throws SQLException
  {
    Connection cn = null;
    String qry = null;
    SQLParam param = null;
    boolean snowflake = false;
    Object val = null;
    try {
        cn = ConnectionManager.getInstance().getClonedConnection();
    } catch (SQLException ex) {
        LOG.log(Level.SEVERE,"In method correctRowsWithNullMembers, SQL Exception occurred.",ex);  
    }  
    ValidateQuerySQL vqs = new ValidateQuerySQL();
    LogWriter writer =
      ValidateLogger.getInstance().getLogWriter(ldo.getModelName());
    String theQry = vqs.getSQLTextForNullMembers(ldo);
    LevelMapDO lvlMap = ldo.getLevelMapDO();
    String tableOwner = lvlMap.getOwner();
    String tableName = lvlMap.getTableName();
    String columnName = lvlMap.getColumnName();
    String pColumnName = lvlMap.getParentColumnName();
    String colDataType = lvlMap.getColumnDataType();

    // pColumnName is this level's parent key column; parentColumnName is the parent level's own
    // member column, used in the single-table case.
    LevelMapDO parentLvlMap = ldo.getParentLevelDO().getLevelMapDO();
    String parentTableName = parentLvlMap.getTableName();
    String parentColumnName = parentLvlMap.getColumnName();
    String parentColDataType = parentLvlMap.getColumnDataType();
    if (parentTableName != null &&
        !tableName.equalsIgnoreCase(parentTableName))
    {
      snowflake = true;
    }

    int colPlength = 0;
    int length = 0;
    // Single-table case: the column measured is the parent's member column, read from this level's
    // table.
    if (snowflake == false)
    {       
      //alter the member column to be long enough to hold 
        //the incoming value
        if (colDataType.startsWith("VARCHAR") ||
            colDataType.startsWith("NVARCHAR"))
        {
          try {
            colPlength = lvlMap.getColumnDataTypeLength();
            length = findMaxLengthOfRowForColumn(ldo,parentColumnName);
            // The new value needs the parent value's length plus the level name's: a 12-character
            // parent with level name CITY needs 16; a declared 15 triggers an ALTER to 12 + 4 + 10
            // = 26, capped at 4000 or 2000.
            if (colPlength < (length + (ldo.getName()).length())) {
              // The ten extra characters are headroom beyond the exact need.
              length = length + (ldo.getName()).length() + 10;
              if (colDataType.startsWith("VARCHAR")) {
                if (length > 4000)
                {
                  length = 4000;
                }
                // Table Owner, Table Name, Col Name, Length
                qry =
                    String.format(getQuery(ALTER_TABLE_MODIFY_VARCHAR2), tableOwner, tableName, columnName,
                                  length);
              } else {
                if (length > 2000)
                {
                  length = 2000;
                }
                //Table Owner, Table Name, Col Name, Length
                qry =
                    String.format(getQuery(ALTER_TABLE_MODIFY_NVARCHAR2), tableOwner, tableName, columnName, 
                                  length);
              }
            }
          } catch (SQLException ex) {
            LOG.log(Level.SEVERE, "In method correctRowsWithNullMembers, SQL Exception occurred.", ex); 
          }
        }
    } else if (colDataType.startsWith("VARCHAR") ||
               colDataType.startsWith("NVARCHAR"))
    { //alter the child table column to be long enough to hold 
        //the incoming parent value
        try {
          colPlength = lvlMap.getColumnDataTypeLength();
          // Snowflake case: the child's own parent key column is measured instead, because the
          // parent value is read through that key.
          length = findMaxLengthOfRowForColumn(ldo,pColumnName);
          if (colPlength < (length + (ldo.getName()).length())) {
            length = length + (ldo.getName()).length() + 10;
            if (colDataType.startsWith("VARCHAR")) {
              if (length > 4000)
              {
                length = 4000;
              }
              // Table Owner, Table Name, Col Name, Length
              qry =
                  String.format(getQuery(ALTER_TABLE_MODIFY_VARCHAR2), tableOwner, tableName, columnName,
                                length);
            } else {
              if (length > 2000)
              {
                length = 2000;
              }
              //Table Owner, Table Name, Col Name, Length
              qry =
                  String.format(getQuery(ALTER_TABLE_MODIFY_NVARCHAR2), tableOwner, tableName, columnName, 
                                length);
            }
          }
        } catch (SQLException ex) {
          LOG.log(Level.SEVERE, "In method correctRowsWithNullMembers, SQL Exception occurred.", ex); 
        }
    }
    // An ALTER failure is only logged; the stored column length changes only after it succeeds.
    try {
      if (qry != null)
      {
        param = SQLWrapper.execute(cn, qry);
        if (param != null)
        {
          param.closeResultSet();
        }
        // update olapdv variable value
        lvlMap.setColumnDataTypeLength(length);
      }
    } catch (SQLException ex) {
      LOG.log(Level.SEVERE,"In method correctRowsWithNullMembers, SQL Exception occurred.",ex);
    }
    // The log gets the header, any ALTER and the script text even when no fix statement is chosen
    // below.
    writer.write(" ");
    writer.write("REM **** SQL To Fix Null Member Rows for Level " +
                 ldo.getName() + " in " + ldo.getOwningDimensionName() + "." +
                 ldo.getOwningHierarchyName());
    if (qry != null)
    {
      writer.write(" ");
      writer.write("REM Alter Table Needed");
      writer.write(qry + ";");
      writer.write(" ");
    }
    writer.write(theQry + ";");

    String fixQry = null;
    // Template choice by type pair: character member with character parent, character member with
    // NUMBER parent (TO_CHAR form), or NUMBER member; any other pair leaves fixQry null and the
    // method returns null.
    if (snowflake == true)
    {
      if ((colDataType.startsWith("VARCHAR") ||
           colDataType.startsWith("NVARCHAR")) &&
          (parentColDataType.startsWith("VARCHAR") ||
           parentColDataType.startsWith("NVARCHAR")))
      {
        fixQry =
            String.format(getQuery(CORRECT_ROWS_WITH_NULL_MEMBERS), tableOwner, tableName, columnName, ldo.getName(),
                          pColumnName);
      } else if ((colDataType.startsWith("VARCHAR") ||
                  colDataType.startsWith("NVARCHAR")) &&
                 parentColDataType.startsWith("NUMBER"))
      {
        //need to convert the number to a char for the comparison
        fixQry =
            String.format(getQuery(CORRECT_ROWS_WITH_NULL_MEMBERS_TO_CHAR), tableOwner, tableName, columnName, ldo.getName(),
                          pColumnName);
      } else if (colDataType.startsWith("NUMBER"))
      {
        // The NUMBER form gets no level name, only owner, table, member column and parent column.
        fixQry =
            String.format(getQuery(CORRECT_ROWS_WITH_NULL_MEMBERS_NUMBER), tableOwner, tableName, columnName,
                          pColumnName);
      }
    } else
    {
      if ((colDataType.startsWith("VARCHAR") ||
           colDataType.startsWith("NVARCHAR")) &&
          (parentColDataType.startsWith("VARCHAR") ||
           parentColDataType.startsWith("NVARCHAR")))
      {
        fixQry =
            String.format(getQuery(CORRECT_ROWS_WITH_NULL_MEMBERS), tableOwner, tableName, columnName, ldo.getName(),
                          parentColumnName);
      } else if ((colDataType.startsWith("VARCHAR") ||
                  colDataType.startsWith("NVARCHAR")) &&
                 parentColDataType.startsWith("NUMBER"))
      {
        //need to convert the number to a char for the comparison
        fixQry =
            String.format(getQuery(CORRECT_ROWS_WITH_NULL_MEMBERS_TO_CHAR), tableOwner, tableName, columnName, ldo.getName(),
                          parentColumnName);
      } else if (colDataType.startsWith("NUMBER"))
      {
        fixQry =
            String.format(getQuery(CORRECT_ROWS_WITH_NULL_MEMBERS_NUMBER), tableOwner, tableName, columnName,
                          parentColumnName);
      }
    }
    // A failure in the fix itself is rethrown, unlike the ALTER step above.
    if (fixQry != null)
    {
      try {
        param = SQLWrapper.execute(cn, fixQry);
        val = param.getValue();
      } catch (SQLException ex) {
        ex.fillInStackTrace();
        throw ex;
      } finally {
        if (param != null)
          param.closeResultSet();
      }
    }
    return val;
  }

  /**
   * Fills null members from their descriptions, widening the member column to the longest
   * description when it is shorter.
   */
  public Object correctRowsWithNullMembersByDescription(LevelDO ldo)throws SQLException
  {
    
    String qry = null;
    Connection cn = null;
    SQLParam sqlp = null;
    Object val = null;
    try {
        cn = ConnectionManager.getInstance().getClonedConnection();
    } catch (SQLException ex) {
        LOG.log(Level.SEVERE,"In method correctRowsWithNullMembersByDescription, SQL Exception occurred.",ex);  
    }
    ValidateQuerySQL vqs = new ValidateQuerySQL();
    LogWriter writer =
      ValidateLogger.getInstance().getLogWriter(ldo.getModelName());
    String theQry = vqs.getSQLTextForNullMembersByDescription(ldo);
    LevelMapDO lvlMap = ldo.getLevelMapDO();
    String tableOwner = lvlMap.getOwner();
    String tableName = lvlMap.getTableName();
    String columnName = lvlMap.getColumnName();
    String longDescriptionColumnName =
      lvlMap.getLongDescriptionColumnName();
    int colPlength = lvlMap.getColumnDataTypeLength();
    String colDataType = lvlMap.getColumnDataType();
    int length = 0;
    try {
      // A failed length lookup is logged and leaves length at 0, so no ALTER is attempted.
      length = findMaxLengthForDescription(ldo);
    } catch (SQLException ex) {
      LOG.log(Level.SEVERE,"In method correctRowsWithNullMembersByDescription, SQL Exception occurred.",ex);      
    }
    // Here the new length is the longest description exactly, with no ten-character headroom and
    // no cap.
    if (colPlength < length)
    {
      // Only VARCHAR and NVARCHAR2 member types are altered; an ALTER failure is logged and the
      // fix still runs.
      if (colDataType.startsWith("VARCHAR") ||
          colDataType.startsWith("NVARCHAR2"))
      {
        // alter the member column to be long enough to hold the incoming description
        if (colDataType.startsWith("VARCHAR"))
        {
          qry =
              String.format(getQuery(ALTER_TABLE_MODIFY_VARCHAR2), tableOwner, tableName, columnName,
                            length);
        } else if (colDataType.startsWith("NVARCHAR"))
        {
          qry =
              String.format(getQuery(ALTER_TABLE_MODIFY_NVARCHAR2), tableOwner, tableName, columnName, 
                            length);
        }
        try {
          if (qry != null)
          {
            sqlp = SQLWrapper.execute(cn, qry);
            if (sqlp != null)
            {
              sqlp.closeResultSet();
            }
            // update olapdv variable value
            lvlMap.setColumnDataTypeLength(length);
          }
        } catch (SQLException ex) {
          LOG.log(Level.SEVERE,"In method correctRowsWithNullMembersByDescription, SQL Exception occurred.",ex);
        }
      }
    }
    writer.write(" ");
    writer.write("REM **** SQL To Fix Null Member Rows for Level " +
                 ldo.getName() + " in " + ldo.getOwningDimensionName() + "." +
                 ldo.getOwningHierarchyName());
    if (qry != null)
    {
      writer.write(" ");
      writer.write("REM Alter Table Needed");
      writer.write(qry + ";");
      writer.write(" ");
    }
    writer.write(theQry + ";");
    // The fix template takes owner, table, member column and description column; its failure is
    // rethrown.
    qry =
        String.format(getQuery(CORRECT_ROWS_WITH_NULL_MEMBERS_DESC), tableOwner, tableName, columnName,
                      longDescriptionColumnName);
    try {
      sqlp = SQLWrapper.execute(cn, qry);
      val = sqlp.getValue();
    } catch (SQLException ex) {
      ex.fillInStackTrace();
      throw ex;
    } finally {
      if (sqlp != null)
        sqlp.closeResultSet();
    }
    return val;
  }

  /**
   * Applies the single multi-description fix template to the level with no length checks, logging
   * the script first and committing only when doCommit is set.
   */
  public Object correctMembersWithMultipleDescriptions(LevelDO ldo,boolean doCommit)throws SQLException
  {
    
    SQLParam sqlp = null;
    SQLParam commitCmd = null;
    String qry = null;
    Connection cn = null;
    try {
        cn = ConnectionManager.getInstance().getClonedConnection();
    } catch (SQLException ex) {
        LOG.log(Level.SEVERE,"In method correctMembersWithMultipleDescriptions, SQL Exception occurred.",ex);  
    }
    ValidateQuerySQL vqs = new ValidateQuerySQL();
    LevelMapDO lvlMap = ldo.getLevelMapDO();
    String tableOwner = lvlMap.getOwner();
    String tableName = lvlMap.getTableName();
    String columnName = lvlMap.getColumnName();
    String longDescColumnName = lvlMap.getLongDescriptionColumnName();
    LogWriter writer =
      ValidateLogger.getInstance().getLogWriter(ldo.getModelName());
    String theQry =
      vqs.getSQLTextForMembersWithMultipleDescriptions(ldo);
    writer.write(" ");
    writer.write("REM **** SQL To Fix Members With Multiple Descriptions for Level " +
                 ldo.getName() + " in " + ldo.getOwningDimensionName() + "." +
                 ldo.getOwningHierarchyName());
    writer.write(theQry + ";");
    if (doCommit == true)
    {
      writer.write("commit;");
      writer.write(" ");
    }
    // Template arguments: owner, table, member column, description column.
    qry =
        String.format(getQuery(CORRECT_MEMBERS_WITH_MULTI_DESC), tableOwner, tableName, columnName,longDescColumnName);
    Object retObj = null;
    try {
      sqlp = SQLWrapper.execute(cn, qry);
      retObj = sqlp.getValue();
      if (doCommit == true)
      {
        commitCmd = SQLWrapper.execute(cn, "commit");
      }
    } catch (SQLException ex) {
      ex.fillInStackTrace();
      throw ex;
    } finally {
      if (sqlp != null)
        sqlp.closeResultSet();
      if (commitCmd != null)
        commitCmd.closeResultSet();
    }
    return retObj;
  }

  /**
   * Applies a user-chosen member and description pair, picking the character or non-character
   * template by the member column's type; both values are quote-escaped in either case.
   */
  public Object correctByMemberFixMembersWithMultipleDescriptions(LevelDO ldo,
                                                                      String replacementValue,
                                                          String descColumnValue, boolean doCommit)throws SQLException
  {
    Connection cn = null;
    LevelMapDO lvlMap = ldo.getLevelMapDO();
    String tableOwner = lvlMap.getOwner();
    String tableName = lvlMap.getTableName();
    String columnName = lvlMap.getColumnName();
    String longDescColumnName = lvlMap.getLongDescriptionColumnName();
    String colDataType = lvlMap.getColumnDataType();
    SQLParam sqlP = null;
    SQLParam commitCmd = null;
    String qry = null;
    try {
        cn = ConnectionManager.getInstance().getClonedConnection();
    } catch (SQLException ex) {
        LOG.log(Level.SEVERE,"In method correctByMemberFixMembersWithMultipleDescriptions, SQL Exception occurred.",ex);  
    }
    ValidateQuerySQL vqs = new ValidateQuerySQL();
    LogWriter writer = ValidateLogger.getInstance().getLogWriter(ldo.getModelName());
    String theQry = vqs.getSQLTextForMemberFixForMembersWithMultipleDescriptions(ldo, replacementValue, descColumnValue);
    writer.write(" ");
    writer.write("REM **** SQL To Fix Members With Multiple Descriptions for Level " +
                 ldo.getName() + " in " + ldo.getOwningDimensionName() + "." +
                 ldo.getOwningHierarchyName());
    writer.write(theQry + ";");
    if (doCommit == true)
    {
      writer.write("commit;");
      writer.write(" ");
    }
    // CHAR here also covers CHAR-prefixed types; NCHAR members take the second template.
    if (colDataType.startsWith("VARCHAR") ||
        colDataType.startsWith("NVARCHAR") ||
        colDataType.startsWith("CHAR"))
    { 
       qry =
           String.format(getQuery(CORRECT_BY_MEMBERS_MEMBERS_WITH_MULTI_DESC), tableOwner, tableName, 
           longDescColumnName,quoteEscape(descColumnValue), columnName, quoteEscape(replacementValue));
     } else{
      qry =
          String.format(getQuery(CORRECT_BY_MEMBERS_MEMBERS_WITH_MULTI_DESC2), tableOwner, 
          tableName, longDescColumnName,quoteEscape(descColumnValue), columnName, quoteEscape(replacementValue));
    }
    Object val = null;
    try {
      sqlP = SQLWrapper.execute(cn, qry);
      val = sqlP.getValue();
      if (doCommit == true)
      {
        commitCmd = SQLWrapper.execute(cn, "commit");
      }
    } catch (SQLException ex) {
      ex.fillInStackTrace();
      throw ex;
    } finally {
      if (sqlP != null)
        sqlP.closeResultSet();
      if (commitCmd != null)
        commitCmd.closeResultSet();
    }
    return val;
  }

  /**
   * Sets a replacement description for descriptions shared by several members, widening the
   * description column first when maxLength plus the replacement would not fit; replacementValue
   * must be non-null.
   */
  public Object correctDescriptionsWithMultipleMembers(LevelDO ldo,
                                                           String replacementValue,
                                                           int maxLength,
                                                           boolean doCommit)throws SQLException
  {
    Connection cn = null;
    SQLParam sqlP = null;
    SQLParam commitCmd = null;
    ValidateQuerySQL vqs = new ValidateQuerySQL();
    LevelMapDO lvlMap = ldo.getLevelMapDO();
    String tableOwner = lvlMap.getOwner();
    String tableName = lvlMap.getTableName();
    String columnName = lvlMap.getColumnName();
    String longDescColumnName = lvlMap.getLongDescriptionColumnName();
    String colDataType = lvlMap.getColumnDataType();
    String longDescDataType = lvlMap.getLongDescDataType();
    String qry = null;
    boolean toChar = true;
    if (colDataType.startsWith("VARCHAR") ||
        colDataType.startsWith("NVARCHAR") ||
        colDataType.startsWith("CHAR"))
    {
      toChar = false;
    }
    Object val = null;
    try {
        cn = ConnectionManager.getInstance().getClonedConnection();
    } catch (SQLException ex) {
        LOG.log(Level.SEVERE,"In method correctDescriptionsWithMultipleMembers, SQL Exception occurred.",ex);  
    }
    int colLen = 0;
    qry = null;
    //get the desc_column length in the database
    int colPlength = lvlMap.getDescColumnDataTypeLength();
    // With maxLength 40 and replacement " (2)" the need is 44; a declared 40 triggers an ALTER to
    // 54, capped at 4000 for VARCHAR or 2000 for NVARCHAR.
    if (colPlength < (maxLength + replacementValue.length()))
    {
      colPlength = maxLength + replacementValue.length(); //in case there is a new value assigned to a desc that's longer
      colLen = colPlength + 10; //add L + 10
      // The appended line break puts the semicolon logged below on its own line.
      if (longDescDataType.startsWith("VARCHAR"))
      {
        if (colLen > 4000)
        {
          colLen = 4000;
        }
        // Table Owner, Table Name, Col Name, Length
        qry =
            String.format(getQuery(ALTER_TABLE_MODIFY_VARCHAR2), tableOwner, tableName, longDescColumnName,  
                          colLen) + "\r\n";
      } else if (longDescDataType.startsWith("NVARCHAR"))
      {
        if (colLen > 2000)
        {
          colLen = 2000;
        }
        //Table Owner, Table Name, Col Name, Length
        qry =
            String.format(getQuery(ALTER_TABLE_MODIFY_NVARCHAR2), tableOwner, tableName, longDescColumnName,
                          colLen) + "\r\n";
      }
    }
    LogWriter writer =
      ValidateLogger.getInstance().getLogWriter(ldo.getModelName());
    String theQry =
      vqs.getSQLTextForDescriptionsWithMultipleMembers(ldo,
                                                       replacementValue);
    writer.write(" ");
    writer.write("REM **** SQL To Fix Descriptions With Multiple Members for Level " +
                 ldo.getName() + " in " + ldo.getOwningDimensionName() + "." +
                 ldo.getOwningHierarchyName());
    // Unlike the null-description fix, the ALTER is logged without a blank line or REM note.
    if (qry != null)
    {
      writer.write(qry + ";");
    }
    writer.write(theQry + ";");
    if (doCommit == true)
    {
      writer.write("commit;");
      writer.write(" ");
    }
    String fixQry = null;
    // Numeric members use the template with TO_CHAR handling; character members use the second.
    if (toChar)
    {
      fixQry =
          String.format(getQuery(CORRECT_DESCRIPTIONS_WITH_MULTI_MEMBERS1), longDescColumnName, 
                        quoteEscape(replacementValue), columnName, tableOwner, tableName);
    } else
    {
      fixQry =
          String.format(getQuery(CORRECT_DESCRIPTIONS_WITH_MULTI_MEMBERS2), longDescColumnName,  
                        quoteEscape(replacementValue), columnName, tableOwner,
                        tableName);
    }
    try {
      // Here the ALTER shares the fix's try block, so an ALTER failure is rethrown and the fix is
      // not attempted.
      if (qry != null)
      {
        sqlP = SQLWrapper.execute(cn, qry);
        if (sqlP != null)
        {
          sqlP.closeResultSet();
        }
        // update olapdv variable value
        lvlMap.setDescColumnDataTypeLength(colLen);
      }
      sqlP = SQLWrapper.execute(cn, fixQry);
      val = sqlP.getValue();
      if (doCommit == true)
      {
        commitCmd = SQLWrapper.execute(cn, "commit");
      }
    } catch (SQLException ex) {
      ex.fillInStackTrace();
      throw ex;
    } finally {
      if (sqlP != null)
        sqlP.closeResultSet();
      if (commitCmd != null)
        commitCmd.closeResultSet();
    }
    return val;
  }

  /**
   * Concatenation fix for descriptions shared by several members, joining in the parent
   * description; the same ALTER sizing as correctDescriptionsWithMultipleMembers applies, and the
   * level must have a parent level.
   */
  public Object correctByConcatFixDescriptionsWithMultipleMembers(LevelDO ldo,
                                                                      String replacementValue,
                                                                      int maxLength,
                                                       boolean doCommit)throws SQLException
  {
    Connection cn = null;
    SQLParam sqlP = null;
    SQLParam commitCmd = null;
    String qry = null;
    ValidateQuerySQL vqs = new ValidateQuerySQL();
    LevelMapDO lvlMap = ldo.getLevelMapDO();
    String tableOwner = lvlMap.getOwner();
    String tableName = lvlMap.getTableName();
    String columnName = lvlMap.getColumnName();
    String longDescColumnName = lvlMap.getLongDescriptionColumnName();
    String parentColumnName = lvlMap.getParentColumnName();
    LevelDO parentdo = ldo.getParentLevelDO();
    LevelMapDO parentLvlMap = parentdo.getLevelMapDO();
    String parentTableName = parentLvlMap.getTableName();
    String parentColName = parentLvlMap.getColumnName();
    String parentDescColumnName = parentLvlMap.getLongDescriptionColumnName();
    Object val = null;
    try {
        cn = ConnectionManager.getInstance().getClonedConnection();
    } catch (SQLException ex) {
        LOG.log(Level.SEVERE,"In method correctByConcatFixDescriptionsWithMultipleMembers, SQL Exception occurred.",ex);  
    }
    int colLen = 0;
    qry = null;
        //get the desc_column length in the database
    int colPlength = lvlMap.getDescColumnDataTypeLength();
    // Example: maxLength 50 and replacement "-" need 51; a declared 50 triggers an ALTER to 61.
    if (colPlength < (maxLength + replacementValue.length()))
    {
      colPlength = maxLength + replacementValue.length(); //in case there is a new value assigned to a desc that's longer
      colLen = colPlength + 10; //add L + 10
      String descColumnName = lvlMap.getLongDescriptionColumnName();
      String descDataType = lvlMap.getLongDescDataType();

      if (descDataType.startsWith("VARCHAR"))
      {
        if (colLen > 4000)
        {
          colLen = 4000;
        }
        // Table Owner, Table Name, Col Name, Length
        qry =
            String.format(getQuery(ALTER_TABLE_MODIFY_VARCHAR2), tableOwner, tableName, descColumnName,
                          colLen) + "\r\n";
      } else if (descDataType.startsWith("NVARCHAR"))
      {
        if (colLen > 2000)
        {
          colLen = 2000;
        }
        //Table Owner, Table Name, Col Name, Length
        qry =
            String.format(getQuery(ALTER_TABLE_MODIFY_NVARCHAR2), tableOwner, tableName, descColumnName, 
                          colLen) + "\r\n";
      }
    }
    LogWriter writer =
      ValidateLogger.getInstance().getLogWriter(ldo.getModelName());
    String theQry =
      vqs.getSQLTextForConcatFixForDescriptionsWithMultipleMembers(ldo,
                                                               replacementValue);
    writer.write(" ");
    writer.write("REM **** SQL To Fix Descriptions With Multiple Members for Level " +
                 ldo.getName() + " in " +
                 ldo.getOwningDimensionName() + "." +
                 ldo.getOwningHierarchyName());
    if (qry != null)
    {
      writer.write(qry + ";");
    }
    writer.write(theQry + ";");
    if (doCommit == true)
    {
      writer.write("commit;");
      writer.write(" ");
    }
    String fixQry = null;
    // A null parent table counts as the same table here, so the single-table template is used.
    if (parentTableName == null || tableName.equalsIgnoreCase(parentTableName))
    {
      fixQry =
          String.format(getQuery(CORRECT_BY_CONCATFIX_DESC_WITH_MULTI_MEMBERS), tableOwner, tableName,  
                      longDescColumnName, quoteEscape(replacementValue),parentDescColumnName, columnName);
    } else
    {
      fixQry =
          String.format(getQuery(CORRECT_BY_CONCATFIX_DESC_WITH_MULTI_MEMBERS_SNOWFLAKE), tableOwner, tableName, 
                                longDescColumnName,quoteEscape(replacementValue), parentDescColumnName,parentTableName,  
                                parentColumnName, parentColName, columnName);
    }
    try {
      if (qry != null)
      {
        sqlP = SQLWrapper.execute(cn, qry);
        if (sqlP != null)
        {
          sqlP.closeResultSet();
        }
        // update olapdv variable value
        lvlMap.setDescColumnDataTypeLength(colLen);
      }
      sqlP = SQLWrapper.execute(cn, fixQry);
      val = sqlP.getValue();
      if (doCommit == true)
      {
        commitCmd = SQLWrapper.execute(cn, "commit");
      }
    } catch (SQLException ex) {
      ex.fillInStackTrace();
      throw ex;
    } finally {
      if (sqlP != null)
        sqlP.closeResultSet();
      if (commitCmd != null)
        commitCmd.closeResultSet();
    }
    return val;
  }

  /**
   * Resolves shared descriptions with the most-common template, with no ALTER step; unlike its
   * siblings it logs no commit line even when doCommit is set.
   */
  public Object correctByMostCommonFixDescriptionsWithMultipleMembers(LevelDO ldo,     
                                                         boolean doCommit)throws SQLException
  {    
    SQLParam sqlP = null;
    SQLParam commitCmd = null;
    String qry = null;
    Connection cn = null;
    try {
        cn = ConnectionManager.getInstance().getClonedConnection();
    } catch (SQLException ex) {
        LOG.log(Level.SEVERE,"In method correctByMostCommonFixDescriptionsWithMultipleMembers, SQL Exception occurred.",ex);  
    }
    ValidateQuerySQL vqs = new ValidateQuerySQL();
    LogWriter writer =
      ValidateLogger.getInstance().getLogWriter(ldo.getModelName());
    String theQry =
        vqs.getSQLTextForMostCommonFixForDescriptionsWithMultipleMembers(ldo);
    writer.write(" ");
    writer.write("REM **** SQL To Fix Descriptions With Multiple Members for Level " +
                 ldo.getName() + " in " +
                 ldo.getOwningDimensionName() + "." +
                 ldo.getOwningHierarchyName());
    // The script is logged before the level's names are even read, so the log entry exists even if
    // the update then fails.
    writer.write(theQry + ";");
    LevelMapDO lvlMap = ldo.getLevelMapDO(); 
    String tableOwner = lvlMap.getOwner();
    String tableName = lvlMap.getTableName();
    String columnName = lvlMap.getColumnName();
    String longDescColumnName = lvlMap.getLongDescriptionColumnName();
    qry =
        String.format(getQuery(CORRECT_BY_MOST_COMMONFIX_DESC_WITH_MULTI_MEMBERS), tableOwner, tableName, longDescColumnName,columnName);
    Object val = null;
    try {
      sqlP = SQLWrapper.execute(cn, qry);
      val = sqlP.getValue();
      if (doCommit == true)
      {
        commitCmd = SQLWrapper.execute(cn, "commit");
      }
    } catch (SQLException ex) {
      ex.fillInStackTrace();
      throw ex;
    } finally {
      if (sqlP != null)
        sqlP.closeResultSet();
      if (commitCmd != null)
        commitCmd.closeResultSet();
    }
    return val;
  }

  /**
   * Runs the generic multi-parent fix for the child level childldo against its parent ldo,
   * choosing the single-table or snowflake template.
   */
  public Object correctMembersWithMultipleParents(LevelDO ldo, 
                                                   LevelDO childldo,boolean doCommit)throws SQLException
  {
    Connection cn = null;
    Object val = null;
    SQLParam param = null;
    SQLParam commitCmd = null;
    try {
        cn = ConnectionManager.getInstance().getClonedConnection();
    } catch (SQLException ex) {
        LOG.log(Level.SEVERE,"In method correctMembersWithMultipleParents, SQL Exception occurred.",ex);  
    }
    ValidateQuerySQL vqs = new ValidateQuerySQL();
    boolean snowflake = false;
    LogWriter writer = ValidateLogger.getInstance().getLogWriter(childldo.getModelName());
    String theQry = vqs.getSQLTextForMembersWithMultipleParents(ldo, childldo);
    writer.write(" ");
    writer.write("REM **** SQL To Fix Members With Multiple Parents for Level " +
                 childldo.getName() + " in " +
                 childldo.getOwningDimensionName() + "." +
                 childldo.getOwningHierarchyName());
    writer.write(theQry + ";");
    if (doCommit == true)
    {
      writer.write("commit;");
      writer.write(" ");
    }
    LevelMapDO lvlMap = childldo.getLevelMapDO();
    String tableOwner = lvlMap.getOwner();
    String tableName = lvlMap.getTableName();
    String columnName = lvlMap.getColumnName();
    String parentColumnName = lvlMap.getParentColumnName();
    String descColumnName = lvlMap.getLongDescriptionColumnName();      
    lvlMap = ldo.getLevelMapDO();
    String parentTableName = lvlMap.getTableName();
    String pColumnName = lvlMap.getColumnName();
    String pLongDescColName = lvlMap.getLongDescriptionColumnName();
    String qry = null;
    try {
      // The snowflake test sits inside the try only by placement; it throws no SQLException.
      if (parentTableName != null &&
          !tableName.equalsIgnoreCase(parentTableName))
      {
        snowflake = true;
      }
      if (snowflake == false)
      {
        qry =
            String.format(getQuery(CORRECT_MEMBERS_WITH_MULTI_PARENTS), tableOwner, tableName, columnName,
                          pColumnName,pLongDescColName);
      } else
      {
        qry =
            String.format(getQuery(CORRECT_MEMBERS_WITH_MULTI_PARENTS_SNOWFLAKE), tableOwner, tableName,
                          columnName, parentColumnName,
                          pLongDescColName, parentTableName,
                          pColumnName);
      }
      param = SQLWrapper.execute(cn, qry);
      val = param.getValue();
      if (doCommit == true)
      {
        commitCmd = SQLWrapper.execute(cn, "commit");
      }
    } catch (SQLException ex) {
      ex.fillInStackTrace();
      throw ex;
    } finally {
      if (param != null)
        param.closeResultSet();
      if (commitCmd != null)
        commitCmd.closeResultSet();
    }
    return val;
  }

  /**
   * Reassigns one child member to a chosen parent with an UPDATE built inline, quoting each value
   * according to its column's type.
   */
  public Object correctByMemberFixMembersWithMultipleParents(LevelDO ldo, 
                                                                 LevelDO childldo,
                                                                 String columnNameValue,
                                                                 String parentColumnNameValue,
                                                  String descColumnNameValue, boolean doCommit)throws SQLException
  {
    Connection cn = null;
    SQLParam sqlp = null;
    SQLParam commitCmd = null;
    boolean snowflake = false;
    try {
        cn = ConnectionManager.getInstance().getClonedConnection();
    } catch (SQLException ex) {
        LOG.log(Level.SEVERE,"In method correctByMemberFixMembersWithMultipleParents, SQL Exception occurred.",ex);  
    }
    ValidateQuerySQL vqs = new ValidateQuerySQL();
    LogWriter writer =
      ValidateLogger.getInstance().getLogWriter(childldo.getModelName());
    String theQry =
      vqs.getSQLTextForMemberFixForMembersWithMultipleParents(ldo,
                                                          childldo,
                                                          columnNameValue,
                                                          parentColumnNameValue,
                                                          descColumnNameValue);
    writer.write(" ");
    writer.write("REM **** SQL To Fix Members With Multiple Parents for Level " +
                 childldo.getName() + " in " +
                 childldo.getOwningDimensionName() + "." +
                 childldo.getOwningHierarchyName());
    writer.write(theQry + ";");
    if (doCommit == true)
    {
      writer.write("commit;");
      writer.write(" ");
    }
    LevelMapDO lmp = childldo.getLevelMapDO();
    String colName = lmp.getColumnName();
    String parentColumnName = lmp.getParentColumnName();
    String tableOwner = lmp.getOwner();
    String tableName = lmp.getTableName();
    // 1 = non-char dtypes
    int memberTypeFlag = 1;
    // Flag 0 marks VARCHAR, NVARCHAR and CHAR prefixes; NCHAR and every other type take the
    // numeric path.
    String colType = lmp.getColumnDataType() ;
    if ((colType.startsWith("VARCHAR")) ||
        (colType.startsWith("NVARCHAR")) ||
        (colType.startsWith("CHAR")))
    {
       memberTypeFlag=0; //0 should be used for char dtypes
    }     
    LevelMapDO prtLmp = ldo.getLevelMapDO();
    String pTableName = prtLmp.getTableName();
    //1 = non-char dtypes
       String pColType = prtLmp.getColumnDataType();
    int parentTypeFlag=1;
    if ((pColType.startsWith("VARCHAR")) ||
        (pColType.startsWith("NVARCHAR")) ||
        (pColType.startsWith("CHAR")))
    {
       parentTypeFlag=0 ;  //0 should be used for char dtypes    
    }  
    String pColumnName = prtLmp.getColumnName();
    String pLongDescColName = prtLmp.getLongDescriptionColumnName();
    String qry = null;
    // Snowflake when the parent maps to a different table, compared without regard to case.
    if (pTableName != null &&
        !tableName.equalsIgnoreCase(pTableName))
    {
      snowflake = true;
    }
    // quote the parent value for char parents and the member value for char members;
    // the description is always quoted
    String parentValue = parentTypeFlag == 0 ? quoteEscape(parentColumnNameValue) : numberLiteral(parentColumnNameValue);
    String memberValue = memberTypeFlag == 0 ? quoteEscape(columnNameValue) : numberLiteral(columnNameValue);
    String descValue = quoteEscape(descColumnNameValue);
    // Single-table example: parent O'Neil, description North, member 7 give UPDATE O.T SET PARENT
    // = 'O''Neil', PARENT_DESC = 'North' WHERE CITY  = 7, with a line break after the first
    // assignment.
    if (snowflake == false)
    {
      String s = "";
      if (parentTypeFlag == 0)
      {
        s = String.format("UPDATE %1$s.%2$s SET %3$s = '%4$s',%n%5$s = '%6$s' WHERE ", tableOwner, tableName,
                          pColumnName, parentValue, pLongDescColName, descValue);
      } else
      {
        s = String.format("UPDATE %1$s.%2$s SET %3$s = %4$s,%n%5$s = '%6$s' WHERE ", tableOwner, tableName,
                          pColumnName, parentValue, pLongDescColName, descValue);
      }
      if (memberTypeFlag == 0)
      {
        qry = s + String.format("%1$s  = '%2$s'", colName, memberValue);
      } else
      {
        qry = s + String.format("%1$s  = %2$s", colName, memberValue);
      }
    } else
    { //snowflake query
      // In the snowflake form only the child's parent key column is set; the description value is
      // computed but not written.
      String s = "";
      if (parentTypeFlag == 0)
      {
        s = String.format("UPDATE %1$s.%2$s SET %3$s = '%4$s'%n WHERE ",
                          tableOwner, tableName, parentColumnName, parentValue);
      } else
      {
        s = String.format("UPDATE %1$s.%2$s SET %3$s = %4$s%n WHERE ",
                          tableOwner, tableName, parentColumnName, parentValue);
      }
      if (memberTypeFlag == 0)
      {
        qry = s + String.format("%1$s = '%2$s'", colName, memberValue);
      } else
      {
        qry = s + String.format("%1$s = %2$s", colName, memberValue);
      }
    }
    Object val = null;
    try {
      sqlp = SQLWrapper.execute(cn, qry);
      val = sqlp.getValue();
      if (doCommit == true)
      {
        commitCmd = SQLWrapper.execute(cn, "commit");
      }
    } catch (SQLException ex) {
      ex.fillInStackTrace();
      throw ex;
    } finally {
      if (sqlp != null)
        sqlp.closeResultSet();
      if (commitCmd != null)
        commitCmd.closeResultSet();
    }
    return val;
  }

  /**
   * Concatenation fix for members with several parents, widening the child's member column first
   * when needed; ldo is the parent level and childldo the child.
   */
  public Object correctByConcatFixMembersWithMultipleParents(LevelDO ldo, 
                                                                 LevelDO childldo,
                                                                 String replacementValue,
                                                                 int maxLength,
                                                   boolean doCommit)throws SQLException
  {
    Connection cn = null;
    SQLParam param = null;
    SQLParam commitCmd = null;
    boolean snowflake = false;
    ValidateQuerySQL vqs = new ValidateQuerySQL();
    LevelMapDO childLevelMap = childldo.getLevelMapDO();
    String columnName = childLevelMap.getColumnName();
    String parentColumnName = childLevelMap.getParentColumnName();
    String tableOwner = childLevelMap.getOwner();
    String tableName = childLevelMap.getTableName();

    LevelMapDO parentLevelMap = ldo.getLevelMapDO();
    String parentColName = parentLevelMap.getColumnName();
    String parentTableName = parentLevelMap.getTableName();
    String qry = null;
    // A null or empty replacement becomes a single space, so its length counts as 1 below.
    if (replacementValue == null || replacementValue.length() == 0)
    {
      replacementValue = " ";
    }
    String colDataType = childLevelMap.getColumnDataType();
    int colPlength = childLevelMap.getColumnDataTypeLength();
    int colLen = 0;
    qry = null;
    // Only VARCHAR and NVARCHAR member columns are checked for width; other types never get an
    // ALTER.
    if ((colDataType.startsWith("VARCHAR") ||
         colDataType.startsWith("NVARCHAR")))
    {
      // Example: maxLength 20 with the one-space replacement needs 21; a declared 20 triggers an
      // ALTER to 31.
      if (colPlength < (maxLength + replacementValue.length()))
      {
        String alterColumnName = childLevelMap.getColumnName();
        colPlength = maxLength + replacementValue.length();
        colLen = colPlength + 10;
        if (colDataType.startsWith("VARCHAR"))
        {
          if (colLen > 4000)
          {
            colLen = 4000;
          }
          //Table Owner, Table Name, Col Name, Length
          qry =
              String.format(getQuery(ALTER_TABLE_MODIFY_VARCHAR2) + "%n", tableOwner, tableName, alterColumnName, colLen);
        } else
        {
          if (colLen > 2000)
          {
            colLen = 2000;
          }
          //Table Owner, Table Name, Col Name, Length
          qry =
              String.format(getQuery(ALTER_TABLE_MODIFY_NVARCHAR2) + "%n", tableOwner, tableName, alterColumnName,
                            colLen);
        }
      }
    }
    LogWriter writer =
      ValidateLogger.getInstance().getLogWriter(childldo.getModelName());
    String theQry =
      vqs.getSQLTextForConcatFixForMembersWithMultipleParents(ldo,
                                                          childldo,
                                                          replacementValue);
    writer.write(" ");
    writer.write("REM **** SQL To Fix Members With Multiple Parents for Level " +
                 childldo.getName() + " in " +
                 childldo.getOwningDimensionName() + "." +
                 childldo.getOwningHierarchyName());
    if (qry != null)
    {
      writer.write(qry + ";");
    }
    writer.write(theQry + ";");
    if (doCommit == true)
    {
      writer.write("commit;");
      writer.write(" ");
    }
    // The connection is only cloned after the script has been logged, so the log entry is written
    // even when cloning fails.
    cn = null;
    try {
      cn = ConnectionManager.getInstance().getClonedConnection();
    } catch (SQLException ex) {
      LOG.log(Level.SEVERE,"In method correctByConcatFixMembersWithMultipleParents, SQL Exception occurred.",ex);
    }
    if (parentTableName != null &&
        !tableName.equalsIgnoreCase(parentTableName))
    {
      snowflake = true;
    }
    String fixQry = null;
    // The snowflake template also gets the child's parent key column and the parent table.
    if (snowflake == false)
    {
      fixQry =
          String.format(getQuery(CORRECT_BY_CONCATFIX_MEMBERS_WITH_MULTI_PARENTS), tableOwner, tableName,
                        columnName, quoteEscape(replacementValue),
                        parentColName);
    } else
    {
      fixQry =
          String.format(getQuery(CORRECT_BY_CONCATFIX_MEMBERS_WITH_MULTI_PARENTS_SNOWFLAKE), tableOwner, 
                        tableName, columnName, quoteEscape(replacementValue),
                        parentColumnName, parentColName, parentTableName);
    }
    Object val = null;
    try {
      if (qry != null)
      {
        param = SQLWrapper.execute(cn, qry);
        if (param != null)
        {
          param.closeResultSet();
        }
        // update olapdv variable value
        childLevelMap.setColumnDataTypeLength(colLen);
      }
      param = SQLWrapper.execute(cn, fixQry);
      val = param.getValue();
      if (doCommit == true)
      {
        commitCmd = SQLWrapper.execute(cn, "commit");
      }
    } catch (SQLException ex) {
      ex.fillInStackTrace();
      throw ex;
    } finally {
      if (param != null)
        param.closeResultSet();
      if (commitCmd != null)
        commitCmd.closeResultSet();
    }
    return val;
  }

  /**
   * Aligns child descriptions with their parent descriptions using the single-table or snowflake
   * template; ldo is the parent level, childldo the child.
   */
  public Object correctMultipleParentDescription(LevelDO ldo,
                                                   LevelDO childldo,
                                                   boolean doCommit)throws SQLException
  {
    String qry = null;
    Connection cn = null;
    SQLParam param = null;
    SQLParam commitCmd = null;
    boolean snowflake = false;
        
    try {
        cn = ConnectionManager.getInstance().getClonedConnection();
    } catch (SQLException ex) {
        LOG.log(Level.SEVERE,"In method correctMultipleParentDescription, SQL Exception occurred.",ex);  
    }
    ValidateQuerySQL vqs = new ValidateQuerySQL();
    LogWriter writer =
      ValidateLogger.getInstance().getLogWriter(childldo.getModelName());
    String theQry =
      vqs.getSQLTextForDescriptionsWithMultipleParentDescriptions(ldo,
                                                                  childldo);
    writer.write(" ");
    writer.write("REM **** SQL To Fix Descriptions With Multiple Parent Descriptions for Level " +
                 childldo.getName() + " in " +
                 childldo.getOwningDimensionName() + "." +
                 childldo.getOwningHierarchyName());
    writer.write(theQry + ";");
    if (doCommit == true)
    {
      writer.write("commit;");
      writer.write(" ");
    }
    LevelMapDO lvlMap = childldo.getLevelMapDO();
    String tableOwner = lvlMap.getOwner();
    String tableName = lvlMap.getTableName();
    String columnName = lvlMap.getColumnName();
    String longDescColumnName = lvlMap.getLongDescriptionColumnName();

    lvlMap = ldo.getLevelMapDO();
    String parentColumnName = lvlMap.getColumnName();
    String parentLongDescColName =
      lvlMap.getLongDescriptionColumnName();
    String parentTableName = lvlMap.getTableName();
    if (parentTableName != null &&
        !tableName.equalsIgnoreCase(parentTableName))
    {
      snowflake = true;
    }
    // The snowflake template takes the parent table third, then both description columns, the
    // child member column, the child's parent key and the parent member column.
    if (snowflake == true)
    {
      String parentColName = childldo.getLevelMapDO().getParentColumnName();
      qry =
          String.format(getQuery(CORRECT_MULTI_DESC_PARENT_DESC_SNOWFLAKE), tableOwner, tableName,
                        parentTableName, longDescColumnName, 
                        parentLongDescColName, columnName, 
                        parentColName, parentColumnName);
    } else
    {
      qry =
          String.format(getQuery(CORRECT_MULTI_PARENT_DESC), tableOwner, tableName,
                        longDescColumnName,
                        parentLongDescColName);
    }
    Object returnObj = null;
    try {
      param = SQLWrapper.execute(cn, qry);
      returnObj = param.getValue();
      if (doCommit == true)
      {
        commitCmd = SQLWrapper.execute(cn, "commit");
      }
    } catch (SQLException ex) {
      ex.fillInStackTrace();
      throw ex;
    } finally {
      if (param != null)
        param.closeResultSet();
      if (commitCmd != null)
        commitCmd.closeResultSet();
    }
    return returnObj;
  }

  /**
   * Applies a user-chosen pair for descriptions with several parent descriptions; ldo is the
   * parent level and childldo the child.
   */
  public Object correctByMemberFixForDescriptionsWithMultipleParentDescriptions(LevelDO ldo,
                                                                                    LevelDO childldo,
                                                                   String replacementValue,
                                                                   String columnNameValue,
                                                      boolean doCommit)throws SQLException
  {
    Connection cn = null;
    SQLParam param = null;
    SQLParam commitCmd = null;
    boolean snowflake = false;
     ValidateQuerySQL vqs = new ValidateQuerySQL();
    LevelMapDO childLevelMap = childldo.getLevelMapDO();
    String tableOwner = childLevelMap.getOwner();
    String tableName = childLevelMap.getTableName();
      String longDescColumnName = childLevelMap.getLongDescriptionColumnName();
      String parentColumnName = childLevelMap.getParentColumnName();
        LevelMapDO parentLevelMap = ldo.getLevelMapDO();
        String parentTableName = parentLevelMap.getTableName();
        String parentColName = parentLevelMap.getColumnName();
        String parentDescColumnName = parentLevelMap.getLongDescriptionColumnName();
        if (parentTableName != null &&
            !tableName.equalsIgnoreCase(parentTableName))
        {
          snowflake = true;
        }
    String qry = null;
    LogWriter writer =
      ValidateLogger.getInstance().getLogWriter(childldo.getModelName());
    String theQry =
      vqs.getSQLTextForMemberFixForDescriptionsWithMultipleParentDescriptions(ldo,
                                                          childldo,
                                                          replacementValue,
                                                          columnNameValue);
    writer.write(" ");
    writer.write("REM **** SQL To Fix Descriptions With Multiple Parent Descriptions for Level " +
                 childldo.getName() + " in " +
                 childldo.getOwningDimensionName() + "." +
                 childldo.getOwningHierarchyName());
    writer.write(theQry + ";");
    if (doCommit == true)
    {
      writer.write("commit;");
      writer.write(" ");
    }
    // The connection is cloned after logging, as in the concatenation fix for parents.
    try {
        cn = ConnectionManager.getInstance().getClonedConnection();
    } catch (SQLException ex) {
        LOG.log(Level.SEVERE,"In method correctByMemberFixForDescriptionsWithMultipleParentDescriptions, SQL Exception occurred.",ex);  
    }
    // Single-table form reuses the member-fix template, with the parent description column and
    // replacementValue in its first column/value slots and the child description column and
    // columnNameValue in its second.
    if (snowflake == false)
    {
      qry =
          String.format(getQuery(CORRECT_BY_MEMBERS_MEMBERS_WITH_MULTI_DESC),tableOwner, tableName ,
                        parentDescColumnName, quoteEscape(replacementValue),
                        longDescColumnName, quoteEscape(columnNameValue));
    } else
    {
      qry =
          String.format(getQuery(CORRECT_BY_MEMBERS_DESC_WITH_MULTI_DESC_SNOWFLAKE), tableOwner, tableName,
                        parentTableName, parentColumnName,
                        parentColName, parentDescColumnName,
                        quoteEscape(replacementValue), longDescColumnName,
                        quoteEscape(columnNameValue));
    }
    Object val = null;
    try {
      param = SQLWrapper.execute(cn, qry);
      val = param.getValue();
      if (doCommit == true)
      {
        commitCmd = SQLWrapper.execute(cn, "commit");
      }
    } catch (SQLException ex) {
      ex.fillInStackTrace();
      throw ex;
    } finally {
      if (param != null)
        param.closeResultSet();
      if (commitCmd != null)
        commitCmd.closeResultSet();
    }
    return val;
  }

  /**
   * Concatenation fix for descriptions with several parent descriptions, taking the child level
   * only and reading the parent through getParentLevelDO, so a parent level is required.
   */
  public Object correctByConcatFixForDescriptionsWithMultipleParentDescriptions(LevelDO ldo,
                                                                                    String replacementValue,
                                                                   int maxLength,
                                                        boolean doCommit)throws SQLException
  {
    Connection cn = null;
    SQLParam param = null;
    SQLParam commitCmd = null;
    Object val = null;
    try {
        cn = ConnectionManager.getInstance().getClonedConnection();
    } catch (SQLException ex) {
        LOG.log(Level.SEVERE,"In method correctByConcatFixForDescriptionsWithMultipleParentDescriptions, SQL Exception occurred.",ex);  
    }
    ValidateQuerySQL vqs = new ValidateQuerySQL();
    LevelMapDO childLevelMap = ldo.getLevelMapDO();
    String longDescColumnName = childLevelMap.getLongDescriptionColumnName();
    String tableOwner = childLevelMap.getOwner();
    String tableName = childLevelMap.getTableName();

    LevelDO parentLevelDO = ldo.getParentLevelDO();
    String parentDescColumnName = parentLevelDO.getLevelMapDO().getLongDescriptionColumnName();

    String qry = null;
    if (replacementValue == null || replacementValue.length() == 0)
    {
      replacementValue = " ";
    }
    int colLen=0;
    // Sizing works as in the other concatenation fixes: a null or empty replacement counts as one
    // space, and a shortfall triggers an ALTER to the need plus ten, capped at 4000 or 2000.
    int colPlength = ldo.getLevelMapDO().getDescColumnDataTypeLength();
    if (colPlength < (maxLength + replacementValue.length()))
    {
      String descColumnName = childLevelMap.getLongDescriptionColumnName();
      colPlength = maxLength + replacementValue.length();
      colLen = colPlength + 10;
      String descDataType = childLevelMap.getLongDescDataType();

      if (descDataType.startsWith("VARCHAR"))
      {
        if (colLen > 4000)
        {
          colLen = 4000;
        }
        // Table Owner, Table Name, Col Name, Length
        qry =
            String.format(getQuery(ALTER_TABLE_MODIFY_VARCHAR2) + "%n", tableOwner, tableName, descColumnName,
                          colLen);
      } else if (descDataType.startsWith("NVARCHAR"))
      {
        if (colLen > 2000)
        {
          colLen = 2000;
        }
        //Table Owner, Table Name, Col Name, Length
        qry =
            String.format(getQuery(ALTER_TABLE_MODIFY_NVARCHAR2) + "%n", tableOwner, tableName, descColumnName,
                          colLen);
      }
    }
    LogWriter writer =
      ValidateLogger.getInstance().getLogWriter(ldo.getModelName());
    String theQry =
      vqs.getSQLTextForConcatFixForDescriptionsWithMultipleParentDescriptions(ldo,
                                                                          replacementValue);

    writer.write(" ");
    writer.write("REM **** SQL To Fix Descriptions With Multiple Parent Descriptions for Level " +
                 ldo.getName() + " in " +
                 ldo.getOwningDimensionName() + "." +
                 ldo.getOwningHierarchyName());
    if (qry != null)
    {
      writer.write(qry + ";");
    }

    writer.write(theQry + ";");
    if (doCommit == true)
    {
      writer.write("commit;");
      writer.write(" ");
    }
    String fixQry = null;
    // Reuses the multi-parent concatenation template with description columns in place of the
    // member columns; no snowflake form exists here.
    fixQry =
        String.format(getQuery(CORRECT_BY_CONCATFIX_MEMBERS_WITH_MULTI_PARENTS),tableOwner, tableName,longDescColumnName, 
                      quoteEscape(replacementValue),
                      parentDescColumnName);

    try {
      if (qry != null)
      {
        param = SQLWrapper.execute(cn, qry);
        if (param != null)
        {
          param.closeResultSet();
        }
        // update olapdv variable value
        ldo.getLevelMapDO().setDescColumnDataTypeLength(colLen);
      }
      param = SQLWrapper.execute(cn, fixQry);
      val = param.getValue();
      if (doCommit == true)
      {
        commitCmd = SQLWrapper.execute(cn, "commit");
      }
    } catch (SQLException ex) {
      ex.fillInStackTrace();
      throw ex;
    } finally {
      if (param != null)
        param.closeResultSet();
      if (commitCmd != null)
        commitCmd.closeResultSet();
    }
    return val;
  }

  /*****
   * Returns integer of column size to alter table to - used for
   * several places.
   ******/
  public int findAlterTableColumnSizeForConcatFix(LevelDO ldo,
                                                    int columnToFix)throws SQLException
  {
    // Returns the MAXVALUE figure from the column-size template for the chosen pair of columns, or
    // 0 when no row comes back or the connection lock is refused.
    Connection cn = null;
    ResultSet rs = null;
    int value = 0;
    String firstColumnName = null;
    String secondColumnName = null;
    boolean snowflake = false;
    LevelMapDO levelMap = ldo.getLevelMapDO();
    String tableOwner = levelMap.getOwner();
    String tableName = levelMap.getTableName();
    String parentKeyName = levelMap.getParentColumnName();
    /*

            Choose which column/desc to alter:
            columnToFix =
            COLUMN_MEMBER = 1; //column name of a level or a hierarchy independent level
            COLUMN_DESCRIPTION = 2; //long_description column
            DESCRIPTION_APPEND_MEMBER = 3; //append member onto a description
                */
    if (columnToFix == COLUMN_MEMBER)
    {
      // Member fixes measure the member column; both description selectors measure the description
      // column.
      firstColumnName = levelMap.getColumnName();
    } else if (columnToFix == COLUMN_DESCRIPTION)
    {
      firstColumnName = levelMap.getLongDescriptionColumnName();
    } else if (columnToFix == DESCRIPTION_APPEND_MEMBER)
    {
      firstColumnName = levelMap.getLongDescriptionColumnName();
    }
    String parentColName = null;
    LevelDO pLevelDO = ldo.getParentLevelDO();
    LevelMapDO parentLevelMap = null;
    // For a top level parentLevelMap stays null, so the member and description selectors below
    // need a parent level.
    if (pLevelDO != null )
    {
        parentLevelMap = pLevelDO.getLevelMapDO();
        parentColName = parentLevelMap.getColumnName();
    }
    String parentTableName = null;
    // Member and description selectors pair this level's column with the parent's matching column
    // from the parent's table.
    if (columnToFix == COLUMN_MEMBER)
    {
      secondColumnName = parentLevelMap.getColumnName();
      parentTableName = parentLevelMap.getTableName();
    } else if (columnToFix == COLUMN_DESCRIPTION)
    {
      secondColumnName = parentLevelMap.getLongDescriptionColumnName();
      parentTableName = parentLevelMap.getTableName();
    } else if (columnToFix == DESCRIPTION_APPEND_MEMBER)
    {
      // DESCRIPTION_APPEND_MEMBER pairs this level's description with its own member column and
      // uses its own table, so it is never treated as snowflake.
      secondColumnName = levelMap.getColumnName();
      parentTableName = levelMap.getTableName();
    }
    String qry = null;
    try {
        cn = ConnectionManager.getInstance().getClonedConnection();
    } catch (SQLException ex) {
        LOG.log(Level.SEVERE,"In method findAlterTableColumnSizeForConcatFix, SQL Exception occurred.",ex);  
    }
    // Snowflake forms add the parent table, this level's parent key and the parent's member column
    // to the template.
    if (parentTableName != null &&
        !tableName.equalsIgnoreCase(parentTableName))
    {
      snowflake = true;
    }
    if (snowflake == false)
    {
      qry =
          String.format(getQuery(FIND_ALTER_TABLE_COLUMN_SIZE), firstColumnName, secondColumnName, tableOwner,
                        tableName);
    } else
    {
      qry =
          String.format(getQuery(FIND_ALTER_TABLE_COLUMN_SIZE_SNOWFLAKE), firstColumnName, 
                        secondColumnName,tableOwner,
                        tableName, parentTableName, parentKeyName,
                        parentColName);
    }
    if (Connections.getInstance().lock(cn)) {
      try {
        DBUtil dbu = DBUtil.getInstance(cn);
        dbu.setRaiseError(true);
        rs = dbu.executeQuery(qry, new ArrayList<>());
        // Only the first row is read; a missing MAXVALUE column raises an SQLException that is
        // logged and rethrown.
        if (rs != null && rs.next()) {
            value = rs.getInt("MAXVALUE");
        }
      } catch (Exception ex) {
        LOG.log(Level.SEVERE,"In method findAlterTableColumnSizeForConcatFix, SQL Exception occurred.", ex);
        throw ex;
      } finally {
        DBUtil.closeResultSet(rs);
        Connections.getInstance().unlock(cn);
      }
    }
    return value;
  }

  /**
   * Returns the length the max-length template reports for the level's description column, or 100
   * when the result is null.
   */
  public int findMaxLengthForDescription(LevelDO lvlDO)throws SQLException
  {
  // given a table owner and a table name and a long description column in a dimension table
    Connection cn = null;
    int value = 0;
    ResultSet rs = null;
    LevelMapDO levelMap = lvlDO.getLevelMapDO();
    String tableOwner = levelMap.getOwner();
    String tableName = levelMap.getTableName();
    String longDescName = levelMap.getLongDescriptionColumnName();
    try {
        cn = ConnectionManager.getInstance().getClonedConnection();
    } catch (SQLException ex) {
        LOG.log(Level.SEVERE,"In method findMaxLengthForDescription, SQL Exception occurred.",ex);  
    }

    String qry =
        String.format(getQuery(FIND_MAX_LENGTH), longDescName, tableOwner,
                      tableName);
    // get the length of the varchar in the first column that takes long descriptions
    try {
      DBUtil dbu = DBUtil.getInstance(cn);
      dbu.setRaiseError(true);
      String result = dbu.executeReturnOneCol(qry);
      if ( result != null)
      {
          value = Integer.valueOf(result);
      }
      else
      {
        // 100 stands in when the query returns null, so callers never size a column to 0 from this
        // path.
        value = 100;
      }
    } catch (Exception ex) {
        LOG.log(Level.SEVERE,"In method findMaxLengthForDescription, SQL Exception occurred.",ex);
        throw ex;
    }      
    return value;
  }

  /**
   * Same as findMaxLengthForDescription for any named column in this level's table, with the same
   * fallback of 100 on a null result.
   */
  public int findMaxLengthOfRowForColumn(LevelDO ldo,String columnName)throws SQLException
  {
      //given a table owner, a table name and a column, returns the maximum length of its values
            Connection cn = null;
            int value=0;
            ResultSet rs=null;
            LevelMapDO lmd = ldo.getLevelMapDO();
            String tableOwner = lmd.getOwner();
            String tableName =  lmd.getTableName();

    try {
        cn = ConnectionManager.getInstance().getClonedConnection();
    } catch (SQLException ex) {
        LOG.log(Level.SEVERE,"In method findMaxLengthOfRowForColumn, SQL Exception occurred.",ex);  
    }
        // The template takes column, owner and table; the caller's column name is pasted in as
        // given.
        String qry = String.format(getQuery(FIND_MAX_LENGTH), columnName, tableOwner, tableName);
            try {
      DBUtil dbu = DBUtil.getInstance(cn);
      dbu.setRaiseError(true);
      String result = dbu.executeReturnOneCol(qry);
      if ( result != null)
      {
          value = Integer.valueOf(result);
      }
      else
      {
        value = 100;
      }
    } catch (Exception ex) {
        LOG.log(Level.SEVERE,"In method findMaxLengthOfRowForColumn, SQL Exception occurred.",ex);
        throw ex;
    }      
            return value;
    }
  
  /**
   * Lists the analytic workspaces the template returns as OWNER.AW strings, dropping those owned
   * by SYS regardless of case; for example SALES and MYAW give SALES.MYAW.
   */
  public ArrayList<String> getAWsAvailableToUser()throws SQLException
    {
    Connection cn = null;
    ResultSet rs=null;
    ArrayList<String> awNames=new ArrayList<String>();
    String qry = getQuery(GET_AWS_AVAILABLE_TO_USER);
    try {
        cn = ConnectionManager.getInstance().getClonedConnection();
    } catch (SQLException ex) {
        LOG.log(Level.SEVERE,"In method getAWsAvailableToUser, SQL Exception occurred.",ex);  
    }
    try {
      DBUtil dbu = DBUtil.getInstance(cn);
      dbu.setRaiseError(true);
      List rows = dbu.executeReturnList(qry, null);
      Iterator rowIter = rows.iterator();
      while (rowIter.hasNext())
      {
        Map row = (Map)rowIter.next();
        String owner = (String)row.get("OWNER");
        String awName = (String)row.get("AW");
        // The owner is dereferenced before the comparison, so each row must carry an OWNER value.
        if (!owner.equalsIgnoreCase("SYS"))                        
        {
           awNames.add(owner+"."+awName);
        }
      }
      return awNames;
    } catch (Exception ex) {
      LOG.log(Level.SEVERE,"In method getAWsAvailableToUser, SQL Exception occurred.",ex);
      throw ex;
    } 
  }
  
  /**
   * Returns every workspace row as an AWDO with no owner filter, passing an empty bind map because
   * the template has no parameters; errors from the query are not caught here.
   */
  public List<AWDO> getAllAWsAvailableToUser(){
      Connection cn =null;
      ResultSet rs=null;
      List<AWDO> awList = new ArrayList<AWDO>();
      try {
          cn = ConnectionManager.getInstance().getClonedConnection();
      } catch (SQLException ex) {
          LOG.log(Level.SEVERE,"In method getAllAWsAvailableToUser, SQL Exception occurred.",ex);  
      }
      String qry = getQuery(GET_ALL_AWS_FOR_USER);
    DBUtil dbu = DBUtil.getInstance(cn);
    dbu.setRaiseError(true);
      List<Map<String, ?>> hmList = dbu.executeReturnList(qry,new HashMap<>());
      Iterator<Map<String, ?>> iter = hmList.iterator();
      while (iter.hasNext()){
        Map<String, ?> hm = iter.next();
        String owner = (String)hm.get("OWNER");
        String name = (String)hm.get("AW");
          AWDO awDO = new AWDO(owner,name);
        awList.add(awDO);
      }
      return awList;
  }
    
    /**
     * Lists the dimension names of one workspace using OWNER and AW_NAME bind parameters; names
     * are passed exactly as given, without upper-casing.
     */
    public List<String> getDimensionsInAW(String owner,String awName){
        List<String> dimensionNames = new ArrayList<String>();
        Connection cn = null;
          ResultSet rs=null;
          try {
              cn = ConnectionManager.getInstance().getClonedConnection();
          } catch (SQLException ex) {
              LOG.log(Level.SEVERE,"In method getDimensionsInAW, SQL Exception occurred.",ex);  
          } 
            String qry = getQuery(GET_ALL_DIMENSIONS_IN_ANALYTIC_WORKSPACE);
          DBUtil dbu = DBUtil.getInstance(cn);
          dbu.setRaiseError(true);
          Map<String,String> bindParams = new HashMap<String,String>();
          bindParams.put("OWNER",owner);
          bindParams.put("AW_NAME",awName);
          List<Map<String, ?>> hmList = dbu.executeReturnList(qry,bindParams);
          Iterator<Map<String, ?>> iter = hmList.iterator();
          while (iter.hasNext()){
            Map<String, ?> hm = iter.next();
            String name = (String)hm.get("DIMENSION_NAME");
            dimensionNames.add(name);
          }
        return dimensionNames;
    }
  
  /**
   * Reads the session user through the template on a cloned connection; errors are logged and
   * rethrown.
   */
  public String getCurrentUser()throws SQLException 
  {
    Connection cn = null;
    ResultSet rs = null;
    String qry = getQuery(GET_CURRENT_USER);
    try {
        cn = ConnectionManager.getInstance().getClonedConnection();
    } catch (SQLException ex) {
        LOG.log(Level.SEVERE,"In method getCurrentUser, SQL Exception occurred.",ex);  
    }
    try {
      DBUtil dbu = DBUtil.getInstance(cn);
      dbu.setRaiseError(true);
      return dbu.executeReturnOneCol(qry);
    } catch (Exception ex) {
      LOG.log(Level.SEVERE,"In method getCurrentUser, SQL Exception occurred.",ex);
      throw ex;
    }
  }
  
      // given an owner and a table name, returns the max value in the specified column as an int
      // if the value is null returns 0 - this is a helper method
  public int findMaxRowValueInTable(String owner,String tableName,String colName){
      Connection cn = null;
      int maxVal = 0;

        try {
            cn = ConnectionManager.getInstance().getClonedConnection();
        } catch (SQLException ex) {
            LOG.log(Level.SEVERE,"In method findMaxRowValueInTable, SQL Exception occurred.",ex);  
        }
        String qry = String.format(getQuery(FIND_MAX_ROW), colName, owner, tableName);
        String value = null;
        try {
          DBUtil dbu = DBUtil.getInstance(cn);
          dbu.setRaiseError(true);
            value = dbu.executeReturnOneCol(qry);
          // A null result leaves 0; a fractional value such as 12.5 throws NumberFormatException,
          // which is logged and also yields 0.
          if ( value != null)
          {
              maxVal = Integer.valueOf(value);
          }
        } catch (Exception ex) {
        LOG.log(Level.SEVERE,"In method findMaxRowValueInTable, SQL Exception occurred.",ex);
        }      
        return maxVal;
    }
    
  /**
   * True when the owner lookup returns any row for the upper-cased owner; an empty name gives
   * false without a query, and any error is logged and gives false.
   */
  public boolean isOwnerValid(String owner){
      boolean isOwnerValid = false;
      Connection cn = null;
      if (owner == null || owner.length() == 0)
      {
        return false;
      }
      try{
          cn= ConnectionManager.getInstance().getClonedConnection();
      } catch (SQLException ex) {
      LOG.log(Level.SEVERE,"In method isOwnerValid, SQL Exception occurred.",ex);  
      }
      String qry = getQuery(IS_OWNER_VALID);
      try {
          DBUtil dbu = DBUtil.getInstance(cn);
          dbu.setRaiseError(true);
          Map<String,String> bindParams = new HashMap<String,String>();
          // Upper-casing matches how unquoted identifiers are stored, so sales finds SALES.
          bindParams.put("OWNER",owner.toUpperCase());
          List retList = dbu.executeReturnList(qry,bindParams);
          if (!retList.isEmpty())
              isOwnerValid = true;
      } catch (Exception ex) {
          LOG.log(Level.SEVERE,"In method isOwnerValid, SQL Exception occurred.",ex);
      }      
    return isOwnerValid;
  }
  
  /**
   * Checks the upper-cased owner and table pair; a null owner throws inside the try and so yields
   * false.
   */
  public boolean isTableNameValid(String owner, String tableName) {
      boolean isTableNameValid = false;
      Connection cn = null;
      if (tableName == null || tableName.length() == 0)
      {
        return false;
      }
      try {
            cn = ConnectionManager.getInstance().getClonedConnection();
        } catch (SQLException ex) {
            LOG.log(Level.SEVERE,"In method isTableNameValid, SQL Exception occurred.",ex);  
        }
        // check if table name is valid given an owner
        String qry = getQuery(IS_TABLE_NAME_VALID);
        
        try {
          DBUtil dbu = DBUtil.getInstance(cn);
          dbu.setRaiseError(true);
          Map<String,String> bindParams = new HashMap<String,String>();
          bindParams.put("OWNER",owner.toUpperCase());
          bindParams.put("TABLE_NAME",tableName.toUpperCase());
          List retList = dbu.executeReturnList(qry,bindParams);
          if (!retList.isEmpty())
        	  isTableNameValid = true;
        } catch (Exception ex) {
            LOG.log(Level.SEVERE,"In method isTableNameValid, SQL Exception occurred.",ex);
        }     
        return isTableNameValid;
    }
  
  /**
   * Column check with all three names upper-cased and bound; false on an empty column name, no
   * matching row or any error.
   */
  public boolean isColumnNameValid (String owner, String tableName, String columnName) {
      boolean isColumnNameValid = false;
      Connection cn = null;
      if (columnName == null || columnName.length() == 0)
      {
        return false;
      }
      try{
          cn = ConnectionManager.getInstance().getClonedConnection();
      } catch (SQLException ex) {
            LOG.log(Level.SEVERE,"In method isColumnNameValid, SQL Exception occurred.",ex);  
      }
      // check if column name is valid given an owner and a table name
      String qry = getQuery(IS_COLUMN_NAME_VALID);
      try {
          DBUtil dbu = DBUtil.getInstance(cn);
          dbu.setRaiseError(true);
          Map<String,String> bindParams = new HashMap<String,String>();
          bindParams.put("OWNER",owner.toUpperCase());
          bindParams.put("TABLE_NAME",tableName.toUpperCase());
          bindParams.put("COLUMN_NAME",columnName.toUpperCase());
          List retList = dbu.executeReturnList(qry,bindParams);
          if (!retList.isEmpty())
              isColumnNameValid = true;
      } catch (Exception ex) {
          LOG.log(Level.SEVERE,"In method isColumnNameValid, SQL Exception occurred.",ex);
      }     
      return isColumnNameValid;
  }
  
  /**
   * Returns the template's single value for the table on the main connection, or null when the
   * lookup fails.
   */
  public String getLastTimeTableUpdated(String owner, String table) {
      String timeStamp = null;
      Connection cn = null;
      ResultSet rs = null;
      java.lang.String qry = null;
      cn = ConnectionManager.getInstance().getMainConnection();
      // Owner and table are formatted into the text, unlike the bound parameters of the dimension
      // lookup below.
      qry = String.format(getQuery(GET_LAST_TIME_TABLE_UPDATED), owner , table);
      try {
          DBUtil dbu = DBUtil.getInstance(cn);
          dbu.setRaiseError(true);
          timeStamp = dbu.executeReturnOneCol(qry);
      } catch (Exception ex) {
          LOG.log(Level.SEVERE,"In method getLastTimeTableUpdated, SQL Exception occurred.",ex);
      }
      return timeStamp;
  }
  
  /**
   * Looks up the last DDL time of a named object with upper-cased OWNER and OBJECT_NAME binds on
   * the main connection; errors are logged and give null.
   */
  public String getLastTimeDimensionModified(String owner, String objectName) {
      String timeStamp = null;
      Connection cn = null;
      ResultSet rs = null;
      String qry = null;
      cn = ConnectionManager.getInstance().getMainConnection();
      qry = getQuery(GET_LAST_DDL_TIME_DIMENSION_MODIFIED);
      try {
          DBUtil dbu = DBUtil.getInstance(cn);
          dbu.setRaiseError(true);
          Map<String,String> bindParams = new HashMap<String,String>();
          bindParams.put("OWNER",owner.toUpperCase());
          bindParams.put("OBJECT_NAME",objectName.toUpperCase());           
          timeStamp = dbu.executeReturnOneCol(qry,bindParams);
      } catch (Exception ex) {
          LOG.log(Level.SEVERE,"In method getLastTimeDimensionModified, SQL Exception occurred.",ex);
      }
      return timeStamp;
  }
  
  /**
   * Commits on a freshly cloned connection, logging rather than throwing any failure.
   */
  public void commit()
  {
    Connection cn=null;
    SQLParam sqlP = null;
    
    String qry = "commit";
    try {
            cn = ConnectionManager.getInstance().getClonedConnection();
        // The server time result is discarded; the catch above covers only the clone, since
        // getCurrentServerDateTime handles its own errors.
        getCurrentServerDateTime();
    } catch (SQLException ex) {
        LOG.log(Level.SEVERE,"In method commit, SQL Exception occurred.",ex);  
    }
    try {
      // A failed commit is logged and the method returns early; the finally still closes the
      // result set.
      sqlP = SQLWrapper.execute(cn, qry);
    } catch (SQLException ex) {
        LOG.log(Level.SEVERE,"In method commit, SQL Exception occurred.",ex);
            return ;
    } finally {
      if (sqlP != null)
        sqlP.closeResultSet();
    }
  }  
  
  /**
   * Mirror of commit that issues rollback on a cloned connection, logging rather than throwing
   * failures.
   */
  public void rollback()
  {
    Connection cn = null;
    SQLParam sqlP = null;
    String qry = "rollback";
    try {
          cn = ConnectionManager.getInstance().getClonedConnection();
          getCurrentServerDateTime();
    } catch (SQLException ex) {
        LOG.log(Level.SEVERE,"In method rollback, SQL Exception occurred.",ex);  
    }
    try {
      sqlP = SQLWrapper.execute(cn, qry);
    } catch (SQLException ex) {
        LOG.log(Level.SEVERE,"In method rollback, SQL Exception occurred.",ex);
            return ;
      } finally {
      if (sqlP != null)
        sqlP.closeResultSet();
    }
  }
  
  /**
   * Returns the server time text from the template, or an empty string when the lookup fails.
   */
  public String getCurrentServerDateTime() {
    Connection cn = null;
    String qry = getQuery(GET_SERVER_DATE_TIME);
    String timeStamp = "";
    try {
            cn = ConnectionManager.getInstance().getClonedConnection();
    } catch (SQLException ex) {
        LOG.log(Level.SEVERE,"In method getCurrentServerDateTime, SQL Exception occurred.",ex);  
    }
    try {
      DBUtil dbu = DBUtil.getInstance(cn);
      dbu.setRaiseError(true);
      timeStamp = dbu.executeReturnOneCol(qry);
    } catch (Exception ex) {
       LOG.log(Level.SEVERE,"In method getCurrentServerDateTime, Exception occurred.",ex);
    }
    return timeStamp;
  }
 
  }
