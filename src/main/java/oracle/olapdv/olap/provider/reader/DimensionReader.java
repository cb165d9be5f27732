/*
 * Reads the hierarchies, attributes and hierarchy levels of one dimension at a time, each through
 * its own named SQL statement loaded from the same XML resource that AwReader uses. The owner
 * given at construction is bound into every query together with the dimension name. Levels depend
 * on hierarchies: getHierarchyLevelDOs finds each level's hierarchy on the DimensionDO by name and
 * attaches the level to it, so the dimension's hierarchies must be set first.
 */
package oracle.olapdv.olap.provider.reader;

import java.math.BigDecimal;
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
import oracle.olapdv.olap.model.AttributeDO;
import oracle.olapdv.olap.model.DimensionDO;
import oracle.olapdv.olap.model.HierarchyDO;
import oracle.olapdv.olap.model.LevelDO;

public class DimensionReader {

	/**
	 * Static and separate from AwReader's copy; it is loaded lazily by getQuery and assigned only
	 * through addQueries.
	 */
	private static Queries queries = null;
	private Logger LOG = Logger.getLogger( DimensionReader.class.getName());

	private static final String XMLFILE = "olapdvreaderqueries.xml";

	private final String GET_HIERARCHY_NAME_AND_TYPE = "get_hierarchy_name_and_type";
	private final String GET_ATTRIBUTE_DETAILS = "get_attribute_details";
	private final String GET_HIERARCHY_LEVEL_DETAILS = "get_hierarchy_level_details";
	
	private String m_awName;
	private String m_owner;

	/**
	 * The owner is bound as OWNER in each query below.
	 */
	public DimensionReader(String owner, String awName) 
	{
		m_owner = owner;
		m_awName = awName;
	}

	private String getQuery(String queryId) 
	{
		// Lazy load on the first lookup; later calls reuse the shared query set.
		if (queries == null) 
		{
			try 
			{
				JavaXMLBind.BindToJavaStr(JavaXMLBind.LoadDocument(
						getClass(), XMLFILE), "oracle.olap.app.table", this);
			} 
			catch (Exception e) 
			{
				LOG.log(Level.WARNING, e.getLocalizedMessage(), e);
			}
		}
		return queries.getSQL(queryId);
	}

	public void addQueries(Queries queries) {
		DimensionReader.queries = queries;
	}

	public ArrayList<HierarchyDO> getHierarchyDOs(String sDimName) {

		String query = getQuery(GET_HIERARCHY_NAME_AND_TYPE);

		Connection con = null;
		 try
		 {
			 con = ConnectionManager.getInstance().getClonedConnection();
		 }
		 catch(SQLException e)
		 {
			 LOG.log(Level.SEVERE, "In method getHierarchyDOs, SQL Exception occurred.", e);
		 }
		ArrayList hierarchyDOs = new ArrayList();
		DBUtil db = DBUtil.getInstance(con);
		db.setRaiseError(true);
		List<Map<String, Object>> rows = null;
	
		Map<String, Object> args = new HashMap<String, Object>();
		
		args.put("OWNER", m_owner);
		args.put("DIMENSION_NAME", sDimName);

		rows = (List) db.executeReturnList(query ,args);

		// One HierarchyDO per row, holding only its name; levels are added later by
		// getHierarchyLevelDOs, and no rows give an empty list.
		for(Map<String, Object> row : rows)
		{
			HierarchyDO hierDO =  new HierarchyDO(((String)row.get("HIERARCHY_NAME")));
			hierarchyDOs.add(hierDO);
		}

		return hierarchyDOs;
	}

	public ArrayList<AttributeDO> getAttributeDOs(DimensionDO dimDO) {

		String query = getQuery(GET_ATTRIBUTE_DETAILS);

		Connection con = null;
		 try
		 {
			 con =  ConnectionManager.getInstance().getClonedConnection();
		 }
		 catch(SQLException e)
		 {
			 LOG.log(Level.SEVERE, "In method getAttributeDOs, SQL Exception occurred.", e);
		 }
		ArrayList attributeDOs = new ArrayList();
		DBUtil db = DBUtil.getInstance(con);
		db.setRaiseError(true);
		List<Map<String, Object>> rows = null;
		Map<String, Object> args = new HashMap<String, Object>();
		
		args.put("OWNER", m_owner);
		args.put("DIMENSION_NAME", dimDO.getName());

		rows = (List) db.executeReturnList(query ,args);

		// Each attribute carries its ATTRIBUTE_NAME and ATTRIBUTE_ROLE, and rows keep query order.
		for(Map<String, Object> row : rows)
		{
			AttributeDO attributeDO =  new AttributeDO(((String)row.get("ATTRIBUTE_NAME")));
			attributeDO.setAttributeRole((String)row.get("ATTRIBUTE_ROLE"));
			attributeDOs.add(attributeDO);
		}

		return attributeDOs;
	}

	public ArrayList<LevelDO> getHierarchyLevelDOs(DimensionDO dimDO) 
	{

		String query = getQuery(GET_HIERARCHY_LEVEL_DETAILS);

		Connection con = null;
		 try
		 {
			 con = ConnectionManager.getInstance().getClonedConnection();
		 }
		 catch(SQLException e)
		 {
			 LOG.log(Level.SEVERE, "In method getHierarchyLevelDOs, SQL Exception occurred.", e);
		 }
		ArrayList levelDOs = new ArrayList();
		DBUtil db = DBUtil.getInstance(con);
		db.setRaiseError(true);
		List<Map<String, Object>> rows = null;
		LevelDO levelDO = null;

		HierarchyDO hierDO = null;
		Map<String, Object> args = new HashMap<String, Object>();
		
		args.put("OWNER", m_owner);
		args.put("DIMENSION_NAME", dimDO.getName());

		rows = (List) db.executeReturnList(query ,args);

		for(Map<String, Object> row : rows)
		{
			String sHierName = (String)row.get("HIERARCHY_NAME");
			String sLevName = (String)row.get("LEVEL_NAME");
			// Precondition: the hierarchy named in the row must already be on dimDO, which
			// setHierarchyDOs with the result of getHierarchyDOs provides.
			hierDO = dimDO.getHierarchyDOFromName(sHierName);
			levelDO = new LevelDO(hierDO, sLevName);
			// ORDER_NUM arrives as BigDecimal, the JDBC mapping for an Oracle NUMBER, and is
			// 0-based; adding 1 gives a 1-based depth, so ORDER_NUM 0 becomes depth 1 and 2
			// becomes 3.
			levelDO.setDepth(((BigDecimal)row.get("ORDER_NUM")).intValue()+1);
			// Each level is both attached to its hierarchy and collected in the returned flat
			// list, so callers may use either.
			hierDO.addLevelDO(levelDO);
			levelDOs.add(levelDO);
		}

		return levelDOs;
	}
}
