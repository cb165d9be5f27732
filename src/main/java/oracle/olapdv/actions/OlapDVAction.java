package oracle.olapdv.actions;

import java.awt.Cursor;
import java.awt.Frame;
import java.awt.Rectangle;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import oracle.dbtools.raptor.backgroundTask.IRaptorTaskRunMode;
import oracle.dbtools.raptor.backgroundTask.RaptorTask;
import oracle.dbtools.raptor.backgroundTask.RaptorTaskAdapter;
import oracle.dbtools.raptor.backgroundTask.RaptorTaskEvent;
import oracle.dbtools.raptor.backgroundTask.RaptorTaskManager;
import oracle.dbtools.raptor.backgroundTask.TaskException;
import oracle.dbtools.raptor.dialogs.actions.AbstractMenuAction;
import oracle.dbtools.raptor.utils.DBObject;
import oracle.ide.Ide;
import oracle.javatools.db.ora.OracleDatabaseImpl;
import oracle.jdbc.internal.OracleConnection;
import oracle.jdeveloper.db.ConnectionException;
import oracle.olapdv.OLAPDVArb;
import oracle.olapdv.app.DataValidateDialog;
import oracle.olapdv.connection.ConnectionManager;
import oracle.olapdv.connection.DatabaseConnection;
import oracle.olapdv.olap.model.DimensionDO;
import oracle.olapdv.olap.model.HierarchyDO;
import oracle.olapdv.olap.model.LevelDO;
import oracle.olapdv.olap.model.LevelMapDO;
import oracle.olapdv.olap.model.ValidateModelDO;
import oracle.olapdv.olap.model.ValidateTopDO;
import oracle.olapdv.query.QueryManager;
import oracle.olapdv.util.MiscUtils;

/**
 * Menu action that opens the OLAP data validation dialog for one analytic workspace. ValidateTopDO
 * holds a single launched flag. Once launch sets that flag, every exit that does not leave the
 * dialog open must clear it, or the extension will refuse to start again.
 */
public class OlapDVAction extends AbstractMenuAction {
    private static final Logger LOG =
        Logger.getLogger(OlapDVAction.class.getName());

    public OlapDVAction() {
        super();
    }

    @Override
    public void setArgs(String args) {
    }

    @Override
    public void launch() {

        Frame mainWindow = Ide.getMainWindow();
        DBObject dbObject = getDBObject();
        OracleDatabaseImpl db = (OracleDatabaseImpl)dbObject.getDatabase();
        final String owner = dbObject.getSchemaName();
        final String awName = dbObject.getObjectName();
        final ValidateTopDO validateTopDO = ValidateTopDO.getInstance();
        // Only one launch may be active at a time. The flag is shared through the ValidateTopDO
        // singleton. It is checked before any connection is stored, so a running dialog keeps
        // its own connections.
        final boolean isAlreadyRunning = validateTopDO.getIsAlreadyLaunched();
        if (isAlreadyRunning) { //Extension is already running.Stop here
            JOptionPane.showMessageDialog(mainWindow,
                                          OLAPDVArb.getString("OLAP_DATA_VALIDATION_EXTENSION_IS_ALREADY_RUNNING"),
                                          OLAPDVArb.getString("OLAP_DATA_VALIDATION_EXTENSION_IS_ALREADY_RUNNING"),
                                          JOptionPane.WARNING_MESSAGE);
            return;
        } else {
            // Set before the dialog is built. Every early return from here on has to reset it.
            validateTopDO.setIsAlreadyLaunched(true);
        }
        Connection mainConnection = dbObject.getConnection();
        // The main connection is stored before cloning, so ConnectionManager holds both
        // connections.
        ConnectionManager.getInstance().setMainConnection(mainConnection);
        mainWindow.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        // This is null if cloning fails; getClonedConnection has then shown the error, and the
        // launch stops here.
        Connection clonedConnection = getClonedConnection(mainConnection);
        ConnectionManager.getInstance().setClonedConnection(clonedConnection);
        mainWindow.setCursor(Cursor.getDefaultCursor());
        if (clonedConnection == null) {
            validateTopDO.setIsAlreadyLaunched(false);
            return;
        }
        validateTopDO.setOracleDatabaseImpl(db);
        //reset the permission error flag
        validateTopDO.setPermissionError(false);
        mainWindow.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        final DataValidateDialog dataValidateDialog =
            new DataValidateDialog(mainWindow,
                                     (OracleConnection)clonedConnection,
                                     owner, awName);
        mainWindow.setCursor(Cursor.getDefaultCursor());
        boolean isPermissionError =
            validateTopDO.getPermissionError(); //it may have been set while creating the dialog
        // The dialog could not be set up. Release the launch flag so a later attempt can run.
        if (isPermissionError) {
            validateTopDO.setIsAlreadyLaunched(false);

            return;
        }
        //lets check one more time if there are at least one dimension in this AW. if not
        //we should stop here and issue appropriate message
        QueryManager queryMgr = new QueryManager();
        // Checked only after the dialog exists, so this exit must also release the launch flag.
        boolean areThereAnyDims = queryMgr.areThereAnyDimensions(owner, awName);
        if (!areThereAnyDims) { //we should stop here
            JOptionPane.showMessageDialog(mainWindow,
                                          OLAPDVArb.format("NO_DIMENSIONS_FOUND_MESSAGE",
                                                           owner, awName),
                                          OLAPDVArb.getString("NO_DIMENSIONS_FOUND_TITLE"),
                                          JOptionPane.ERROR_MESSAGE);
            validateTopDO.setIsAlreadyLaunched(false);
            return;
        }

        launchRaptorTaskForDimensionDataValidation(dataValidateDialog, owner,
                                                   awName);
    }

    /**
     * Runs import and validation in a modal, cancellable background task. Exactly one of the
     * listener callbacks then restores state: failed, finished or cancelled.
     */
    private void launchRaptorTaskForDimensionDataValidation(final DataValidateDialog dataValidateDialog,
                                                            final String owner,
                                                            final String awName) {
        try {
            // The same message key is used for the task title and for its progress message.
            RaptorTask reportTask =
                new RaptorTask(OLAPDVArb.getString("LAUNCHING_DATA_VALIDATION_PLUG_IN"),
                               true, IRaptorTaskRunMode.MODAL) {

                protected Object doWork() throws TaskException {
                    Boolean returnValue = Boolean.TRUE;
                    try {
                        ValidateTopDO validateTopDO =
                            ValidateTopDO.getInstance();
                        // Initializing is cleared in the last queued runnable of taskFinished, in
                        // taskFailed and in taskCancelled.
                        validateTopDO.setInitializing(true);
                        dataValidateDialog.importAWOnStartUp(this, owner, awName);
                        //If this AW was launched from cache, we don't have to go through
                        //the entire validation. We can simply run validation at the drill
                        //level.
                        ValidateModelDO validateModelDO = validateTopDO.getValidateModelDO(owner, awName);
                        // An AW restored from cache skips full model validation. It only
                        // revalidates the last drill-to-detail dimension, and only if that
                        // dimension's table has changed since.
                        boolean launchedFromCache = validateModelDO.isLaunchedFromCache();
                        if (!launchedFromCache) {
                            validateModel(this, owner, awName);        
                        } else {
                            //Lets find the last drill-down to detail level
                            //that was tested previously.
                            LevelDO lastDrillDownToDetailLevel = validateTopDO.getLastDrillToDetailLevel();
                            if (lastDrillDownToDetailLevel != null) {
                                //Check to see if the dimension table was updated
                                if (isLastTimeDimensionTableUpdatedNewer()) {//run validation for the LevelDO so that the status can reflect the
                                    //latest modification time of the dimension table.
                                    String dimensionName = lastDrillDownToDetailLevel.getDimensionDO().getName();
                                    dataValidateDialog.getDataValidatePanel().getValidateViewer().getValidatePanel()
                                        .runValidationOnAllReports(dimensionName, true, null);             
                                }
                            }
                        }
                        //now that the initial validation is done or it has been bypassed
                        //for cache cases, notify the dialog
                        dataValidateDialog.notifyModelPanelReady();
                    } catch (Exception ex) {
                        returnValue = Boolean.FALSE;
                        // The exception leaves this method, so the FALSE value is never returned.
                        // Failure is reported through taskFailed.
                        throw new TaskException(ex);
                    }
                    return returnValue;
                }
            };
            reportTask.getDescriptor()
                    .addListener(new RaptorTaskAdapter() {
                public void taskFailed(final RaptorTaskEvent event) {
                    // Listener callbacks are not assumed to run on the event thread, so UI work
                    // and rollback are queued onto it.
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            ValidateTopDO validateTopDO =
                                ValidateTopDO.getInstance();
                            //now, discard the partly built model and set these back to default
                            //values so that the extension is available for use
                            validateTopDO.deleteModelDO(owner, awName);
                            validateTopDO.setIsAlreadyLaunched(false);
                            validateTopDO.setInitializing(false);
                            QueryManager queryMgr =
                                new QueryManager();
                            // Discards any database changes made during the failed import or
                            // validation.
                            queryMgr.rollback();
                            //now pop up a dialog with the error
                            Throwable throwable =
                                event.getThrowable();
                            showErrorDialog(throwable);
                        }
                    });
                }

                // Three separate runnables are queued. invokeLater runs them in order: show the
                // dialog, set initial focus, select the report row and clear initializing. Focus
                // and selection depend on the dialog already being visible.
                public void taskFinished(final RaptorTaskEvent event) {
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            QueryManager queryMgr =
                                new QueryManager();
                            // Commit happens only on success. The other paths roll back.
                            queryMgr.commit();
                            dataValidateDialog.refreshModelViewer();
                            dataValidateDialog.refreshAllReportViewer();
                            dataValidateDialog.pack();
                            // Made non-modal before setVisible, so showing it does not block the
                            // event thread or the IDE.
                            dataValidateDialog.setModal(false);
                            Rectangle windowRectangle =
                                MiscUtils.centerWindow(Ide.getMainWindow(), 900,
                                                       750);
                            dataValidateDialog.setBounds(windowRectangle);
                            dataValidateDialog.setVisible(true);
                        }
                    });
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            ValidateTopDO validateTopDO = ValidateTopDO.getInstance();
                            ValidateModelDO validateModelDO = validateTopDO.getValidateModelDO(owner, awName); 
                            boolean launchedFromCache = validateModelDO.isLaunchedFromCache();
                            dataValidateDialog.requestInitialFocus(launchedFromCache);
                        }
                    });
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            ValidateTopDO validateTopDO = ValidateTopDO.getInstance();
                            ValidateModelDO validateModelDO = validateTopDO.getValidateModelDO(owner, awName);
                            LevelDO levelDO = validateTopDO.getLastDrillToDetailLevel();
                            boolean launchedFromCache = validateModelDO.isLaunchedFromCache();
                            // Row selection applies only to a cached launch that has a recorded
                            // drill-to-detail level.
                            if (launchedFromCache && levelDO != null) { //we are loading from the cache and we have a
                                //drill down to detail level
                                //now, position a row on the report panel summary table to this level
                                dataValidateDialog.requestInitialReportPanelRowSelection(levelDO);
                            }
                            validateTopDO.setInitializing(false);
                        }
                    });
                }

                // This runs directly, not through invokeLater. The model is deleted so the next
                // launch imports the AW again instead of reusing partial state.
                public void taskCancelled(final RaptorTaskEvent event) {
                    //discard the model and make the extension available again
                    ValidateTopDO validateTopDO =
                        ValidateTopDO.getInstance();
                    validateTopDO.deleteModelDO(owner, awName);
                    validateTopDO.setIsAlreadyLaunched(false);
                    validateTopDO.setInitializing(false);
                    QueryManager queryMgr = new QueryManager();
                    queryMgr.rollback();
                }
            });

            reportTask.setCancellable(true);
            reportTask.setPausable(false);
            reportTask.setMessage(OLAPDVArb.getString("LAUNCHING_DATA_VALIDATION_PLUG_IN"));
            RaptorTaskManager taskManager = RaptorTaskManager.getInstance();
            taskManager.addTask(reportTask);

        } catch (Exception e) {
            //discard the model and make the extension available again
            ValidateTopDO validateTopDO = ValidateTopDO.getInstance();
            validateTopDO.deleteModelDO(owner, awName);
            validateTopDO.setIsAlreadyLaunched(false);
            validateTopDO.setInitializing(false);
            showErrorDialog(e);
        }

    }

    /**
     * shows the error message in a dialog
     * @param t Throwable
     */
    private void showErrorDialog(final Throwable t) {
        Frame mainWindow = Ide.getMainWindow();
        // getLocalizedMessage may return null, which gives an empty-looking dialog.
        JOptionPane.showMessageDialog(mainWindow, t.getLocalizedMessage());
    }

    /**
     * Recomputes the valid state of every dimension, level and level map. Each flag is first set
     * to valid and then downgraded. A dimension becomes invalid as soon as any of its levels fails
     * a check.
     */
    private void validateModel(RaptorTask task, String schemaName,
                               String awName) {
        QueryManager queryMgr = new QueryManager();
        ValidateTopDO validateTopDO = ValidateTopDO.getInstance();
        ValidateModelDO validateModelDO =
            validateTopDO.getValidateModelDO(schemaName, awName);
        ArrayList dimensionDOs = validateModelDO.getDimensionDOs();
        int dimSize = dimensionDOs.size();
        // These lists hold "owner.table.column" keys already mapped in the current hierarchy. They
        // are used to detect duplicate mappings.
        ArrayList previousKeyColumns =
            new ArrayList();
        ArrayList previousDescriptionColumns =
            new ArrayList();
        for (int k = 0; k < dimSize; k++) {
            DimensionDO dimensionDO =
                (DimensionDO)dimensionDOs.get(k);
            String message =
                OLAPDVArb.format("RUNNING_MODEL_VALIDATION_DETAIL_MSG",
                                   dimensionDO.getName());
            task.setMessage(message);
            dimensionDO.setValidState(true);
            ArrayList hierarchyDOs = dimensionDO.getHierarchyDOs();

            for (int i = 0; i < hierarchyDOs.size(); i++) {
                HierarchyDO hierarchyDO =
                    (HierarchyDO)hierarchyDOs.get(i);
                ArrayList levelDOs = hierarchyDO.getLevelDOs();
                // Cleared for each hierarchy, so duplicates are only detected within one
                // hierarchy. For example, two levels both mapped to S.T.K in the same hierarchy
                // mark the second key column invalid. The same mapping in two different
                // hierarchies is accepted.
                previousKeyColumns.clear();
                previousDescriptionColumns.clear();
                for (int j = 0; j < levelDOs.size(); j++) {
                    LevelDO levelDO = (LevelDO)levelDOs.get(j);
                    LevelMapDO levelMapDO = levelDO.getLevelMapDO();
                    String ownerName = levelMapDO.getOwner();
                    String tableName = levelMapDO.getTableName();
                    String keyColumnName = levelMapDO.getColumnName();
                    String descriptionColumnName =
                        levelMapDO.getLongDescriptionColumnName();
                    String parentColumnName =
                        levelMapDO.getParentColumnName();
                    // Reset on every run, so flags left from an earlier validation do not carry
                    // over.
                    levelDO.setValidState(LevelDO.ValidStates.VALID_OK);
                    levelMapDO.setOwnerNameValid(true);
                    levelMapDO.setTableNameValid(true);
                    levelMapDO.setKeyColumnValid(true);
                    levelMapDO.setDescColumnValid(true);
                    levelMapDO.setSnowflakeColumnValid(true);
                
                    //first lets see if there are any initialization errors like missing owner/table or keycolumn/desc
                    //colunmname. These cases includes
                    //a) There is no mapping
                    //b) The column type is not a supported type
                    if (ownerName == null || tableName == null ||
                        keyColumnName == null ||
                        descriptionColumnName == null) {
                        if (ownerName == null) {
                            dimensionDO.setValidState(false);
                            levelDO.setValidState(LevelDO.ValidStates.VALID_ERROR);
                            levelMapDO.setOwnerNameValid(false);
                        }
                        if (tableName == null) {
                            dimensionDO.setValidState(false);
                            levelDO.setValidState(LevelDO.ValidStates.VALID_ERROR);                           
                            levelMapDO.setTableNameValid(false);
                        }
                        //If the key and description columns are not supported mappings, mark
                        //them as such.
                        if (!levelMapDO.isKeyColumnMapSupported()) {
                            dimensionDO.setValidState(false);
                            levelDO.setValidState(LevelDO.ValidStates.VALID_ERROR);                           
                            levelMapDO.setKeyColumnValid(false);
                        }
                        if (keyColumnName == null) {
                            dimensionDO.setValidState(false);
                            levelDO.setValidState(LevelDO.ValidStates.VALID_ERROR);
                            levelMapDO.setKeyColumnValid(false);
                        }
                        if (!levelMapDO.isDescColumnMapSupported()) {
                            dimensionDO.setValidState(false);
                            levelDO.setValidState(LevelDO.ValidStates.VALID_ERROR);
                            levelMapDO.setDescColumnValid(false);
                        }
                        if (descriptionColumnName == null ||
                            descriptionColumnName.equals("null")) {
                            dimensionDO.setValidState(false);
                            levelDO.setValidState(LevelDO.ValidStates.VALID_ERROR);
                            //it is possible that in OLAP, the description can be empty.
                            //However, we should report this as an error condition
                            levelMapDO.setDescColumnValid(false);
                        }
                        continue; //since this is not a valid column, don't go to the next step
                    }
                    //if not, we can go ahead with comprehensive validation
                    boolean keyColumnValid = true;
                    boolean descColValid = true;
                    // When a key is a duplicate, it is not added again. Only the first level using
                    // it stays valid.
                    if (previousKeyColumns.contains(ownerName + "." +
                                                    tableName + "." +
                                                    keyColumnName)) {
                        dimensionDO.setValidState(false);
                        levelDO.setValidState(LevelDO.ValidStates.VALID_ERROR);
                        levelMapDO.setKeyColumnValid(false);
                    } else {
                        previousKeyColumns.add(ownerName + "." + tableName +
                                               "." +
                                               keyColumnName);
                    }
                    if (previousDescriptionColumns.contains(ownerName + "." +
                                                    tableName + "." +
                                                    descriptionColumnName)) {
                        dimensionDO.setValidState(false);
                        levelDO.setValidState(LevelDO.ValidStates.VALID_ERROR);
                        levelMapDO.setDescColumnValid(false);
                    } else {
                        previousDescriptionColumns.add(ownerName + "." + tableName +
                                               "." +
                                               descriptionColumnName);
                    }
                    // An unknown owner marks the level, the dimension and the owner flag on the
                    // level map as errors.
                    boolean ownerValid =
                            queryMgr.isOwnerValid(ownerName);
                    //if the owner does not exist, there is no point in validating for other fields
                    if (!ownerValid) {
                        dimensionDO.setValidState(false);
                        levelDO.setValidState(LevelDO.ValidStates.VALID_ERROR);
                        levelMapDO.setOwnerNameValid(false);
                        continue;
                    }
                    boolean tableNameValid =
                            queryMgr.isTableNameValid(ownerName, tableName);
                    if (!tableNameValid) {
                        //if the table name is  not valid,there is no point in validating for other fields
                        dimensionDO.setValidState(false);
                        levelDO.setValidState(LevelDO.ValidStates.VALID_ERROR);
                        levelMapDO.setTableNameValid(false);
                        continue;
                    }
                    // Skips the database lookup when the duplicate check already marked this
                    // column invalid.
                    if (levelMapDO.isKeyColumnValid()) {
                        //it is possible that the  key column is not null and is not among supported typs
                        keyColumnValid =
                                queryMgr.isColumnNameValid(ownerName,
                                                           tableName,
                                                           keyColumnName);
                        if (!keyColumnValid) {
                            dimensionDO.setValidState(false);
                            levelDO.setValidState(LevelDO.ValidStates.VALID_ERROR);
                            levelMapDO.setKeyColumnValid(false);
                        }
                    }
                    if (levelMapDO.isDescColumnValid()) {
                        descColValid =
                                queryMgr.isColumnNameValid(ownerName,
                                                           tableName,
                                                           descriptionColumnName);
                        if (!descColValid) {
                            dimensionDO.setValidState(false);
                            levelDO.setValidState(LevelDO.ValidStates.VALID_ERROR);
                            levelMapDO.setDescColumnValid(false);
                        }
                    }
                    //If there is a parent column, is it valid?
                    if ((parentColumnName != null) && (parentColumnName.length() > 0)) {
                        boolean parentValid =                        
                                queryMgr.isColumnNameValid(ownerName,
                                                           tableName,
                                                           parentColumnName);
                        if (!parentValid) {
                            dimensionDO.setValidState(false);
                            levelMapDO.setSnowflakeColumnValid(false);
                            levelDO.setValidState(LevelDO.ValidStates.VALID_ERROR);
                        }
                    }

                }
            }
            //an invalid dimension that may map its top level member to a literal is accepted
            if (!dimensionDO.getValidState() &&
                dimensionDO.supportPossibleTopLevelMemberLiteralMapping()) {
                dimensionDO.setValidState(true);
            }

        }
    }

    /**
     * Returns true only when both the stored and current timestamps are non-null and differ,
     * compared ignoring case. If nothing is stored yet, it returns false and stores nothing. The
     * new timestamp is saved only when the result is true.
     */
    protected boolean isLastTimeDimensionTableUpdatedNewer() {
        //we shall simply compare the last updated field for the table and if
        //it different, we shall return true. We shall also store the new
        //timestamp
        boolean result = false;
        ValidateTopDO topDO = ValidateTopDO.getInstance();
        LevelDO lastDrillDownToDetailLevel =
            topDO.getLastDrillToDetailLevel();
        if (lastDrillDownToDetailLevel != null) {
            String lastTimeDateStampUpdated =
                topDO.getLastTimeDimensionTableUpdated();
            LevelMapDO levelMapDO =
                lastDrillDownToDetailLevel.getLevelMapDO();
            String owner = levelMapDO.getOwner();
            String tableName = levelMapDO.getTableName();
            QueryManager queryMgr = new QueryManager();
            String lastTimeTableUpdated =
                queryMgr.getLastTimeTableUpdated(owner, tableName);
            if (lastTimeTableUpdated != null &&
                lastTimeDateStampUpdated != null) {
                if (!lastTimeTableUpdated.equalsIgnoreCase(lastTimeDateStampUpdated)) {
                    result = true;
                    //Also remember the new timestamp
                    topDO.setLastTimeDimensionTableUpdated(lastTimeTableUpdated);
                }
            }
        }
        return result;
    }

    /**
     * Returns null when cloning fails, after logging the exception and showing its message.
     */
    private Connection getClonedConnection(Connection mainConnection) {
        Connection cloneConnection = null;
        DatabaseConnection dbConnection =
            DatabaseConnection.getInstance();
        try {
            cloneConnection =
                    dbConnection.getClonedConnection(mainConnection);
        } catch (ConnectionException e) {
            LOG.log(Level.SEVERE, "Unable to establish a cloned connection", e);
            showErrorDialog(e);
        }
        return cloneConnection;
    }

}
