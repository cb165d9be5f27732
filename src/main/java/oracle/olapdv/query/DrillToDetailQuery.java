/*
 * Builds, logs and reports on the drill-to-detail SQL for one level and one validation report. The
 * constructor fixes the viewer, level and report code. logDrillToDetailQuery first checks that the
 * level's source mapping has an owner, table, key column and long-description column, and if any
 * is missing it shows one combined error dialog and stops. Otherwise it picks the SQL builder
 * matching the report code, writes that SQL to the model's log and, for three reports, asks
 * QueryManager for column sizes that callers later read through getAlterTableSize and
 * getAlterTableSize2. getSQLQuery returns the same SQL without validation or logging, and error
 * dialogs are queued onto the Swing event thread.
 */
package oracle.olapdv.query;

import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import oracle.olapdv.OLAPDVArb;
import oracle.olapdv.app.ValidateConstants;
import oracle.olapdv.app.ValidateViewer;
import oracle.olapdv.log.LogWriter;
import oracle.olapdv.log.ValidateLogger;
import oracle.olapdv.olap.model.LevelDO;
import oracle.olapdv.olap.model.LevelMapDO;
import oracle.olapdv.olap.model.ValidateModelDO;

/**
 * class DrillToDetailQuery : This class contains method definitions for drill down to detail
 * queries
 */
public class DrillToDetailQuery {

  /**
   * Used only to record the SQLException caught in logDrillToDetailQuery, with its error code and
   * stack trace.
   */
  private static final Logger LOG = Logger.getLogger(DrillToDetailQuery.class.getName());

  /**
   * Stores the references as given, without checks; ldo must be non-null because
   * logDrillToDetailQuery reads its mapping and names straight away.
   */
  public DrillToDetailQuery(ValidateViewer av, ValidateModelDO mdo, LevelDO ldo, int activeReport) {
    m_validateViewer = av;
    m_validateModelDO = mdo;
    m_levelDO = ldo;
    m_activeReport = activeReport;
  }

  /**
   * Runs synchronously on the caller's thread, but any dialog it triggers appears later on the
   * event thread, so the method can return before the user sees an error.
   */
  public void logDrillToDetailQuery() {

    // m_drillData is reset here and never filled in this class, so getDataRaw returns null after
    // this call.
    m_drillData = null;

    // The QueryManager is used only by the three reports that look up ALTER TABLE column sizes;
    // the others ignore it.
    QueryManager qm = new QueryManager();
    ValidateQuerySQL qsql = new ValidateQuerySQL();
    String drillSQLQuery = null;
    // Writes go to the log writer registered for the level's model name, so drill SQL for
    // different models lands in different logs.
    LogWriter logWriter =
        ValidateLogger.getInstance().getLogWriter(m_levelDO.getModelName());

    // The level must have a LevelMapDO, since its four values are read without a null check.
    LevelMapDO lmdo = m_levelDO.getLevelMapDO();
    String owner = lmdo.getOwner();
    String table = lmdo.getTableName();
    String keyColumn = lmdo.getColumnName();
    String descColumn = lmdo.getLongDescriptionColumnName();
    // If any of the mappings are null or blank then show an error and do not do
    // anything.
        boolean invalidMappings = false;
        // Every check below appends to the same buffer, so all missing mappings are reported
        // together in one dialog rather than only the first. For example, a blank table and a null
        // description column give the table message followed by the description message, with no
        // separator, and the method returns before any SQL is built or logged.
        StringBuffer sb = new StringBuffer();
        if (owner == null || owner.length() == 0) {
            sb.append(OLAPDVArb.format("TABLE_OWNER_IS_NULL_FOR_LEVEL", m_levelDO.getName()));
            invalidMappings = true;
        }
        if (table == null || table.length() == 0) {
            sb.append(OLAPDVArb.format("TABLE_NAME_IS_NULL_FOR_LEVEL", m_levelDO.getName()));
            invalidMappings = true;
        }
        if (keyColumn == null || keyColumn.length() == 0) {
            sb.append(OLAPDVArb.format("KEY_COLUMN_IS_NULL_FOR_LEVEL", m_levelDO.getName()));
            invalidMappings = true;
        }
        if (descColumn == null || descColumn.length() == 0) {
            sb.append(OLAPDVArb.format("DESCRIPTION_COLUMN_IS_NULL_FOR_LEVEL", m_levelDO.getName()));
            invalidMappings = true;
        }

        // Now, report errors detected with mappings, if any.
        // If mappings are OK, then continue with data retrieval.
        if (invalidMappings == true) {
          // The dialog is only queued, and the return that follows is what stops the SQL from
          // being logged.
          showInvalidArgumentsErrorMessage(sb);
            return;
        }

    // The SQL builders are also called in getSQLQuery, which neither catches nor declares
    // SQLException, so by Java's checked-exception rules the exception caught below can only come
    // from the log writer or the QueryManager size lookups.
    try {

      if (m_activeReport == ValidateConstants.VALIDATE_DRILL_FOR_DISTINCT_MEMBERS) {

        drillSQLQuery = qsql.getSQLForDrillOnDistinctMembersAndDescriptions(m_levelDO);
        // Each branch writes a blank separator line, a REM remark naming the level, dimension and
        // hierarchy, and then the SQL ended by a semicolon, so the log reads as a SQL*Plus-style
        // script.
        logWriter.write(" ");
        logWriter.write("REM *** "
            + OLAPDVArb.format("DRILL_QUERY_FOR_MEMBERS", m_levelDO.getName(),
                                 m_levelDO.getOwningDimensionName(),
                                 m_levelDO.getOwningHierarchyName()));
        logWriter.write(drillSQLQuery + ";");
      }

      if (m_activeReport == ValidateConstants.VALIDATE_DRILL_FOR_DISTINCT_MEMBERS_AND_DESCRIPTIONS) {

        // Uses the same builder as the distinct-members report above; only the message key in the
        // REM heading differs.
        drillSQLQuery = qsql.getSQLForDrillOnDistinctMembersAndDescriptions(m_levelDO);
        logWriter.write(" ");
        logWriter.write("REM *** "
            + OLAPDVArb.format("DRILL_QUERY_FOR_DISTINCT_MEMBERS_AND_DESCRIPTIONS",
                                 m_levelDO.getName(),
                                 m_levelDO.getOwningDimensionName(),
                                 m_levelDO.getOwningHierarchyName()));
        logWriter.write(drillSQLQuery + ";");
      }

      if (m_activeReport == ValidateConstants.VALIDATE_DRILL_FOR_DUPLICATE_MEMBERS_ACROSS_LEVELS) {

        drillSQLQuery = qsql.getSQLForDrillOnNonUniqueMembersAcrossLevel(m_levelDO);
        logWriter.write(" ");
        logWriter.write("REM *** "
            + OLAPDVArb.format("DRILL_QUERY_FOR_DUPLICATE_MEMBERS_ACROSS_LEVELS",
                                 m_levelDO.getName(),
                                 m_levelDO.getOwningDimensionName(),
                                 m_levelDO.getOwningHierarchyName()));
        logWriter.write(drillSQLQuery + ";");
      }

      if (m_activeReport == ValidateConstants.VALIDATE_DRILL_FOR_NULL_MEMBER_ROWS) {

        drillSQLQuery = qsql.getSQLForDrillOnMembersWithNullRows(m_levelDO);
        logWriter.write(" ");
        logWriter.write("REM *** "
            + OLAPDVArb.format("DRILL_QUERY_FOR_NULL_MEMBER_ROWS",
                                 m_levelDO.getName(),
                                 m_levelDO.getOwningDimensionName(),
                                 m_levelDO.getOwningHierarchyName()));
        logWriter.write(drillSQLQuery + ";");
      }

      if (m_activeReport == ValidateConstants.VALIDATE_DRILL_FOR_NULL_DESCRIPTIONS) {

        drillSQLQuery = qsql.getSQLForDrillOnMembersWithNullDescriptions(m_levelDO);
        logWriter.write(" ");
        logWriter.write("REM *** "
            + OLAPDVArb.format("DRILL_QUERY_FOR_NULL_DESCRIPTIONS",
                                 m_levelDO.getName(),
                                 m_levelDO.getOwningDimensionName(),
                                 m_levelDO.getOwningHierarchyName()));
        logWriter.write(drillSQLQuery + ";");
      }

      if (m_activeReport == ValidateConstants.VALIDATE_DRILL_FOR_MEMBERS_WITH_MULTIPLE_DESCRIPTION) {

        drillSQLQuery = qsql.getSQLForDrillOnMembersWithMultipleDescriptions(m_levelDO);
        logWriter.write(" ");
        logWriter.write("REM *** "
            + OLAPDVArb.format("DRILL_QUERY_FOR_MEMBERS_WITH_MULTIPLE_DESCRIPTION",
                                 m_levelDO.getName(),
                                 m_levelDO.getOwningDimensionName(),
                                 m_levelDO.getOwningHierarchyName()));
        logWriter.write(drillSQLQuery + ";");
      }

      if (m_activeReport == ValidateConstants.VALIDATE_DRILL_FOR_DESCRIPTIONS_WITH_MULTIPLE_MEMBERS) {
        drillSQLQuery = qsql.getSQLForDrillOnDescriptionsAssignedToMultipleMembers(m_levelDO);
        logWriter.write(" ");
        logWriter.write("REM *** "
            + OLAPDVArb.format("DRILL_QUERY_FOR_DESCRIPTIONS_WITH_MULTIPLE_MEMBERS",
                                 m_levelDO.getName(),
                                 m_levelDO.getOwningDimensionName(),
                                 m_levelDO.getOwningHierarchyName()));
        logWriter.write(drillSQLQuery + ";");
        // Report 7 always stores the DESCRIPTION_APPEND_MEMBER size, and also stores the COLUMN_DESCRIPTION size in
        // m_alterTableSize2 only when there is a parent level; otherwise m_alterTableSize2 keeps
        // its previous value.
        m_alterTableSize = qm.findAlterTableColumnSizeForConcatFix(m_levelDO, QueryManager.DESCRIPTION_APPEND_MEMBER);
        if (m_levelDO.getParentLevelDO() != null) {
          // Now is a good time to ask for the unique field size in case the user wishes to resolve the concat error
          m_alterTableSize2 = qm.findAlterTableColumnSizeForConcatFix(m_levelDO, QueryManager.COLUMN_DESCRIPTION);
        }
      }

      // Only m_alterTableSize is refreshed here; m_alterTableSize2 keeps whatever an earlier run
      // stored.
      if (m_activeReport == ValidateConstants.VALIDATE_DRILL_FOR_MEMBERS_WITH_MULTIPLE_PARENTS) {

          drillSQLQuery = qsql.getSQLForDrillOnMembersWithMultipleParents(m_levelDO);
          logWriter.write(" ");
          logWriter.write("REM *** "
                  + OLAPDVArb.format("DRILL_QUERY_FOR_MEMBERS_WITH_MULTIPLE_PARENTS",
                                       m_levelDO.getName(),
                                       m_levelDO.getOwningDimensionName(),
                                       m_levelDO.getOwningHierarchyName()));
          logWriter.write(drillSQLQuery + ";");
          // Now is a good time to ask for the unique field size in case the user wishes to resolve the concat error
          m_alterTableSize = qm.findAlterTableColumnSizeForConcatFix(m_levelDO, QueryManager.COLUMN_MEMBER);

      }

      if (m_activeReport == ValidateConstants.VALIDATE_DRILL_FOR_DESCRIPTIONS_WITH_MULTIPLE_PARENT_DESCRIPTIONS) {

          drillSQLQuery = qsql.getSQLForDrillOnDescriptionsWithMultipleParentDescs(m_levelDO);
          logWriter.write(" ");
          logWriter.write("REM *** "
                  + OLAPDVArb.format("DRILL_QUERY_FOR_DESCRIPTIONS_WITH_MULTIPLE_PARENT_DESCRIPTIONS",
                                       m_levelDO.getName(),
                                       m_levelDO.getOwningDimensionName(),
                                       m_levelDO.getOwningHierarchyName()));
          logWriter.write(drillSQLQuery + ";");
          // Now is a good time to ask for the unique field size in case the user wishes to resolve the concat error
          m_alterTableSize = qm.findAlterTableColumnSizeForConcatFix(m_levelDO, QueryManager.COLUMN_DESCRIPTION);

      }
    } catch (SQLException s) {
      // Did not detect invalid arguments for the drill SQL, so log the SQL
      // error and show it to the user.
          LOG.log(
              Level.SEVERE,
              "In method logDrillToDetailQuery, SQL Exception occurred, error code = "
                  + s.getErrorCode(), s);
        // drillSQLQuery is passed along so the dialog can show the statement that was being
        // handled when the error occurred.
        showErrorMessage(s, drillSQLQuery);
      }
  }

  /**
   * Applies the same report-to-builder mapping as logDrillToDetailQuery, but it skips the mapping
   * validation, writes nothing to the log and sets neither size field.
   */
  public String getSQLQuery(){
    String sqlQuery = null;
    ValidateQuerySQL qsql = new ValidateQuerySQL();
      if (m_activeReport == ValidateConstants.VALIDATE_DRILL_FOR_DISTINCT_MEMBERS) {
          sqlQuery = qsql.getSQLForDrillOnDistinctMembersAndDescriptions(m_levelDO);


      } else if (m_activeReport == ValidateConstants.VALIDATE_DRILL_FOR_DISTINCT_MEMBERS_AND_DESCRIPTIONS) {

          sqlQuery = qsql.getSQLForDrillOnDistinctMembersAndDescriptions(m_levelDO);


      } else if (m_activeReport == ValidateConstants.VALIDATE_DRILL_FOR_DUPLICATE_MEMBERS_ACROSS_LEVELS) {

          sqlQuery = qsql.getSQLForDrillOnNonUniqueMembersAcrossLevel(m_levelDO);



      } else if (m_activeReport == ValidateConstants.VALIDATE_DRILL_FOR_NULL_MEMBER_ROWS) {

          sqlQuery = qsql.getSQLForDrillOnMembersWithNullRows(m_levelDO);


      } else if (m_activeReport == ValidateConstants.VALIDATE_DRILL_FOR_NULL_DESCRIPTIONS) {

          sqlQuery = qsql.getSQLForDrillOnMembersWithNullDescriptions(m_levelDO);


      } else if (m_activeReport == ValidateConstants.VALIDATE_DRILL_FOR_MEMBERS_WITH_MULTIPLE_DESCRIPTION) {

          sqlQuery = qsql.getSQLForDrillOnMembersWithMultipleDescriptions(m_levelDO);


      } else if (m_activeReport == ValidateConstants.VALIDATE_DRILL_FOR_DESCRIPTIONS_WITH_MULTIPLE_MEMBERS) {

          sqlQuery =
              qsql.getSQLForDrillOnDescriptionsAssignedToMultipleMembers(m_levelDO);

      } else if (m_activeReport == ValidateConstants.VALIDATE_DRILL_FOR_MEMBERS_WITH_MULTIPLE_PARENTS) {

          sqlQuery = qsql.getSQLForDrillOnMembersWithMultipleParents(m_levelDO);

      } else if (m_activeReport == ValidateConstants.VALIDATE_DRILL_FOR_DESCRIPTIONS_WITH_MULTIPLE_PARENT_DESCRIPTIONS) {

          sqlQuery = qsql.getSQLForDrillOnDescriptionsWithMultipleParentDescs(m_levelDO);

      }

      // Null when m_activeReport matches none of the nine report codes.
      return sqlQuery;

  }

  /**
   * Both arguments are final because the anonymous Runnable captures them and runs later on the
   * event thread.
   */
  public void showErrorMessage(final SQLException sqlExp, final String drillSQLQuery) {

    SwingUtilities.invokeLater(
        new Runnable() {
          // The three listed error codes produce no dialog at all; any other code shows the
          // exception text together with the SQL.
          public void run() {
                    // Don't display SQLException to client if connection is broken or canceled.
                    if (sqlExp.getErrorCode() == 1013 || sqlExp.getErrorCode() == 17009
                        || sqlExp.getErrorCode() == 17011) {
                    } else {
                        // The dialog is parented to the viewer's component, so it is modal to that
                        // window.
                        JOptionPane.showMessageDialog(
                            m_validateViewer.getParentComponent(),
                            OLAPDVArb.format(
                                "DRILL_QUERY_ERROR_IS", sqlExp, drillSQLQuery),
                            OLAPDVArb.getString("QUERY_ERROR"),
                            JOptionPane.ERROR_MESSAGE);
                    }
          }
        });
  }

    /**
     * errorMsg is read only when the Runnable runs, so the caller must not modify the buffer after
     * passing it in.
     */
    public void showInvalidArgumentsErrorMessage(final StringBuffer errorMsg) {

        SwingUtilities.invokeLater(new Runnable() {
            public void run() {

                    JOptionPane.showMessageDialog(
                        m_validateViewer.getParentComponent(),
                        OLAPDVArb.format("THE_DRILL_TO_DETAILS_QUERY_CANNOT_BE_COMPLETED",
                                         errorMsg.toString()),
                        OLAPDVArb.getString("INVALID_SOURCE_MAPPING_FOUND"),
                        JOptionPane.ERROR_MESSAGE);

            }
        });
    }

    /**
     * Returns the array itself, not a copy, so a caller that changes it changes the data held by
     * this object.
     */
    public Object[][] getDataRaw() {
    return m_drillData;
  }

  /** Releases the drill data held by this query. */
  public void clearData() {
    if (m_drillData != null) m_drillData = null;
  }

  /**
   * Holds the size looked up by the most recent run of the multiple-members, multiple-parents or
   * multiple-parent-descriptions report; it stays 0 until one of them has run.
   */
  public int getAlterTableSize() {
    return m_alterTableSize;
  }

  /**
   * Set only by the multiple-members report, and only when the level has a parent level; it is 0
   * otherwise, unless an earlier run set it.
   */
  public int getAlterTableSize2() {
    return m_alterTableSize2;
  }

  /**
   * Starts as null and is reset to null by logDrillToDetailQuery and clearData.
   */
  private Object[][] m_drillData = null;
  private ValidateModelDO m_validateModelDO;
  private LevelDO m_levelDO;
  /**
   * One of the ValidateConstants drill report codes, fixed at construction, which selects the SQL
   * builder in both logDrillToDetailQuery and getSQLQuery.
   */
  private int m_activeReport;
  private ValidateViewer m_validateViewer;
  
  /**
   * These sizes are never reset between runs; each holds the value from its last lookup.
   */
  private int m_alterTableSize = 0;
  private int m_alterTableSize2 = 0;
}
