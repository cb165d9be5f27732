/*
 * Loads validation report figures for every level of a ValidateModelDO and records when the model
 * and each report were last validated. SQL is looked up by id from the same XML resource as
 * ModelReader, but bound into this class's own static Queries on first use. readValidateReport
 * runs one query per level, binding owner and model plus the owning dimension and hierarchy names
 * stored on the level. It stores nine counts on the level under fixed report names, with -1 for a
 * missing value, and updates the model's last-validated time. It finishes by calling
 * readValidateLastTimeRun, which runs one query per report name to record each report's last run.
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
import oracle.olapdv.olap.model.ValidateModelDO;

/*
  WHAT
    Reads information from validation table access "component" views.
*/
public class ValidationReader
{
  private Logger LOG = Logger.getLogger(ValidationReader.class.getName());
  private static final String XMLFILE = "olapdvreaderqueries.xml";
  /**
   * Static and separate from ModelReader's field; it is filled by addQueries during the first
   * binding.
   */
  private static Queries queries;
  //
  // Queries
  //
  private final String GET_VALIDATE_REPORT = "get_validate_report";
  /**
   * Query ids are keys into the XML resource, not SQL text.
   */
  private final String GET_LAST_TIME_VALIDATED = "get_last_time_validated";

  /**
   * Binding runs only while the shared field is null; a loading failure is logged as a warning and
   * the lookup still proceeds.
   */
  private String getQuery(String queryId) {
    if(queries == null) {
      try {
      // Create the queries object by binding the XML file at start-up
        JavaXMLBind.BindToJavaStr(JavaXMLBind.LoadDocument(getClass(), XMLFILE), "oracle.olap.app.table", this);
      }
      catch(Exception ex) { LOG.log(Level.WARNING, ex.getLocalizedMessage(), ex); }
    }
    return queries.getSQL(queryId);
  }
  
  // Called by JavaXMLBind
  public void addQueries(Queries q) { 
          // Called back during binding and stores the result for all instances of this class.
          queries = q; 
  }
  
  /**
   * Fills the validation counts on each level, sets the model's last-validated time, then reads
   * the per-report times. ModelReader calls this once the dimension graph is complete.
   */
  public void readValidateReport(final ValidateModelDO validateModelDO) {
      Connection conn = null;
      
      // Queries
      //
      final String get_validate_report = getQuery(GET_VALIDATE_REPORT);
      
      String dimension_name = null;
      String hierarchy_name = null;
      String level_name = null;
      Map row;
      
      String modelOwner =  validateModelDO.getModelOwner();
      String modelName =  validateModelDO.getName();
      
      try {
          conn = ConnectionManager.getInstance().getClonedConnection();
      } catch (SQLException sqle) {
          // The failure is logged with its stack trace, and execution continues.
          LOG.log(Level.SEVERE,"In method readValidateReport, SQL Exception occurred.",sqle);
      }

      // An empty model returns here before any query runs, although a connection has already been
      // cloned.
      if (validateModelDO.isEmpty())
        return;
        
      Iterator<DimensionDO> dimDOs_ITR = validateModelDO.getDimensionDOs().iterator();

      while (dimDOs_ITR.hasNext()) {
          Iterator<HierarchyDO> hierDOs_ITR = dimDOs_ITR.next().getHierarchyDOs().iterator();
              
          while (hierDOs_ITR.hasNext()) {
              Iterator<LevelDO> levelDOs_ITR = hierDOs_ITR.next().getLevelDOs().iterator();
                  
              while (levelDOs_ITR.hasNext()) {
                  LevelDO currLevelDO = levelDOs_ITR.next();

                  // These owning names were set by ModelReader while grouping rows, so they match
                  // the names in the source view.
                  dimension_name = currLevelDO.getOwningDimensionName();
                  hierarchy_name = currLevelDO.getOwningHierarchyName();
                  level_name = currLevelDO.getName();

                  // A new DBUtil is obtained for each level, but all of them use the single
                  // connection cloned above.
                  DBUtil dbUtil = DBUtil.getInstance( conn );
                  dbUtil.setRaiseError(true);
                  Map bindMap = new HashMap();
                  bindMap.put("MODEL_OWNER",modelOwner);
                  bindMap.put("MODEL_NAME",modelName);
                  bindMap.put("DIMENSION_NAME",dimension_name);
                  bindMap.put("HIERARCHY_NAME",hierarchy_name);
                  bindMap.put("LEVEL_NAME",level_name);

                  List l_rows = dbUtil.executeReturnList( get_validate_report, bindMap );

                  Iterator itr = l_rows.iterator();

                  // Every returned row writes the same nine report names, so for one level the
                  // last row's values are the ones kept.
                  while (itr.hasNext()) { 
                      row = (Map)itr.next();

                      // Retrieving distinct member count
                      //
                      BigDecimal countOfDistinctMembers = (BigDecimal)row.get("COUNT_DIST_MBR");
                      // -1 marks a null count, so an absent figure can be told apart from a real
                      // zero; the other eight counts follow the same rule.
                      if (countOfDistinctMembers==null)
                        currLevelDO.setValidateReport("Distinct Members",-1);
                      else
                        currLevelDO.setValidateReport("Distinct Members",countOfDistinctMembers.intValue());

                      // Retrieving distinct members / descriptions count
                      //
                      BigDecimal countOfDistinctMembersAndDescriptions = (BigDecimal)row.get("COUNT_DIST_DESC");
                      if (countOfDistinctMembersAndDescriptions==null)
                        currLevelDO.setValidateReport("Distinct Members And Descriptions",-1);
                      else
                        currLevelDO.setValidateReport("Distinct Members And Descriptions",countOfDistinctMembersAndDescriptions.intValue());
                      
                      // Retrieving number of rows with null members count
                      //        
                      BigDecimal numOfRowsWithNullMembers = (BigDecimal)row.get("COUNT_NULL_MBR_ROWS");
                      if (numOfRowsWithNullMembers==null)
                        currLevelDO.setValidateReport("Rows With Null Members",-1);
                      else
                        currLevelDO.setValidateReport("Rows With Null Members",numOfRowsWithNullMembers.intValue());

                      // Retrieving number of members with null descriptions count
                      //
                      BigDecimal numOfMembersWithNullDescriptions = (BigDecimal)row.get("COUNT_NULL_DESC_ROWS");
                      if (numOfMembersWithNullDescriptions==null)
                        currLevelDO.setValidateReport("Members With Null Descriptions",-1);
                      else
                        currLevelDO.setValidateReport("Members With Null Descriptions",numOfMembersWithNullDescriptions.intValue());
                      
                      // Retrieving count of members associated with multiple descriptions count
                      //
                      BigDecimal mem_with_mult_desc = (BigDecimal)row.get("COUNT_MBR_WITH_MULT_DESC");
                      if (mem_with_mult_desc==null)
                        currLevelDO.setValidateReport("Members With Multiple Descriptions",-1);
                      else
                        currLevelDO.setValidateReport("Members With Multiple Descriptions",mem_with_mult_desc.intValue());
                      
                      // Retrieving count of descriptions associated with multiple members count 
                      //
                      BigDecimal desc_with_mult_mem = (BigDecimal)row.get("COUNT_DESC_WITH_MULT_MBR");
                      if (desc_with_mult_mem==null)
                        currLevelDO.setValidateReport("Descriptions With Multiple Members",-1);
                      else
                        currLevelDO.setValidateReport("Descriptions With Multiple Members",desc_with_mult_mem.intValue());
                      
                      // Retrieving the number of members with multiple parents count
                      //
                      BigDecimal mbr_with_mult_parents = (BigDecimal)row.get("COUNT_MP_MBR");
                      if (mbr_with_mult_parents==null)
                        currLevelDO.setValidateReport("Members With Multiple Parents",-1);
                      else
                        currLevelDO.setValidateReport("Members With Multiple Parents",mbr_with_mult_parents.intValue());
                      
                      // Retrieving the number of descriptions associated with multiple parent member’s descriptions count
                      //
                      BigDecimal desc_mult_parent_desc = (BigDecimal)row.get("COUNT_MP_DESC");
                      if (desc_mult_parent_desc==null)
                        currLevelDO.setValidateReport("Descriptions With Multiple Parent Descriptions",-1);
                      else
                        currLevelDO.setValidateReport("Descriptions With Multiple Parent Descriptions",desc_mult_parent_desc.intValue());
                      
                      // Retrieving the number of non-unique members across levels count
                      //
                      BigDecimal nonunique_mbr = (BigDecimal)row.get("COUNT_NONUNIQUE_MBR");
                      if (nonunique_mbr==null)
                        currLevelDO.setValidateReport("Duplicate Members Across Levels",-1);
                      else
                        currLevelDO.setValidateReport("Duplicate Members Across Levels",nonunique_mbr.intValue());
                      
                      // Retrieving last time validate was run - Model level
                      //

                      String last_time_validated_lm = null;

                      // Example across rows: empty gives "Never", then a timestamp T replaces it,
                      // then "NEVER" leaves T in place. The model ends with the last real
                      // timestamp seen across all levels, or "Never" if there is none.
                      last_time_validated_lm = (String)row.get("LAST_TIME_VALIDATED");
                      if ((last_time_validated_lm==null)||(last_time_validated_lm.length()==0)) {
                          // model last time validated
                          if ((validateModelDO.getLastTimeValidated()==null)
                              ||(validateModelDO.getLastTimeValidated().equalsIgnoreCase("NEVER")))
                            validateModelDO.setLastTimeValidated("Never");
                      } else {
                        // A "NEVER" value only sets "Never" when nothing or "Never" is already
                        // stored, so it cannot overwrite a real timestamp.
                        if (last_time_validated_lm.equalsIgnoreCase("NEVER")) {
                            // model last time validated
                          if ((validateModelDO.getLastTimeValidated()==null)
                              ||(validateModelDO.getLastTimeValidated().equalsIgnoreCase("NEVER")))
                            validateModelDO.setLastTimeValidated("Never");
                        } else {
                            // model last time validated
                          validateModelDO.setLastTimeValidated(last_time_validated_lm);                          
                        }
                      }
                  }
              }
          }
      }
      // Runs after all level figures so that the per-report times are read for the same model in
      // one pass.
      this.readValidateLastTimeRun(validateModelDO);
  }

  /**
   * Runs one last-run query for each of the nine report names; an empty model returns before any
   * query.
   */
  public void readValidateLastTimeRun(final ValidateModelDO validateModelDO) {
      // reads the last time each validate report was run for the model
      if (validateModelDO.isEmpty())
        return;
        
      // These are the same strings used as keys in setValidateReport, and each is bound as
      // REPORT_NAME.
      final String[] validateReportNames = {
          "Distinct Members",
          "Distinct Members And Descriptions",
          "Duplicate Members Across Levels",
          "Rows With Null Members",
          "Members With Null Descriptions",
          "Members With Multiple Descriptions",
          "Descriptions With Multiple Members",
          "Members With Multiple Parents",
          "Descriptions With Multiple Parent Descriptions"
      };
      
      // The loop count comes from the array, so adding a name adds one query.
      int numValidateReportTypes =  validateReportNames.length;
      
      for (int i=0;i<numValidateReportTypes;i++)
        readValidateReportLastRunRow(validateModelDO,validateReportNames[i]);
  }
    
  /**
   * Clones its own connection for each report name, binds owner, model and report name, and
   * records the LAST_TIME_VALIDATED value. If there are no rows, the report's time is left as it
   * was.
   */
  private void readValidateReportLastRunRow(final ValidateModelDO validateModelDO, String reportName) {
      Connection conn = null;

      // Queries
      //
      final String get_last_time_validated = getQuery(GET_LAST_TIME_VALIDATED);
      
      String modelOwner =  validateModelDO.getModelOwner();
      String modelName =  validateModelDO.getName();
      
      Map row;
      try {
          conn = ConnectionManager.getInstance().getClonedConnection();
      } catch (SQLException sqle) {
          LOG.log(Level.SEVERE,"In method readValidateReportLastRunRow, SQL Exception occurred.",sqle);
      }
      
      DBUtil dbUtil = DBUtil.getInstance( conn );
      dbUtil.setRaiseError(true);
      Map bindMap = new HashMap();
      bindMap.put("MODEL_OWNER",modelOwner);
      bindMap.put("MODEL_NAME",modelName);
      bindMap.put("REPORT_NAME",reportName);

      List l_rows = dbUtil.executeReturnList( get_last_time_validated, bindMap );
      Iterator itr = l_rows.iterator();

      while (itr.hasNext()) { 
          row = (Map)itr.next();
          // When several rows come back, the last row's value is the one that remains.
          validateModelDO.setReportLastTimeValidated(reportName,(String)row.get("LAST_TIME_VALIDATED"));
      }
  }

}
