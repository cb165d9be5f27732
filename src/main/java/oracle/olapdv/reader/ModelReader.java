/*
 * Reads an OLAP model's dimensions, hierarchies and levels from query rows and builds a linked
 * ValidateModelDO graph, then adds source column data types and validation report figures to it.
 * SQL text is looked up by id from an XML resource that is bound on first use into a static
 * Queries object shared by every ModelReader. populateDataValidationObjectModel walks the
 * model-details rows in order and groups consecutive rows into DimensionDO and HierarchyDO
 * objects. For each level it asks getColumnDataType for the member and description column types,
 * then hands the finished model to ValidationReader. readValidateTable registers the result with
 * the ValidateTopDO singleton, and the fillIn methods re-query types for a level or model that
 * already exists.
 */
package oracle.olapdv.reader;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.dbtools.db.DBUtil;
import oracle.olap.app.JavaXMLBind;
import oracle.olap.app.table.Queries;
import oracle.olapdv.connection.ConnectionManager;
import oracle.olapdv.olap.model.DimensionDO;
import oracle.olapdv.olap.model.HierarchyDO;
import oracle.olapdv.olap.model.LevelDO;
import oracle.olapdv.olap.model.LevelMapDO;
import oracle.olapdv.olap.model.ModelMapDO;
import oracle.olapdv.olap.model.ValidateModelDO;
import oracle.olapdv.olap.model.ValidateTopDO;

/*
  WHAT
    Reads information from Table Access "component" views.
*/
public class ModelReader
{
  private Logger LOG = Logger.getLogger(ModelReader.class.getName());  
  private static final String XMLFILE = "olapdvreaderqueries.xml";
  /**
   * Static, so it is shared across instances; it stays null until the first getQuery call triggers
   * binding, which sets it through addQueries.
   */
  private static Queries queries;
  //
  // Queries
  //
  private final String GET_AW_NAME_FROM_CUBE_NAME = "get_aw_name_from_cube_name";
  /**
   * Each constant is a query id looked up in the XML resource through getQuery, not SQL text
   * itself.
   */
  private final String GET_AW_NAME_FROM_DIMENSION_NAME    = "get_aw_name_from_dimension_name";
  private final String GET_MODEL_NAMES             = "get_model_names";
  private final String GET_MODEL_DETAILS           = "get_model_details";
  private final String GET_COLUMN_DATA_TYPE           = "get_column_data_type";
  
  /**
   * Loads up the queries from an XML file
   */
  private String getQuery(String queryId) {
    // Binding happens only while the shared field is still null; JavaXMLBind calls back addQueries
    // on this instance, and any exception during loading is logged as a warning, not rethrown.
    if(queries == null) {
      try {
      // Create the queries object by binding the XML file at start-up
        JavaXMLBind.BindToJavaStr(JavaXMLBind.LoadDocument(getClass(), XMLFILE), "oracle.olap.app.table",this);
      }
      catch(Exception ex) { LOG.log(Level.WARNING, ex.getLocalizedMessage(), ex); }
    }
    // Resolves the id against whichever Queries object the binding stored.
    return queries.getSQL(queryId);
  }

  // Called by JavaXMLBind
  public void addQueries(Queries q) { 
          // Writes the static field, so a binding started by one instance serves all later
          // ModelReader instances.
          queries = q; 
  }
  
  /**
   * Clones a connection from ConnectionManager, binds OWNER and CUBE_NAME and returns the single
   * column value of the query result. A SQLException from cloning is logged at SEVERE and
   * execution continues to the query.
   */
  public String getAwNameFromCubeName(String modelOwner,String cubeName) {
          Connection conn = null;
          String get_aw_name_from_cube_name = getQuery(GET_AW_NAME_FROM_CUBE_NAME);
    try {
      conn = ConnectionManager.getInstance().getClonedConnection();
    } catch (SQLException sqle) {
        LOG.log(Level.SEVERE,"In method getAwNameFromCubeName " + sqle);		  		  
    }
    DBUtil dbUtil = DBUtil.getInstance( conn );
    dbUtil.setRaiseError(true);

    // Keys must match the bind placeholder names used in the SQL stored under this query id.
    Map bindMap = new HashMap();
    bindMap.put("OWNER",modelOwner);
    bindMap.put("CUBE_NAME",cubeName);
    return dbUtil.executeReturnOneCol( get_aw_name_from_cube_name, bindMap );
  }

  /**
   * Same steps as getAwNameFromCubeName, but the second bind variable is DIMENSION_NAME.
   */
  public String getAwNameFromDimensionName(String modelOwner,String dimensionName) {
          Connection conn = null;
          String get_aw_name_from_dimension_name = getQuery(GET_AW_NAME_FROM_DIMENSION_NAME);
    try {
      conn = ConnectionManager.getInstance().getClonedConnection();
    } catch (SQLException sqle) {
        LOG.log(Level.SEVERE,"In method getAwNameFromDimensionName " + sqle);		  		  
    }
    DBUtil dbUtil = DBUtil.getInstance( conn );
    dbUtil.setRaiseError(true);
    
    Map bindMap = new HashMap();
    bindMap.put("OWNER",modelOwner);
    bindMap.put("DIMENSION_NAME",dimensionName);
    return dbUtil.executeReturnOneCol( get_aw_name_from_dimension_name, bindMap );
  }
  
  /**
   * Builds the model graph for one owner and model and adds it to the ValidateTopDO singleton. The
   * null connection passed on is replaced inside populateDataValidationObjectModel, which clones
   * its own.
   */
  public void readValidateTable(String modelOwner,String modelName) {
    // reads Model information from Table Access "component" view
    
    Connection conn = null;

    ValidateModelDO validateModelDO = this.populateDataValidationObjectModel(conn,modelOwner,modelName);    
    
    // adds the model to the top-level validation object
    ValidateTopDO.getInstance().addNewValidateModel(validateModelDO);
  }

  /**
   * Rows must arrive grouped: a new DimensionDO starts whenever DIMENSION_NAME differs from the
   * previous row's (case-insensitive), and a new HierarchyDO starts when only HIERARCHY_NAME
   * differs. For example, rows (TIME,CAL,YEAR), (TIME,CAL,MONTH), (TIME,FIS,YEAR), (PROD,STD,ALL)
   * yield TIME with CAL[YEAR,MONTH] and FIS[YEAR], then PROD with STD[ALL]. A dimension that
   * reappears after another dimension's rows gets a second DimensionDO. Each dimension is added to
   * the model when the next one starts, and the last is added after the loop.
   */
  public ValidateModelDO populateDataValidationObjectModel(Connection conn,String modelOwner,String modelName) {
      // populates a ValidateModelDO object associate with modelName
      ValidateModelDO validateModelDO = null;
      
      String bm_qry =  getQuery(GET_MODEL_DETAILS);
      String curr_dimension = null;
      String curr_hierarchy = null;
      Map row;
      
      try {
        // The connection argument is overwritten here, so the passed value is never used for the
        // queries below.
        conn = ConnectionManager.getInstance().getClonedConnection();
      } catch (SQLException sqle) {
          LOG.log(Level.SEVERE,"In method populateDataValidationObjectModel, SQL Exception occurred. " + sqle);
      }
        
      DimensionDO currDimensionDO = null;
      HierarchyDO currHierarchyDO = null;
      LevelDO ldo = null;
      LevelMapDO lmdo = null;
      validateModelDO = new ValidateModelDO(modelOwner,modelName);
      // top_of_loop marks the first row, which has no previous names to compare against.
      // emptyModel stays true when no rows come back, which keeps a null dimension out of the
      // model.
      boolean top_of_loop = true;
      boolean emptyModel = true;
      DBUtil dbUtil = DBUtil.getInstance( conn );
      dbUtil.setRaiseError(true);
      Map bindMap = new HashMap();
      bindMap.put("MODEL_OWNER",modelOwner);
      bindMap.put("MODEL_NAME",modelName);
      List l_rows = dbUtil.executeReturnList( bm_qry, bindMap );
      Iterator itr = l_rows.iterator();
      while(itr.hasNext()) {
        row = (Map)itr.next();
        emptyModel = false;

        String levelName = (String)row.get("LEVEL_NAME");

        ldo = new LevelDO(levelName);
        ldo.setModelName(modelName);
        
        // DEPTH is read as a BigDecimal and converted to int.
        ldo.setDepth(((BigDecimal)row.get("DEPTH")).intValue());
        
        // Each level's map is of the table type; the setters below copy the source table and
        // column names from the row.
        lmdo = new LevelMapDO(ModelMapDO.MAP_TYPE_TABLE);
        String owner = (String)row.get("TABLE_OWNER");
        String table_name = (String)row.get("DIMENSION_TABLE");
        String column_name = (String)row.get("MEMBER_COLUMN");
        String long_desc = (String)row.get("DESCRIPTION_COLUMN");
        String parent_column_name = (String)row.get("PARENT_JOIN_COLUMN");
        String dimension_type = (String)row.get("DIMENSION_TYPE");
        String attributes = (String)row.get("ATTRIBUTES");

        lmdo.setTableOwner(owner);
        lmdo.setTableName(table_name);
        lmdo.setColumnName(column_name);
        lmdo.setLongDescColumnName(long_desc);
        lmdo.setParentColumnName(parent_column_name);

          // attributes are a comma-separated list of NAME=VALUE pairs
          if ((attributes!=null)&&(attributes.length()>0)){
            // Example: "END_DATE=E_COL,TIMESPAN=T_COL" sets the end-date column to E_COL and the
            // time-span column to T_COL. Names are matched case-insensitively, other names are
            // ignored, and the text after '=' is taken as the column name.
            String[] strNameValArr = attributes.split(",");
            for (int j=0;j<strNameValArr.length;j++){
              String[] strNameVal = strNameValArr[j].split("=");
              if (strNameVal[0].equalsIgnoreCase("END_DATE")){
                lmdo.setEndDateColumnName(strNameVal[1]);
              } else if (strNameVal[0].equalsIgnoreCase("TIMESPAN")){
                lmdo.setTimeSpanColumnName(strNameVal[1]);
              }
            }
          }
        
        String column_data_type = null;
        int column_data_type_length = 0;

        DataTypeInfo dataTypeInfo = null;
        // The type lookup runs only when both the table and the member column are non-empty.
        // Unlike the fillIn methods, no owner check is made here.
        if ((table_name != null)&&(table_name.length() > 0)) {
          if ((column_name != null)&&(column_name.length() > 0)) {
            dataTypeInfo = getColumnDataType(conn,owner,table_name,column_name);
            column_data_type = dataTypeInfo.getDataType();
            column_data_type_length = dataTypeInfo.getDataTypeLength();
            lmdo.setColumnDataType(column_data_type);
            lmdo.setColumnDataTypeLength(column_data_type_length);
          }
        }
        
        // Resets the length so the description lookup does not start with the member column's
        // length.
        column_data_type_length = 0;
        String long_desc_data_type = null;
        if ((table_name != null)&&(table_name.length() > 0)) {
          if ((long_desc != null)&&(long_desc.length() > 0)) {
            dataTypeInfo = getColumnDataType(conn,owner,table_name,long_desc);
            column_data_type_length = dataTypeInfo.getDataTypeLength();
            long_desc_data_type = dataTypeInfo.getDataType();            
            lmdo.setDescColumnDataTypeLength(column_data_type_length);
            lmdo.setLongDescDataType(long_desc_data_type);
          }
        }
        
        // The map must be attached before the level is linked into a hierarchy, so every linked
        // level already carries its column mapping.
        ldo.setLevelMapDO(lmdo);
        
        // The first row unconditionally starts both a hierarchy and a dimension and links the
        // level to each.
        if (top_of_loop) {
          // allocate memory for HierarchyDO for storage of LevelDOs it will reference
          currHierarchyDO = new HierarchyDO((String)row.get("HIERARCHY_NAME"));

          // add LevelDO to HierarchyDO
          currHierarchyDO.addLevelDO(ldo);
          
          // set HierarchyDO reference in LevelDO object
          ldo.setHierarchyDO(currHierarchyDO);
          
          // allocate memory for dimension object which will have HierarchyDOs to reference
          currDimensionDO = new DimensionDO((String)row.get("DIMENSION_NAME"));
          
          // add HierarchyDO to DimensionDO
          currDimensionDO.addHierarchyDO(currHierarchyDO);
          
          // A null or empty DIMENSION_TYPE becomes "STANDARD". The value comes from the row that
          // starts the dimension, and later rows of the same dimension do not change it.
          if ((dimension_type!=null)&&(dimension_type.length() >0)) 
            currDimensionDO.setDimensionType(dimension_type);
          else
            currDimensionDO.setDimensionType("STANDARD");

          // set DimensionDO reference in LevelDO object
          ldo.setDimensionDO(currDimensionDO);
          
          // set current dimension and hierarchy name (Used to determine
          // whether dimension and hierarchy objects need to be allocated
          // or not...
          curr_dimension = (String)row.get("DIMENSION_NAME");
          curr_hierarchy = (String)row.get("HIERARCHY_NAME");
          

          // The owning names are stored on the level so that ValidationReader can bind them
          // without navigating back through the graph.
          ldo.setOwningDimensionName(curr_dimension);
          ldo.setOwningHierarchyName(curr_hierarchy);
          
          top_of_loop = false;
        } else {
          String new_dimension = (String)row.get("DIMENSION_NAME");
          String new_hierarchy = (String)row.get("HIERARCHY_NAME");
          
          // The owning names come from this row. The comparisons below decide whether the level
          // joins the current hierarchy, starts a new hierarchy in the current dimension, or
          // starts a new dimension after the finished one is added to the model.
          ldo.setOwningDimensionName(new_dimension);
          ldo.setOwningHierarchyName(new_hierarchy);
          
          // check to see if need to allocate a new DimensionDO

          if (!new_dimension.equalsIgnoreCase(curr_dimension)) {

            // add current DimensionDO to ValidateModelDO's dimensions
            validateModelDO.addDimensionDO(currDimensionDO);
            
            // allocate new memory for DimensionDO object
            currDimensionDO = new DimensionDO(new_dimension);
          
            // The new dimension's type defaults the same way as on the first row.
            if ((dimension_type!=null)&&(dimension_type.length() >0)) 
              currDimensionDO.setDimensionType(dimension_type);
            else
              currDimensionDO.setDimensionType("STANDARD");
            
            // allocate new memory for new HierarchyDO
            currHierarchyDO = new HierarchyDO(new_hierarchy);
          
            // add current level DO to HierarchyDO's levels
            currHierarchyDO.addLevelDO(ldo);

            // Back-links let a level reach its hierarchy and dimension directly.
            ldo.setHierarchyDO(currHierarchyDO);
            
            // add the new HierarchyDO
            currDimensionDO.addHierarchyDO(currHierarchyDO);
            
            ldo.setDimensionDO(currDimensionDO);
            
          } else {

            // check to see if need to allocate a new HierarchyDO
            if (!new_hierarchy.equalsIgnoreCase(curr_hierarchy)) {

              // Same dimension, different hierarchy: the new hierarchy is attached to the current
              // dimension and is not added to the model separately.
              currHierarchyDO = new HierarchyDO(new_hierarchy);
              currHierarchyDO.addLevelDO(ldo);

              ldo.setHierarchyDO(currHierarchyDO);
              
              currDimensionDO.addHierarchyDO(currHierarchyDO);

              ldo.setDimensionDO(currDimensionDO);
              
            } else {
              // these is no need to allocate a new DimensionDO or HierarchyDO
              currHierarchyDO.addLevelDO(ldo);

              ldo.setHierarchyDO(currHierarchyDO);
              
              ldo.setDimensionDO(currDimensionDO);
              
            }
          }
          
          // These names are remembered for the next row's comparison.
          curr_dimension = (String)row.get("DIMENSION_NAME");
          curr_hierarchy = (String)row.get("HIERARCHY_NAME");
        }
        
      }
      
      // add current DimensionDO to ValidateModelDO's dimensions
      
      if (!emptyModel)
        validateModelDO.addDimensionDO(currDimensionDO);

      // The dimension still open when the rows ran out was added just above, and only if at least
      // one row was read. Validation figures are then loaded for each level, and ValidationReader
      // returns early for an empty model.
      ValidationReader validationReader = new ValidationReader();
      validationReader.readValidateReport(validateModelDO);
      
      // The model is returned without being registered; readValidateTable does the registration.
      return validateModelDO;
  }
  
  /**
   * Re-queries the member and description column types of one level from the names already in its
   * LevelMapDO. Both lookups require a non-empty owner and table.
   */
  public void fillInDataTypeInformationForLevel(LevelDO ldo) {
        // sets data type information in levels
        Connection conn = null;
        
        try {
          conn = ConnectionManager.getInstance().getClonedConnection();
        } catch (SQLException sqle) {
            LOG.log(Level.SEVERE,"In method fillInDataTypeInformationForLevel, SQL Exception occurred. " + sqle);
        }
        
        LevelMapDO lmdo = ldo.getLevelMapDO();
        String owner = lmdo.getOwner();
        String table = lmdo.getTableName();
        String column = lmdo.getColumnName();
        String longDescColumn = lmdo.getLongDescriptionColumnName();

        String column_data_type = null;
        int column_data_type_length = 0;

        DataTypeInfo dataTypeInfo = null;
        if ((owner != null)&&(owner.length() > 0)
            &&(table != null)&&(table.length() > 0)) {
          if ((column != null)&&(column.length() > 0)) {
            dataTypeInfo = getColumnDataType(conn,owner,table,column);
            column_data_type = dataTypeInfo.getDataType();
            column_data_type_length = dataTypeInfo.getDataTypeLength();
            lmdo.setColumnDataType(column_data_type);
            lmdo.setColumnDataTypeLength(column_data_type_length);
          }
        }
        
        // Resets the length so the description lookup does not inherit the member column's length.
        column_data_type_length = 0;
        String long_desc_data_type = null;
        if ((owner != null)&&(owner.length() > 0)
            &&(table != null)&&(table.length() > 0)) {
          if ((longDescColumn != null)&&(longDescColumn.length() > 0)) {
            dataTypeInfo = getColumnDataType(conn,owner,table,longDescColumn);
            column_data_type_length = dataTypeInfo.getDataTypeLength();
            long_desc_data_type = dataTypeInfo.getDataType();            
            lmdo.setDescColumnDataTypeLength(column_data_type_length);
            lmdo.setLongDescDataType(long_desc_data_type);
          }
        }
  }

  /**
   * Walks every dimension, hierarchy and level of the model and applies the same two lookups as
   * fillInDataTypeInformationForLevel, all through one cloned connection.
   */
  public void fillInDataTypeInformationForModel(ValidateModelDO validateModelDO) {
        // sets data type information in levels
        Connection conn = null;
        
        try {
          conn = ConnectionManager.getInstance().getClonedConnection();
        } catch (SQLException sqle) {
            LOG.log(Level.SEVERE,"In method fillInDataTypeInformationForModel, SQL Exception occurred. " + sqle);
        }
        
        // Traversal follows the collection order of the model's dimensions, hierarchies and
        // levels.
        Iterator<DimensionDO> dimDOs_ITR = validateModelDO.getDimensionDOs().iterator();
        
        while (dimDOs_ITR.hasNext()) {
          Iterator<HierarchyDO> hierDOs_ITR = dimDOs_ITR.next().getHierarchyDOs().iterator();
          
          while (hierDOs_ITR.hasNext()) {
            Iterator<LevelDO> levelDOs_ITR = hierDOs_ITR.next().getLevelDOs().iterator();
                  
            while (levelDOs_ITR.hasNext()) {
              LevelDO ldo = levelDOs_ITR.next();
          
              LevelMapDO lmdo = ldo.getLevelMapDO();
              String owner = lmdo.getOwner();
              String table = lmdo.getTableName();
              String column = lmdo.getColumnName();
              String longDescColumn = lmdo.getLongDescriptionColumnName();

              String column_data_type = null;
              int column_data_type_length = 0;

              DataTypeInfo dataTypeInfo = null;
              if ((owner != null)&&(owner.length() > 0)
                  &&(table != null)&&(table.length() > 0)) {
                if ((column != null)&&(column.length() > 0)) {
                  dataTypeInfo = getColumnDataType(conn,owner,table,column);
                  column_data_type = dataTypeInfo.getDataType();
                  column_data_type_length = dataTypeInfo.getDataTypeLength();
                  lmdo.setColumnDataType(column_data_type);
                  lmdo.setColumnDataTypeLength(column_data_type_length);
                }
              }
        
              column_data_type_length = 0;
              String long_desc_data_type = null;
              if ((owner != null)&&(owner.length() > 0)
                  &&(table != null)&&(table.length() > 0)) {
                if ((longDescColumn != null)&&(longDescColumn.length() > 0)) {
                  dataTypeInfo = getColumnDataType(conn,owner,table,longDescColumn);
                  column_data_type_length = dataTypeInfo.getDataTypeLength();
                  long_desc_data_type = dataTypeInfo.getDataType();            
                  lmdo.setDescColumnDataTypeLength(column_data_type_length);
                  lmdo.setLongDescDataType(long_desc_data_type);
                }
              }

            }
          }
        }
  }

  /**
   * Binds OWNER, TABLE_NAME and COLUMN_NAME and copies DATA_TYPE and DATA_LENGTH from the result.
   * If there are no rows, a null type with length 0 is returned. If there are several rows, the
   * values from the last row remain.
   */
  private DataTypeInfo getColumnDataType(Connection conn,String owner,String table,String column) {
    // Queries
    //
    String get_column_data_type = getQuery(GET_COLUMN_DATA_TYPE);
    
    DataTypeInfo dataTypeInfo = new DataTypeInfo();
    
    DBUtil dbUtil = DBUtil.getInstance( conn );
    dbUtil.setRaiseError(true);
    Map row;    

    Map bindMap = new HashMap();
    bindMap.put("OWNER",owner);
    bindMap.put("TABLE_NAME",table);
    bindMap.put("COLUMN_NAME",column);

    List l_rows = dbUtil.executeReturnList( get_column_data_type, bindMap );

    Iterator itr = l_rows.iterator();

    while (itr.hasNext()) { 
      row = (Map)itr.next();
      dataTypeInfo.setDataType((String)row.get("DATA_TYPE"));
      // DATA_LENGTH arrives as a BigDecimal and is converted to int.
      dataTypeInfo.setDataTypeLength(((BigDecimal)row.get("DATA_LENGTH")).intValue());
    }

        return dataTypeInfo;
  }
  
  // Value object utility class to bundle data type and data type length into
  // object for storage in LevelMapDO
  //
  static protected class DataTypeInfo {
        /**
         * This is a plain holder with no checks; the type stays null and the length 0 until they
         * are set.
         */
        protected String m_dataType;
        protected int m_dataTypeLength;
        
        protected void setDataType(final String dataType) {
          this.m_dataType = dataType;
        }
        
        protected String getDataType() {
          return this.m_dataType;
        }
  
        protected void setDataTypeLength(final int dataTypeLength) {
          this.m_dataTypeLength = dataTypeLength;
        }
  
        protected int getDataTypeLength() {
          return this.m_dataTypeLength;
        }
  
      }
    
}
