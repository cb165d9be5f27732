package oracle.olapdv.writer;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.jdbc.OracleResultSet;
import oracle.olapdv.connection.ConnectionManager;
import oracle.olapdv.olap.model.DimensionDO;
import oracle.olapdv.olap.model.HierarchyDO;
import oracle.olapdv.olap.model.LevelDO;
import oracle.olapdv.olap.model.ValidateModelDO;
import oracle.olapdv.query.QueryManager;
import oracle.olapdv.util.jdbc.SQLParam;
import oracle.olapdv.util.jdbc.SQLWrapper;
import oracle.sql.NUMBER;

/**
 * Writes model validation results to OLAP_DIM_DATA_VALIDATION (one row per level) and
 * OLAP_DIM_VALIDATE_LAST_RUN (one row per model and report name). Each database step gets its own
 * cloned connection from ConnectionManager.
 */
public class ValidationWriter {
    private static final Logger LOG = Logger.getLogger(ValidationWriter.class.getName());

    public ValidationWriter() {
    }

    /**
     * This method is used to write the validate report for a given model
     *
     * @param vmdo the model whose level reports are written
     * @param commit whether to commit after writing
     */
    public void writeValidateReport(ValidateModelDO vmdo, boolean commit) throws SQLException {
        Connection connection = null;
        SQLParam param = null;

        String modelOwner = vmdo.getModelOwner();
        String modelName = vmdo.getName();

        try {
            connection = ConnectionManager.getInstance().getClonedConnection();
        } catch (SQLException e) {
            LOG.log(Level.SEVERE,
                    "In method writeValidateReport, SQL Exception occurred.", e);
            throw e;
        }

        String lastTimeValidated = vmdo.getLastTimeValidated();

        // Iterate through the model, writing the report for each level
        try {
            for (DimensionDO ddo : vmdo.getDimensionDOs()) {

                for (Iterator iterator = ddo.getHierarchyDOs().iterator(); iterator.hasNext();) {
                    for (LevelDO ldo : ((HierarchyDO)iterator.next()).getLevelDOs()) {
                        String dimensionName = ldo.getOwningDimensionName();
                        String hierarchyName = ldo.getOwningHierarchyName();
                        String levelName = ldo.getName();

                        // Write report; -1 means the report has no data for this level
                        int count = ldo.getValidateReport("Distinct Members");
                        // A level is skipped only when none of the nine reports has data for it, so
                        // a report run on its own is written even before "Distinct Members" has run.
                        boolean noData = count == -1;
                        for (String reportName : new String[] { "Distinct Members And Descriptions", "Rows With Null Members",
                                                                "Members With Null Descriptions", "Members With Multiple Descriptions",
                                                                "Descriptions With Multiple Members", "Members With Multiple Parents",
                                                                "Descriptions With Multiple Parent Descriptions", "Duplicate Members Across Levels" })
                            noData &= ldo.getValidateReport(reportName) == -1;
                        if (noData)
                            continue;

                        // The nine counts are concatenated into the SQL as int literals. Only the
                        // timestamp and the five key columns are bound. Rows are only updated,
                        // never inserted, so a level with no existing row is silently left without
                        // data.
                        String updateString =
                            "UPDATE OLAP_DIM_DATA_VALIDATION SET " +
                                "  COUNT_DIST_MBR = " + count +
                                ", COUNT_DIST_DESC = " + ldo.getValidateReport("Distinct Members And Descriptions") +
                                ", COUNT_NULL_MBR_ROWS = " + ldo.getValidateReport("Rows With Null Members") +
                                ", COUNT_NULL_DESC_ROWS = " + ldo.getValidateReport("Members With Null Descriptions") +
                                ", COUNT_MBR_WITH_MULT_DESC = " + ldo.getValidateReport("Members With Multiple Descriptions") +
                                ", COUNT_DESC_WITH_MULT_MBR = " + ldo.getValidateReport("Descriptions With Multiple Members") +
                                ", COUNT_MP_MBR = " + ldo.getValidateReport("Members With Multiple Parents") +
                                ", COUNT_MP_DESC = " + ldo.getValidateReport("Descriptions With Multiple Parent Descriptions") +
                                ", COUNT_NONUNIQUE_MBR = " + ldo.getValidateReport("Duplicate Members Across Levels") +
                                ", LAST_TIME_VALIDATED = ?" +
                            " WHERE MODEL_OWNER = ? AND MODEL_NAME = ? AND DIMENSION_NAME = ? AND HIERARCHY_NAME = ? AND LEVEL_NAME = ?";

                        // The order must match the placeholders: LAST_TIME_VALIDATED first, then
                        // the five WHERE keys in order.
                        SQLParam [] params = { new SQLParam(lastTimeValidated),
                                               new SQLParam(modelOwner),
                                               new SQLParam(modelName),
                                               new SQLParam(dimensionName),
                                               new SQLParam(hierarchyName),
                                               new SQLParam(levelName)};
                        // Each level overwrites param, so the finally block closes only the result
                        // of the last executed statement.
                        param = SQLWrapper.execute(connection, updateString, params);
                    }
                }
            }

            // The commit runs only after every level has been written. The last-run rows are then
            // written and committed by their own call under the same flag.
            if (commit) {
                new QueryManager().commit();
            }

            // Now write out the last validate report run
            writeValidateReportLastRun(vmdo, commit);
        } catch (SQLException e) {
            LOG.log(Level.SEVERE,
                    "In method writeValidateReport, SQL Exception occurred.", e);
            // This method rethrows after logging. The insert and update helpers below log and
            // swallow; a failed check for an existing last-run row is rethrown.
            throw e;
        } finally {
            if (param != null) {
                param.closeResultSet();
            }
        }
    }

    /**
     * This method is used to write the validate report for a given model to the last run table.
     *
     * @param vmdo the model whose report run times are written
     * @param commit whether to commit after writing
     */
    public void writeValidateReportLastRun(ValidateModelDO vmdo, boolean commit) throws SQLException {
        String modelOwner = vmdo.getModelOwner();
        String modelName = vmdo.getName();

        // For the model passed, check to see if it has a row in the validation run table...
        // If so, just do an update, else fire an insert.
        // 9 reports to check
        String reportNames[] = { "Distinct Members",
                                 "Distinct Members And Descriptions",
                                 "Duplicate Members Across Levels",
                                 "Rows With Null Members",
                                 "Members With Null Descriptions",
                                 "Members With Multiple Descriptions",
                                 "Descriptions With Multiple Members",
                                 "Members With Multiple Parents",
                                 "Descriptions With Multiple Parent Descriptions"};

        // The bound 9 is tied to the length of reportNames. Adding a report name means changing
        // both, or the new name is skipped or the index overflows.
        for (int i = 0; i < 9; i++) {
            String reportName = reportNames[i];

            // This checks and then writes, using separate connections for the check and for the
            // write. Any existing row, including duplicates, leads to an update of all matching
            // rows.
            if (reportLastRunRowExists(modelOwner, modelName, reportName)) { // need to do an update on this report
                // The time comes from the per-report value on the model, not from the model-wide
                // getLastTimeValidated used for the level rows.
                updateLastTimeRunRow(modelOwner, modelName, reportName, vmdo.getReportLastTimeValidated(reportName));
            } else { // need to insert a row for this report
                insertLastTimeRunRow(modelOwner, modelName, reportName, vmdo.getReportLastTimeValidated(reportName));
            }
        }

        if (commit)
            new QueryManager().commit();
    }

    /**
     * Method used to insert a row into the last validation run table
     * for a given model and given report.
     *
     * @param String modelOwner
     * @param String modelName
     * @param String reportName
     * @param String lastTimeValidated
     */
    private void insertLastTimeRunRow(String modelOwner, String modelName,
                                      String reportName, String lastTimeValidated) {
        Connection connection = null;
        SQLParam param = null;

        try {
            connection = ConnectionManager.getInstance().getClonedConnection();
        } catch (SQLException e) {
            LOG.log(Level.SEVERE,
                    "In method insertLastTimeRunRow, SQL Exception occurred.", e);
        }

        SQLParam [] params = { new SQLParam(modelOwner), new SQLParam(modelName), new SQLParam(reportName),
                               new SQLParam(lastTimeValidated) };

        String insertString = "INSERT INTO OLAP_DIM_VALIDATE_LAST_RUN (model_owner, model_name, report_name, last_time_validated) " +
                              " VALUES (?, ?, ?, ?)";

        try {
            // A failure here is only logged, and the caller continues with the next report.
            param = SQLWrapper.execute(connection, insertString, params);
        } catch (SQLException e) {
            LOG.log(Level.SEVERE,
                    "In method insertLastTimeRunRow, SQL Exception occurred.", e);
        } finally {
            if (param != null) {
                param.closeResultSet();
            }
        }
    }

    /**
     * Method to update the last validation run table based on the parameters passed.
     *
     * @param String modelOwner
     * @param String modelName
     * @param String reportName
     */
    private void updateLastTimeRunRow(String modelOwner, String modelName, String reportName, String lastTimeValidated) {
        Connection connection = null;
        SQLParam param = null;

        try {
            connection = ConnectionManager.getInstance().getClonedConnection();
        } catch (SQLException e) {
            LOG.log(Level.SEVERE,
                    "In method updateLastTimeRunRow, SQL Exception occurred.", e);
        }

        // The bound value comes first because SET precedes WHERE in the statement. The three keys
        // follow in WHERE order.
        SQLParam [] params = { new SQLParam(lastTimeValidated), new SQLParam(modelOwner), new SQLParam(modelName),
                               new SQLParam(reportName) };


        String updateString = "UPDATE OLAP_DIM_VALIDATE_LAST_RUN" +
                              " SET LAST_TIME_VALIDATED = ? " +
                              " WHERE MODEL_OWNER = ? AND MODEL_NAME = ? AND REPORT_NAME = ?";

        try {
            param = SQLWrapper.execute(connection, updateString, params);
        } catch (SQLException e) {
            LOG.log(Level.SEVERE,
                    "In method updateLastTimeRunRow, SQL Exception occurred.", e);
        } finally {
            if (param != null) {
                param.closeResultSet();
            }
        }
    }

    /**
     * Method used to determine if a row exists in the last time validation run table
     * for a row.
     *
     * @param String modelOwner
     * @param String modelName
     * @param String reportName
     */
    private boolean reportLastRunRowExists(String modelOwner, String modelName, String reportName) throws SQLException {
        Connection connection = null;
        SQLParam param = null;
        // A failed query is rethrown rather than taken as no row, which would insert a duplicate.
        boolean retval = false;

        try {
            connection = ConnectionManager.getInstance().getClonedConnection();
        } catch (SQLException e) {
            LOG.log(Level.SEVERE,
                    "In method reportLastRunRowExists, SQL Exception occurred.", e);
        }

        SQLParam [] params = { new SQLParam(modelOwner), new SQLParam(modelName), new SQLParam(reportName) };

        String queryString = "SELECT COUNT(*) FROM OLAP_DIM_VALIDATE_LAST_RUN WHERE MODEL_OWNER = ? AND MODEL_NAME = ? AND REPORT_NAME = ?";

        try {
            param = SQLWrapper.execute(connection, queryString, params);
            OracleResultSet ors = param.getResultSet();

            // COUNT(*) yields exactly one row. Any value above zero means at least one row exists
            // for this model and report.
            while (ors.next()) {
                NUMBER count = ors.getNUMBER(1);
                if (count.intValue() > 0) {
                    retval = true;
                }
            }
        } catch (SQLException e) {
            LOG.log(Level.SEVERE,
                    "In method reportLastRunRowExists, SQL Exception occurred.", e);
            throw e;
        } finally {
            if (param != null) {
                param.closeResultSet();
            }
        }

        return retval;
    }

    /**
     * This method should be called if a model is dropped and its equivalent
     * rows in the last run table should be dropped.
     *
     * @param String modelOwner
     * @param String modelName
     */
    public void deleteModelRowsFromLastRunTable(String modelOwner, String modelName) {
        Connection connection = null;
        SQLParam param = null;

        try {
            connection = ConnectionManager.getInstance().getClonedConnection();
        } catch (SQLException e) {
            LOG.log(Level.SEVERE,
                    "In method deleteModelRowsFromLastRunTable, SQL Exception occurred.", e);
        }

        // This removes the rows for every report of the model. It commits at once through
        // QueryManager, with no commit flag, unlike the writers above.
        String deleteString = "DELETE FROM OLAP_DIM_VALIDATE_LAST_RUN WHERE MODEL_OWNER = ? AND MODEL_NAME = ?";

        try {
            param = SQLWrapper.execute(connection, deleteString, new SQLParam[] { new SQLParam(modelOwner), new SQLParam(modelName) });
            new QueryManager().commit();
        } catch (SQLException e) {
            LOG.log(Level.SEVERE,
                    "In method deleteModelRowsFromLastRunTable, SQL Exception occurred.", e);
        } finally {
            if (param != null) {
                param.closeResultSet();
            }
        }
    }
}
