/*
 * Reads analytic workspace metadata through SQL statements looked up by id in an XML resource: the
 * current user name, the AW that holds a cube, the dimensions of an AW, and whether cached
 * dimension timestamps still match the database. Each query method takes a cloned connection from
 * ConnectionManager, wraps it in DBUtil with errors raised, and passes named bind values in a map.
 */
package oracle.olapdv.olap.provider.reader;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.dbtools.db.DBUtil;
import oracle.olap.app.JavaXMLBind;
import oracle.olap.app.table.Queries;
import oracle.olapdv.connection.ConnectionManager;
import oracle.olapdv.olap.model.DimensionDO;
import oracle.olapdv.query.QueryManager;

public class AwReader
{
  /**
   * Static, so the parsed query set is shared by all instances and loaded at most once if loading
   * succeeds; addQueries is the only place it is assigned.
   */
  private static Queries queries = null;
  private Logger LOG = Logger.getLogger( AwReader.class.getName());
  
  private static final String XMLFILE = "olapdvreaderqueries.xml";
  
  /**
   * Ids of statements in the XML resource, passed to getQuery.
   */
  private final String GET_CURRENT_USER_NAME = "get_current_user_name";
  private final String GET_AW_NAME_FROM_CUBE_NAME = "get_aw_name_from_cube_name";
  private final String GET_DIMENSION_NAME_AND_TYPE = "get_dimension_name_and_type";
  
  private String getQuery(String queryId) {
    // Loading is lazy: the XML is bound only on the first lookup, with this instance handed to the
    // binder as the target.
    if (queries == null) {
      try {
        JavaXMLBind.BindToJavaStr(JavaXMLBind.LoadDocument(getClass(), XMLFILE), "oracle.olap.app.table", this);
      }
      catch (Exception e) {
        LOG.log(Level.WARNING, e.getLocalizedMessage(), e);
      }
    }
    return queries.getSQL(queryId);
  }
  
  public void addQueries(Queries queries) {
    AwReader.queries = queries;
  }
  
	/**
	 * Get Current User name from dual.
	 * 
	 * @return {@link String}
	 */
	public String getCurrentUserNameFromDual() {
		

		String query = getQuery(GET_CURRENT_USER_NAME);
		 
		
		Connection con = null;
		 try
		 {
			 con = ConnectionManager.getInstance().getClonedConnection();
		 }
		 catch(SQLException e)
		 {
			 LOG.log(Level.SEVERE, "In method getCurrentUserNameFromDual, SQL Exception occurred.", e);
		 }
		DBUtil db = DBUtil.getInstance(con);
		db.setRaiseError(true);

		// The single value returned is upper-cased, so scott comes back as SCOTT.
		return db.executeReturnOneCol(query).toUpperCase();
	}

	public String getAwNameFromCubeName(String modelOwner,
			String cubeName) {

		String query = getQuery(GET_AW_NAME_FROM_CUBE_NAME);

		Connection con = null;
		 try
		 {
			 con = ConnectionManager.getInstance().getClonedConnection();
		 }
		 catch(SQLException e)
		 {
			 LOG.log(Level.SEVERE, "In method getAwNameFromCubeName, SQL Exception occurred.", e);
		 }
		DBUtil db = DBUtil.getInstance(con);
		db.setRaiseError(true);
		// Values are bound by name, so OWNER and CUBE_NAME must match the bind names in the stored
		// query.
		Map<String,Object> args = new HashMap<String, Object>();

		args.put("OWNER", modelOwner);
		args.put("CUBE_NAME", cubeName);
		// The first column of the result is returned as the AW name.
		return db.executeReturnOneCol(query, args);
	}

	public ArrayList<DimensionDO> getDimensionDOs(String sAwOwner,
			String sAwName) {

		String query = getQuery(GET_DIMENSION_NAME_AND_TYPE);

		Connection con = null;
		 try
		 {
			 con = ConnectionManager.getInstance().getClonedConnection();
		 }
		 catch(SQLException e)
		 {
			 LOG.log(Level.SEVERE, "In method getDimensionDOs, SQL Exception occurred.", e);
		 }
		ArrayList dimDOs = new ArrayList();
		DBUtil db = DBUtil.getInstance(con);
		db.setRaiseError(true);
		List<Map<String, Object>> rows = null;
		Map<String, Object> args = new HashMap<String, Object>();
		
		args.put("AW_NAME", sAwName);
		args.put("OWNER", sAwOwner);
		
		rows = (List) db.executeReturnList(query ,args);

		// One DimensionDO per row, in the order the query returns, carrying DIMENSION_NAME and
		// DIMENSION_TYPE; no rows give an empty list.
		for(Map<String, Object> row : rows)
		{
			DimensionDO dimDO = new DimensionDO(((String)row.get("DIMENSION_NAME")));
			dimDO.setDimensionType((String)row.get("DIMENSION_TYPE"));
			dimDOs.add(dimDO);
		}

		return dimDOs;

	}
	
	/*
	 * Check if time stamp of last modified dimensions have changed 
	 */
	public boolean isDimensionMetadataCacheCurrent(String modelOwner,java.util.List<DimensionDO> dimensions)
	{
		 // Starts true, so an empty dimension list counts as current.
		 boolean isDimensionMetadataCacheCurrent= true;
    
		 try
		 {
			 ConnectionManager.getInstance().getClonedConnection();
		 }
		 catch(SQLException e)
		 {
			 LOG.log(Level.SEVERE, "In method isDimensionMetadataCacheCurrent, SQL Exception occurred.", e);
		 }

		 QueryManager qm = new QueryManager();

		for(DimensionDO dimensionDO :dimensions)
		{
			String origTime =  dimensionDO.getLastTimeDimensionModified();
			// A dimension with no stored timestamp has nothing to compare against, so the cache is
			// treated as stale and the loop stops at once.
			if(origTime==null) {
				isDimensionMetadataCacheCurrent= false;
        break;
      }
			String latestTime = qm.getLastTimeDimensionModified(modelOwner, dimensionDO.getName());
			// The comparison ignores case, so only a difference beyond letter case marks the cache
			// stale. The first such mismatch ends the loop.
			if(!latestTime.equalsIgnoreCase(origTime)) {
				isDimensionMetadataCacheCurrent= false;
        break;
      }
		}
		
    return isDimensionMetadataCacheCurrent;
  }
}
