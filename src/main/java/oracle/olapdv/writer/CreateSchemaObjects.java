package oracle.olapdv.writer;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.jdbc.OracleResultSet;
import oracle.olapdv.connection.ConnectionManager;
import oracle.olapdv.util.jdbc.SQLParam;
import oracle.olapdv.util.jdbc.SQLWrapper;

/**
 * Creates on demand the schema objects used for dimension data validation, and upgrades an older
 * OLAP_DIM_VALIDATE_LAST_RUN table. Each helper opens its own cloned connection from
 * ConnectionManager.
 */
public class CreateSchemaObjects {
	
	private static final Logger LOG = Logger.getLogger(CreateSchemaObjects.class.getName());
	
	/**
	 * Check whether the OLAP_DIM_DATA_VALIDATION table and the OLAP_DIM_DATA_VALIDATE_SEQ sequence exist
	 * in the user's schema.  If OLAP_DIM_DATA_VALIDATION does not exist, the user must have create table 
	 * privileges.  If OLAP_DIM_DATA_VALIDATE_SEQ does not exist, the user must have create sequence privileges.
	 *
	 */
	public boolean create()
	{
		boolean returnValue = true;
		
		try {
			// Nothing is created or checked unless both privileges are held, so this returns false
			// even when every object already exists.
			if (checkPrivilegesSatisfied())
			{
				// Check for and create OLAP_DIM_DATA_VALIDATION table
				if (!tableExists("OLAP_DIM_DATA_VALIDATION"))
				{
					createTable();
				}
				
				// Check for and create OLAP_DIM_VALIDATE_LAST_RUN table
				if (!tableExists("OLAP_DIM_VALIDATE_LAST_RUN"))
				{
					createLastRunTable();
				}
				else
				{
					// An existing last-run table without MODEL_OWNER is taken to be the older
					// layout and gets the column added instead of being recreated, so its existing
					// rows are kept.
					if (!checkLastRunTableIsCurrent())
					{
						addModelOwnerToLastRunTable();
					}
				}
				// The sequence is checked on its own, so a schema that has both tables but no
				// sequence still gets one.
				if (!sequenceExists())
				{
					createSequence();
				}
			}
			else
			{
				returnValue = false;
				LOG.log(Level.SEVERE, "In method create, user does not have either create table or create sequence privileges");
			}
		} catch (SQLException sqle) {
			// The first SQLException stops the remaining steps. Objects created before it stay in
			// place, because Oracle commits each DDL statement as it runs, so a later call creates
			// only what is still missing.
			returnValue = false;
			LOG.log(Level.SEVERE, "In method create, SQL Exception occurred.", sqle);
		}
		// True only when the privileges were present and every needed existence check and DDL
		// statement completed without an SQLException.
		return returnValue;
	}
	
	/*
	 * Invoked when the privileges must be checked. The session must have both
	 * of the following privileges:
     *  CREATE TABLE
     *  CREATE SEQUENCE
     */
	private boolean checkPrivilegesSatisfied()
	{
		boolean returnValue = false;    
		int satisfied = 0;    
		Connection conn = null;
	    SQLParam param = null;
	    
		try
	    {
	      conn = ConnectionManager.getInstance().getClonedConnection();
	    } catch (SQLException sqle)
	    {
	      LOG.log(Level.SEVERE, "In method checkPrivilegesSatisfied, SQL Exception occurred.", sqle);
	    }
		String sql = "SELECT PRIVILEGE FROM SESSION_PRIVS";
		// The masks are ORed into one bit set. For example, CREATE TABLE alone gives 1 and CREATE
		// SEQUENCE alone gives 2; only both together give 3, which passes the check below.
		int CREATE_TABLE_MASK = 1;  // 1st bit to represent if CREATE TABLE privilege is there
		int CREATE_SEQ_MASK = 2;   // 2nd bit to represent if CREATE SEQUENCE privilege is there
		
		try
	    {
	      param = SQLWrapper.execute(conn, sql);
	      OracleResultSet result = param.getResultSet();
	      
	      while (result.next())
	      {
	         String aPrivilege = result.getString("PRIVILEGE");
	         
	         // Because OR is idempotent, a privilege listed more than once still sets its bit only
	         // once. Any other privilege is ignored.
	         if (aPrivilege.equalsIgnoreCase("CREATE TABLE"))
	         {
	           satisfied |= CREATE_TABLE_MASK;
	         }
	         else if (aPrivilege.equalsIgnoreCase("CREATE SEQUENCE"))
	         {
	           satisfied |= CREATE_SEQ_MASK;
	         } 
	      }
	    }
	    catch (SQLException sqle)
	    {
	    	// This exception is not rethrown. The method then returns true only if both bits were
	    	// set before the failure.
	    	sqle.fillInStackTrace();
	    } finally {
	      if (param != null) {
	        param.closeResultSet();
	      }
	    }
		
		// Both privileges are required
		if (satisfied == (CREATE_TABLE_MASK | CREATE_SEQ_MASK))
		   returnValue = true;
		
		return returnValue;
	}
	
	/*
	 * Look in the USER_TABLES view for a table with the given name. If this table
	 * has been created, then there should be a record found in USER_TABLES for
	 * the table (which is owned by this user).
	 */
	public boolean tableExists(String tablename) throws SQLException
	{
		boolean exists = false;
		Connection conn = null;
		SQLParam param = null;
		
		try
	    {
	      conn = ConnectionManager.getInstance().getClonedConnection();
	    } catch (SQLException sqle)
	    {
	      LOG.log(Level.SEVERE, "In method tableExists, SQL Exception occurred.", sqle);
	    }
		// Quotes in the name are doubled so it stays a single SQL literal
		String sql = "SELECT TABLE_NAME FROM USER_TABLES WHERE TABLE_NAME = '" + String.valueOf(tablename).replace("'", "''") + "'";
		try
	    {
	      param = SQLWrapper.execute(conn, sql);
	      
	      OracleResultSet result = param.getResultSet();
	      
	      // Any matching row means the table exists. The name is compared exactly, and USER_TABLES
	      // stores unquoted names in upper case, so callers pass names in upper case.
	      while (result.next()) {
	        exists = true;
	      }
	    }
	    catch (SQLException sqle)
	    {
	      sqle.fillInStackTrace();
	      throw sqle;
	    } finally {
	      if (param != null) {
	        param.closeResultSet();
	      }
	    }
	    return exists;
	} 
	
	
	/*
	 * Look in the USER_SEQUENCES view for the sequence used by the DIV utilities. 
	 * If this sequence has been created, then there should be a record found in 
	 * USER_SEQUENCES for the sequence (which is owned by this user).
	 */
	public boolean sequenceExists() throws SQLException
	{
		boolean exists = false;
		Connection conn = null;
		SQLParam param = null;
		
		try
	    {
	      conn = ConnectionManager.getInstance().getClonedConnection();
	    } catch (SQLException sqle)
	    {
	      LOG.log(Level.SEVERE, "In method sequenceExists, SQL Exception occurred.", sqle);
	    }
		// The sequence name is fixed and upper case, which matches how USER_SEQUENCES stores the
		// unquoted name used in createSequence.
		String sql = "SELECT SEQUENCE_NAME FROM USER_SEQUENCES WHERE SEQUENCE_NAME = 'OLAP_DIM_DATA_VALIDATE_SEQ'";
		
		try
	    {
	      param = SQLWrapper.execute(conn, sql);
	      
	      OracleResultSet result = param.getResultSet();
	      
	      while (result.next()) {
	        exists = true;
	      }
	    }
	    catch (SQLException sqle)
	    {
	      sqle.fillInStackTrace();
	      throw sqle;
	    } finally {
	      if (param != null) {
	        param.closeResultSet();
	      }
	    }
	    return exists;
	} 
	
	/*
	 * Create the table OLAP_DIM_DATA_VALIDATION
	 */
	private void createTable() throws SQLException
	{
		Connection conn = null;
	    SQLParam param = null;
	    
		try
	    {
	      conn = ConnectionManager.getInstance().getClonedConnection();
	    } catch (SQLException sqle)
	    {
	      LOG.log(Level.SEVERE, "In method createTable, SQL Exception occurred.", sqle);
	    }
		// Identifier columns hold up to 30 characters and table and column names up to 128. Counts
		// and depth are unconstrained NUMBERs, and row_key is the only NOT NULL column.
		String sql = "create table olap_dim_data_validation(row_key number not null, " +
    			 "model_owner varchar2(30), model_name varchar2(30), " +
                 "dimension_name varchar2(30), hierarchy_name varchar2(30), " +
                 "level_name varchar2(30), parent_level_name varchar2(30), depth number, " +
    			 "table_owner varchar2(128), dimension_table varchar2(128), " +
                 "member_column varchar2(128), description_column varchar2(128), " +
                 "parent_join_column varchar2(128), dimension_type varchar2(30), " +
                 "count_dist_mbr number, count_dist_desc number, count_null_mbr_rows number, " +
                 "count_null_desc_rows number, count_mp_mbr number, count_mp_desc number, " +
                 "count_mbr_with_null_desc number, count_mbr_with_mult_desc number, "+
                 "count_desc_with_mult_mbr number, count_nonunique_mbr number," +
                 "last_time_validated varchar2(60), attributes varchar2(4000), " +
    			 "properties varchar2(4000))";
		
		try
	    {
	      param = SQLWrapper.execute(conn, sql);
	    }
	    catch (SQLException sqle)
	    {
	      sqle.fillInStackTrace();
	      throw sqle;
	    } finally {
	      if (param != null) {
	        param.closeResultSet();
	      }
	    } 
	}
	
	/*
	 * Create the table OLAP_DIM_VALIDATE_LAST_RUN
	 */
	private void createLastRunTable() throws SQLException
	{
		Connection conn = null;
	    SQLParam param = null;
	    
		try
	    {
	      conn = ConnectionManager.getInstance().getClonedConnection();
	    } catch (SQLException sqle)
	    {
	      LOG.log(Level.SEVERE, "In method createLastRunTable, SQL Exception occurred.", sqle);
	    }
	    // MODEL_OWNER is included here, so a newly created table already passes
	    // checkLastRunTableIsCurrent.
	    String sql = "create table olap_dim_validate_last_run (model_owner varchar2(30), " +
	      	"model_name varchar2(30), report_name varchar2(128), last_time_validated varchar2(60))";
		
		try
	    {
	      param = SQLWrapper.execute(conn, sql);
	    }
	    catch (SQLException sqle)
	    {
	      sqle.fillInStackTrace();
	      throw sqle;
	    } finally {
	      if (param != null) {
	        param.closeResultSet();
	      }
	    } 
	}
	
	/*
	 * Check whether the OLAP_DIM_VALIDATE_LAST_RUN is the latest
	 */
	private boolean checkLastRunTableIsCurrent() throws SQLException
	{
		boolean current = false;
		Connection conn = null;
		SQLParam param = null;
		
		try
	    {
	      conn = ConnectionManager.getInstance().getClonedConnection();
	    } catch (SQLException sqle)
	    {
	      LOG.log(Level.SEVERE, "In method checkLastRunTableIsCurrent, SQL Exception occurred.", sqle);
	    }
	    // The presence of the MODEL_OWNER column is the only sign used to tell a current last-run
	    // table from an older one.
	    String sql = "SELECT COLUMN_NAME FROM USER_TAB_COLUMNS WHERE " +
	    		"TABLE_NAME = 'OLAP_DIM_VALIDATE_LAST_RUN' AND " +
	    		" COLUMN_NAME = 'MODEL_OWNER'";
		
		try
	    {
	      param = SQLWrapper.execute(conn, sql);
	      
	      OracleResultSet result = param.getResultSet();
	      
	      while (result.next()) {
	        current = true;
	      }
	    }
	    catch (SQLException sqle)
	    {
	      sqle.fillInStackTrace();
	      throw sqle;
	    } finally {
	      if (param != null) {
	        param.closeResultSet();
	      }
	    }
	    return current;
	}
	
	/*
	 * Add the model owner column to  the OLAP_DIM_VALIDATE_LAST_RUN table
	 */
	private void addModelOwnerToLastRunTable() throws SQLException
	{
		Connection conn = null;
	    SQLParam param = null;
	    
		try
	    {
	      conn = ConnectionManager.getInstance().getClonedConnection();
	    } catch (SQLException sqle)
	    {
	      LOG.log(Level.SEVERE, "In method addModelOwnerToLastRunTable, SQL Exception occurred.", sqle);
	    }
		// ADD places the column after the existing ones and leaves it null in rows that already
		// exist.
		String sql = "ALTER TABLE OLAP_DIM_VALIDATE_LAST_RUN ADD MODEL_OWNER VARCHAR2(30)";
		
		try
	    {
	      param = SQLWrapper.execute(conn, sql);
	    }
	    catch (SQLException sqle)
	    {
	      sqle.fillInStackTrace();
	      throw sqle;
	    } finally {
	      if (param != null) {
	        param.closeResultSet();
	      }
	    } 
	}
	/*
	 * Create the sequence OLAP_DIM_DATA_VALIDATE_SEQ owned by this user.
	 */
	private void createSequence() throws SQLException
	{
		Connection conn = null;
	    SQLParam param = null;
	    
		try
	    {
	      conn = ConnectionManager.getInstance().getClonedConnection();
	    } catch (SQLException sqle)
	    {
	      LOG.log(Level.SEVERE, "In method createSequence, SQL Exception occurred.", sqle);
	    }
		// ORDER makes Oracle hand out numbers in request order, starting at 1 and rising by 1.
		String sql = "create sequence olap_dim_data_validate_seq " +
				"increment by 1 start with 1 minvalue 1 order";
		
		try
	    {
	      param = SQLWrapper.execute(conn, sql);
	    }
	    catch (SQLException sqle)
	    {
	      sqle.fillInStackTrace();
	      throw sqle;
	    } finally {
	      if (param != null) {
	        param.closeResultSet();
	      }
	    }    
	}
    
	
}
