package oracle.olapdv.app;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

import oracle.olap.util.ButtonMenu;
import oracle.olapdv.OLAPDVArb;
import oracle.olapdv.OLAPDVImagesArb;
import oracle.olapdv.olap.model.DimensionDO;
import oracle.olapdv.olap.model.HierarchyDO;
import oracle.olapdv.olap.model.LevelDO;
import oracle.olapdv.olap.model.LevelMapDO;
import oracle.olapdv.olap.model.ValidateModelDO;
import oracle.olapdv.query.QueryManager;
import oracle.olapdv.util.MiscUtils;

/**
 * Panel to hold the main view of the model viewer.
 */
public class ModelPanel
    extends JPanel
    implements ListSelectionListener,
               ActionListener,
               ModelValidation
{
    //main table to display the model
    private JTable              m_table;
    private DefaultTableModel   m_tableModel;
    private Component           m_parentComponent;
    private ModelViewer         m_modelViewer;
    private ValidateModelDO     m_validateModelDO;
    private ModelPanel          m_modelPanel;
    //keep track of last row/column selected in the details panel
    private int                 m_lastRow;
    private int                 m_lastColumn;

    public ModelPanel(Component parentComponent, ModelViewer  modelViewer, ValidateModelDO  validateModelDO)
    {
        m_parentComponent = parentComponent;
        m_modelViewer = modelViewer;
        m_validateModelDO = validateModelDO;

        m_modelPanel  = this;

        jbinit();
    }

    /**
     * Set the model to be used for display by this panel.
     * @param validateModelDO The model to be displayed.
     */
    public void setModelDO(ValidateModelDO  validateModelDO)
    {
        m_validateModelDO = validateModelDO;
    }


    /**
     * Called to refresh table's data from the backing model
     */
    public void refreshTableData()
    {
        Object[][] data = getModelData();
        String[] columns = getColumns();

        // A new model replaces the old one, so column widths set on the previous column model are
        // lost and must be applied again.
        m_tableModel = new DefaultTableModel(data, columns);
        m_table.setModel(m_tableModel);
        setColumnWidths();

        // Reset so the next selection event is treated as a change even if it lands on the same
        // cell indices as before the refresh.
        m_lastRow = -1;
        m_lastColumn = -1;

        m_table.revalidate();
        m_table.repaint();
    }

    /**
     * Change the text in the top tab area label.
     * @param txt The new label.
     */
    public void refreshTopLabel(String txt)
    {
        // Index 0 is the details tab, the only tab added in jbinit.
        modelTab.setTitleAt(0,txt);
    }

    /** Initializes the panel **/
    private void jbinit()
    {
        // The icons must exist before getModelData runs below, since each row's status cell holds
        // one of them.
        errorIcon = new ImageIcon(OLAPDVImagesArb.getImage("ERROR_ICON"));
        successIcon = new ImageIcon(OLAPDVImagesArb.getImage("SUCCESS_ICON"));
        warningIcon = new ImageIcon(OLAPDVImagesArb.getImage("WARNING_ICON"));

        JPanel detailsPanel = new JPanel();

        setLayout(new GridBagLayout());
        detailsPanel.setLayout(new GridBagLayout());

        GridBagConstraints c = new GridBagConstraints();

        c.gridx      = 0;
        c.gridy      = 0;
        c.gridheight = 1;
        c.gridwidth  = 1;
        c.weightx    = 1.0;
        c.weighty    = 0.0;
        c.anchor     = GridBagConstraints.NORTHWEST;
        c.insets     = new Insets(5, 5, 5, 5);
        c.fill       = GridBagConstraints.HORIZONTAL;

        // Called for its side effect: it rebuilds the items list that the action button is created
        // from; the returned popup is not kept.
        getPopupMenu();
        ButtonMenu actionButton =
            ButtonMenu.createButtonMenu(OLAPDVArb.getString("ACTION_BUTTON"),
                                        null, items);
        actionButton.setMnemonic('A');
        c.fill = GridBagConstraints.NONE;
        detailsPanel.add(actionButton, c);

        c.gridy++;
        Object[][] data = getModelData();
        String[] columns = getColumns();

        m_tableModel = new DefaultTableModel(data, columns);
        cellRenderer = new ModelTableCellRenderer();

        // Every cell, whatever its column or class, goes through the one shared renderer, so it
        // alone decides how icons and text are drawn.
        m_table = new JTable(m_tableModel)
        {
            public TableCellRenderer getCellRenderer(int row, int column)
            {
                return cellRenderer;
            }
        };

        //every cell uses the model validation cell renderer, not ready until validated
        cellRenderer.setModelReady(false);
        cellRenderer.setModelValidation(this);

        int rowHeight = m_table.getRowHeight();
        // Rows are made 50% taller than the look-and-feel default, e.g. 16 pixels becomes 24; the
        // cast truncates any fraction.
        m_table.setRowHeight((int)(rowHeight * 1.5));

        m_table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        m_table.setBackground(Color.WHITE);

        // With auto-resize off the preferred widths below are kept and the scroll pane scrolls
        // horizontally instead of squeezing columns.
        m_table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        ModelTableCellEditor editor = new ModelTableCellEditor();
        // The editor returns no component, so cells cannot be edited in place.
        m_table.setDefaultEditor(Object.class,editor);

        setColumnWidths();

        c.gridy++;
        c.anchor  = GridBagConstraints.NORTHWEST;
        c.fill    = GridBagConstraints.BOTH;
        c.weighty = 1.0;
        c.insets  = new Insets(2, 5, 5, 5);

        detailsPanel.add(new JScrollPane(m_table), c);

        // Listening on both the row and the column selection models means a move along the same
        // row still reports a new selected cell.
        m_table.getSelectionModel().addListSelectionListener(this);
        m_table.getColumnModel().getSelectionModel().addListSelectionListener(this);

        m_lastRow = -1;
        m_lastColumn = -1;

        modelTab.add(OLAPDVArb.getString("MODEL_DETAILS"),detailsPanel);

        // The constraints object is reused; every field is reset because the earlier values were
        // set for the details panel.
        c.gridx      = 0;
        c.gridy      = 0;
        c.gridheight = 1;
        c.gridwidth  = 1;
        c.weightx    = 1.0;
        c.weighty    = 1.0;
        c.anchor     = GridBagConstraints.NORTHWEST;
        c.insets     = new Insets(0, 0, 0, 0);
        c.fill       = GridBagConstraints.BOTH;

        this.add(modelTab,c);
    }

    /** Helper method to return the mviewer associated with the view **/
    public ModelViewer getModelViewer()
    {
        return m_modelViewer;
    }

    /**
     * Return the popup menu of model actions; its items are also kept
     * in the list used by the action button.
     */
    public JPopupMenu getPopupMenu()
    {
        //list of menu items, also used by the action button
        items = new ArrayList<>();

        JPopupMenu popup = new JPopupMenu();
        JMenuItem mi = null;
        mi = new JMenuItem(OLAPDVArb.getString("CHECK_MODEL_SOURCE_MAPPINGS"));
        mi.setActionCommand("VALIDATE_MAPPINGS");
        mi.addActionListener(this);
        popup.add(mi);

        //add menu item to list of items
        items.add(mi);

        return popup;
    }

    public void actionPerformed(ActionEvent e)
    {
        // Matched ignoring case, so any casing of the command string starts validation.
        if (e.getActionCommand().equalsIgnoreCase("VALIDATE_MAPPINGS"))
        {
            //validate the entire model, i.e. all the dimensions
            final ProgressStatusDialog dlg = (m_parentComponent instanceof JFrame) ?
                    new ProgressStatusDialog((JFrame)m_parentComponent,
                                             OLAPDVArb.format("RUNNING_MODEL_VALIDATION_TITLE", m_validateModelDO.getName()),
                                             OLAPDVArb.format("RUNNING_MODEL_VALIDATION_MSG", m_validateModelDO.getName()),
                                             false) :
                    new ProgressStatusDialog((JDialog)m_parentComponent,
                                             OLAPDVArb.format("RUNNING_MODEL_VALIDATION_TITLE", m_validateModelDO.getName()),
                                             OLAPDVArb.format("RUNNING_MODEL_VALIDATION_MSG", m_validateModelDO.getName()),
                                             false);

            dlg.setBounds(MiscUtils.centerWindow(m_parentComponent, 600, 200));
            dlg.initializeDialogPanel();

            //run the validation in a background thread while the modal dialog is shown
            Thread valThread = new Thread()
            {
                public void run()
                {
                    doModelValidation(dlg);
                }
            };

            valThread.start();
            dlg.setModal(true);
            dlg.setVisible(true);
        }
    }

    /**
     * Checks every level mapping of every dimension against the database and records the outcome
     * on the dimension, level and level map objects. Runs off the event thread and disposes the
     * dialog when done, which releases the blocked modal call in actionPerformed.
     */
    public void doModelValidation(ProgressStatusDialog dlg)
    {
        QueryManager qm = new QueryManager();

        //list to hold fully qualified member column names
        ArrayList fqnMemberNames = new ArrayList();

        //list to hold fully qualified description column names
        ArrayList fqnDescNames = new ArrayList();

        // Becomes true once any failure is found; it guards recording only
        // the first failing dimension and level.
        boolean failureFound = false;
        DimensionDO failedDimension = null;
        LevelDO failedLevel = null;

        //progress panel of the dialog
        ProgressStatusPanel progressPanel = dlg.getProgressStatusPanel();

        ArrayList dimensionDOs = m_validateModelDO.getDimensionDOs();
        int totalDimensions = dimensionDOs.size();
        int currentDimension = 1;
        ArrayList levelDOs;

        for (Iterator dimensionIter = dimensionDOs.iterator(); dimensionIter.hasNext();) {
            DimensionDO dimensionDO = (DimensionDO) dimensionIter.next();

            // A dimension starts valid and any failing level below clears it.
            dimensionDO.setValidState(true);

            //update progress bar
            progressPanel.updateProgressBar((int)((double)currentDimension / totalDimensions * 100.0));
            progressPanel.updateProgressLabel(OLAPDVArb.format(
                "RUNNING_MODEL_VALIDATION_DETAIL_MSG", dimensionDO.getName()));

            ArrayList hierarchyDOs = dimensionDO.getHierarchyDOs();
            for (Iterator hierarchyIter = hierarchyDOs.iterator(); hierarchyIter.hasNext();) {
                HierarchyDO hierarchyDO = (HierarchyDO) hierarchyIter.next();

                levelDOs = hierarchyDO.getLevelDOs();

                //clear out the list of fully qualified member & description columns for each hierarchy
                fqnMemberNames.clear();
                fqnDescNames.clear();

                for (Iterator levelIter = levelDOs.iterator(); levelIter.hasNext();) {
                    LevelDO levelDO = (LevelDO) levelIter.next();

                    LevelMapDO levelMapDO = levelDO.getLevelMapDO();

                    String ownerName = levelMapDO.getOwner();
                    String tableName = levelMapDO.getTableName();
                    String memberColumn = levelMapDO.getColumnName();
                    String descColumn = levelMapDO.getLongDescriptionColumnName();
                    String parentColumn = levelMapDO.getParentColumnName();

                    //initialize valid state for each item
                    levelDO.setValidState(LevelDO.ValidStates.VALID_OK);

                    //mark all fields as valid, will mark invalid mappings later
                    levelMapDO.setOwnerNameValid(true);
                    levelMapDO.setTableNameValid(true);
                    levelMapDO.setKeyColumnValid(true);
                    levelMapDO.setDescColumnValid(true);
                    levelMapDO.setSnowflakeColumnValid(true);


                    // The snowflake parent column is optional and not part of this null check.
                    if (ownerName==null
                        || tableName==null
                        || memberColumn==null
                        || descColumn==null)
                    {
                        /******************************************************
                         * do not validate mappings where even one of the 4 required
                         * fields to make up a mapping is missing, mark as invalid
                         *****************************************************/

                        if (ownerName==null) {
                            dimensionDO.setValidState(false);
                            levelDO.setValidState(LevelDO.ValidStates.VALID_ERROR);
                            levelMapDO.setOwnerNameValid(false);
                        }

                        if (tableName==null) {
                            dimensionDO.setValidState(false);
                            levelDO.setValidState(LevelDO.ValidStates.VALID_ERROR);
                            levelMapDO.setTableNameValid(false);
                        }

                        // Checked inside the null branch only, so an unsupported key mapping is
                        // flagged only when some required field is also missing.
                        if (!levelMapDO.isKeyColumnMapSupported()) {
                            dimensionDO.setValidState(false);
                            levelDO.setValidState(LevelDO.ValidStates.VALID_ERROR);
                            levelMapDO.setKeyColumnValid(false);
                        }

                        if (memberColumn==null) {
                            dimensionDO.setValidState(false);
                            levelDO.setValidState(LevelDO.ValidStates.VALID_ERROR);
                            levelMapDO.setKeyColumnValid(false);
                        }

                        if(!levelMapDO.isDescColumnMapSupported()) {
                            dimensionDO.setValidState(false);
                            levelDO.setValidState(LevelDO.ValidStates.VALID_ERROR);
                            levelMapDO.setDescColumnValid(false);
                        }

                        // The literal text "null" is treated the same as a missing description
                        // column.
                        if (descColumn==null || descColumn.equals("null")) {
                            dimensionDO.setValidState(false);
                            levelDO.setValidState(LevelDO.ValidStates.VALID_ERROR);
                            levelMapDO.setDescColumnValid(false);
                        }

                        //remember the first failing level
                        if (!failureFound) {
                            failedDimension = dimensionDO;
                            failedLevel = levelDO;
                        }
                        failureFound = true;

                        //go to the next level
                        continue;
                    }

                    //validate mapping verify that owner, table names are valid for non-null value
                    //verify that member and description columns are valid for non-null values

                    //need to ensure that member and description columns
                    //are unique within the hierarchy
                    if (fqnMemberNames.contains(ownerName + "." + tableName + "." + memberColumn)) {
                        if (!failureFound) {
                            failedDimension = dimensionDO;
                            failedLevel = levelDO;
                        }

                        failureFound = true;

                        dimensionDO.setValidState(false);
                        levelDO.setValidState(LevelDO.ValidStates.VALID_ERROR);

                        //mark key column as invalid
                        levelMapDO.setKeyColumnValid(false);
                    }
                    else {
                        fqnMemberNames.add(ownerName + "." + tableName + "." + memberColumn);
                    }

                    // The description name is recorded even when the member name above was a
                    // duplicate, so both checks always run.
                    if (fqnDescNames.contains(ownerName + "." + tableName + "." + descColumn)) {
                        if (!failureFound) {
                            failedDimension = dimensionDO;
                            failedLevel = levelDO;
                        }

                        failureFound = true;

                        dimensionDO.setValidState(false);
                        levelDO.setValidState(LevelDO.ValidStates.VALID_ERROR);

                        //mark description column as invalid
                        levelMapDO.setDescColumnValid(false);
                    }
                    else {
                        fqnDescNames.add(ownerName + "." + tableName + "." +descColumn);
                    }

                    /* *********************************************************
                     * validate the owner name at the database first, the
                     * table names, member and description columns flow from the
                     * owner name, i.e. these are tested relative to the
                     * owner name
                     * **********************************************************/
                     boolean validOwner = qm.isOwnerValid(ownerName);

                     if (!validOwner) {
                         //pointless to query for the validity of the table
                         //when a schema does not exist or user did not
                         //supply a schema
                         if (!failureFound) {
                             failedDimension = dimensionDO;
                             failedLevel = levelDO;
                         }

                         failureFound = true;

                         dimensionDO.setValidState(false);
                         levelDO.setValidState(LevelDO.ValidStates.VALID_ERROR);
                         levelMapDO.setOwnerNameValid(false);

                         //schema does not exist for the database,
                         //continue on to the next level
                         continue;
                     }

                     //Table name
                     boolean validTableName = qm.isTableNameValid(ownerName, tableName);

                     //go no further if table name is invalid
                     if (!validTableName) {
                         if (!failureFound) {
                             failedDimension = dimensionDO;
                             failedLevel = levelDO;
                         }

                         failureFound = true;

                         dimensionDO.setValidState(false);
                         levelDO.setValidState(LevelDO.ValidStates.VALID_ERROR);

                         //table does not exist in the schema,
                         //continue on to the next level
                         levelMapDO.setTableNameValid(false);
                         continue;
                     }

                     //Key/member column, and description column

                     //check for existence of a key/member column, if column exists
                     //and is set to be mapped, only then validate the value
                     if (levelMapDO.isKeyColumnValid())
                     {
                         //check on member column
                         boolean validMember;
                         validMember = qm.isColumnNameValid(ownerName,
                                                            tableName,
                                                            memberColumn);
                         if (!validMember) {
                             if (!failureFound) {
                                 failedDimension = dimensionDO;
                                 failedLevel = levelDO;
                             }

                             failureFound = true;

                             dimensionDO.setValidState(false);
                             levelDO.setValidState(LevelDO.ValidStates.VALID_ERROR);


                             //member column name does not exist, place a validation marker
                             levelMapDO.setKeyColumnValid(false);
                         }
                     }

                     //check for existence of a long description column
                     if (levelMapDO.isDescColumnValid())
                     {
                         //check on description column
                         boolean validDesc;

                         validDesc = qm.isColumnNameValid(ownerName,
                                                          tableName,
                                                          descColumn);
                         if (!validDesc) {
                             if (!failureFound) {
                                 failedDimension = dimensionDO;
                                 failedLevel = levelDO;
                             }

                             failureFound = true;

                             dimensionDO.setValidState(false);
                             levelDO.setValidState(LevelDO.ValidStates.VALID_ERROR);

                             //long description column name does not exist, place a validation marker
                             levelMapDO.setDescColumnValid(false);
                         }
                     }

                     //parent column key
                     if (parentColumn != null && parentColumn.length() > 0) {
                         boolean validParentColumn =
                             qm.isColumnNameValid(ownerName, tableName,
                                                  parentColumn);
                         if (!validParentColumn) {
                             if (!failureFound) {
                                 failedDimension = dimensionDO;
                                 failedLevel = levelDO;
                             }

                             failureFound = true;

                             dimensionDO.setValidState(false);
                             levelDO.setValidState(LevelDO.ValidStates.VALID_ERROR);

                             levelMapDO.setSnowflakeColumnValid(false);
                         }
                     }

                }
            }

            // Counted after the dimension's work so the next dimension's progress uses the next
            // fraction.
            currentDimension++;

            if (!dimensionDO.getValidState()) {
                // A dimension that failed can still be declared valid when it supports a top-level
                // member literal mapping; its levels keep their error states.
                if (dimensionDO.supportPossibleTopLevelMemberLiteralMapping()) {
                    dimensionDO.setValidState(true);
                }
            }
        }

        //signal the cell renderer
        cellRenderer.setModelReady(true);

        //dispose of the dialog on the event thread, so that a validation that ends before the
        //modal dialog is shown still closes it
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                dlg.dispose();
            }
        });

    }

    public void repaintModelTable() {
        Runnable r = new Runnable() {
            public void run() {
                repaintModelTableImpl();
            }
        };

        // Repaints must run on the event thread, so calls from other threads are queued there.
        if (SwingUtilities.isEventDispatchThread()) {
            repaintModelTableImpl();
        }
        else {
            SwingUtilities.invokeLater(r);
        }
    }

    private void repaintModelTableImpl() {
        m_table.revalidate();
        m_table.repaint();
    }

    /**
     * Returns the first row whose dimension, hierarchy and level names match ignoring case, or -1
     * if none matches. The level's names must not be null.
     */
    public int findRowInTableForLevel(LevelDO levelDO) {
        int ndx = -1;

        int rows = m_table.getRowCount();

        String dimensionName = levelDO.getOwningDimensionName();
        String hierarchyName = levelDO.getOwningHierarchyName();
        String levelName = levelDO.getName();

        for (int i = 0; i < rows; i++) {
            String tblDimensionName = (String)m_table.getValueAt(i,DIMENSION_NAME_COL);
            String tblHierarchyName = (String)m_table.getValueAt(i,HIERARCHY_NAME_COL);
            String tblLevelName = (String)m_table.getValueAt(i,LEVEL_NAME_COL);

            if (dimensionName.equalsIgnoreCase(tblDimensionName) &&
                hierarchyName.equalsIgnoreCase(tblHierarchyName) &&
                levelName.equalsIgnoreCase(tblLevelName)) {
                ndx = i;
                break;
            }
        }

        return ndx;
    }


    /**
     * Rows follow the same dimension, hierarchy, level order as getModelData, so the row index is
     * the count of levels walked. Returns null if the row is past the last level.
     */
    public LevelDO getLevelDOFromModelTableAtRow(int row) {
        LevelDO levelDO = null;

        //iterate to the map/level that correlates to the row
        //of the details table, table row == map index
        int counter = 0;
        boolean found = false;
        //label used to break out of multiple for loops
        outer:
            for (Iterator dimensionIter = m_validateModelDO.getDimensionDOs().iterator();
                 dimensionIter.hasNext(); ) {

                if (found) {
                  break outer;
                }

                DimensionDO dimensionDO = (DimensionDO) dimensionIter.next();
                ArrayList hierarchyDOs = dimensionDO.getHierarchyDOs();
                for (Iterator hierarchyIter = hierarchyDOs.iterator(); hierarchyIter.hasNext(); ) {

                    if (found) {
                      break outer;
                    }

                    HierarchyDO hierarchyDO = (HierarchyDO) hierarchyIter.next();
                    ArrayList levelDOs = hierarchyDO.getLevelDOs();
                    for (Iterator levelIter = levelDOs.iterator(); levelIter.hasNext(); ) {

                        if (found) {
                          break outer;
                        }

                        LevelDO tmpLevelDO = (LevelDO) levelIter.next();
                        if (row == counter) {
                            levelDO = tmpLevelDO;
                            found = true;
                            // Leaves only the innermost loop; the found checks at each level then
                            // exit the outer loops.
                            break;
                        }
                        counter++;
                    }
                }
            }

        return levelDO;
    }

    public void valueChanged(ListSelectionEvent e)
    {

        // Both -1 when nothing is selected.
        int row = m_table.getSelectedRow();
        int col = m_table.getSelectedColumn();

        // ignore events while the selection is still adjusting
        if(!e.getValueIsAdjusting())
        {
            // check to see if selection has changed
            if (row != m_lastRow || col != m_lastColumn)
            {
                // A cleared selection leaves the last recorded cell unchanged.
                if (row < 0)
                    return;

                // record last selected cell
                m_lastRow    = row;
                m_lastColumn = col;

            }
        }
    }

    /**
     * Return the 2-dimensional array of values that represents the model.
     * @return A 2D array representing the model.
     */
    private Object[][] getModelData()
    {
        Object[][] dataRows;

        // A null model yields null data, which DefaultTableModel treats as no rows.
        if (m_validateModelDO == null) {
            return null;
        }


        int modelRows = 0;

        if (!m_validateModelDO.isEmpty()) {
            modelRows = m_validateModelDO.getModelRowCount();
        }
        else {
            modelRows = 0;
        }


        // An empty model still gets one row of nulls, so the table shows a single blank row. Each
        // row has ten columns, matching the column constants.
        if (modelRows > 0)
            dataRows = new Object[modelRows][TOTAL_MODEL_COLUMN_COUNT];
        else
            dataRows = new Object[1][TOTAL_MODEL_COLUMN_COUNT];

        int dataRowCount = 0;

        ArrayList dimensionDOs = m_validateModelDO.getDimensionDOs();
        for (Iterator dimensionIter = dimensionDOs.iterator(); dimensionIter.hasNext();) {
            DimensionDO dimensionDO = (DimensionDO) dimensionIter.next();

            ArrayList hierarchyDOs = dimensionDO.getHierarchyDOs();
            for (Iterator hierarchyIter = hierarchyDOs.iterator(); hierarchyIter.hasNext();) {
                HierarchyDO hierarchyDO = (HierarchyDO) hierarchyIter.next();

                ArrayList levelDOs = hierarchyDO.getLevelDOs();
                for (Iterator levelIter = levelDOs.iterator(); levelIter.hasNext();) {
                    LevelDO levelDO = (LevelDO) levelIter.next();

                    LevelMapDO levelMapDO = levelDO.getLevelMapDO();

                    if (levelDO.getValidState() == LevelDO.ValidStates.VALID_OK) {
                        dataRows[dataRowCount][STATUS_COL] = successIcon;
                    } else if (levelDO.getValidState() == LevelDO.ValidStates.VALID_WARNING) {
                        // Warnings are shown with the success icon.
                        dataRows[dataRowCount][STATUS_COL] = successIcon;
                    } else {
                        dataRows[dataRowCount][STATUS_COL] = errorIcon;
                    }

                    dataRows[dataRowCount][DIMENSION_NAME_COL] = dimensionDO.getName();
                    dataRows[dataRowCount][HIERARCHY_NAME_COL] = hierarchyDO.getName();
                    dataRows[dataRowCount][LEVEL_NAME_COL] = levelDO.getName();
                    dataRows[dataRowCount][LEVEL_DEPTH_COL] = (new Integer(levelDO.getDepth())).toString();
                    dataRows[dataRowCount][OWNER_NAME_COL] = levelMapDO.getOwner();
                    dataRows[dataRowCount][TABLE_NAME_COL] = levelMapDO.getTableName();
                    dataRows[dataRowCount][MEMBER_COL] = levelMapDO.getColumnName();
                    dataRows[dataRowCount][DESCRIPTION_COL] = levelMapDO.getLongDescriptionColumnName();
                    dataRows[dataRowCount][PARENT_COL] = levelMapDO.getParentColumnName();

                    dataRowCount++;
                }

            }
        }

        return dataRows;
    }

    /**
     * Return the names of the column headers for the table model.
     * @return String[] representing the column names for the model.
     */
    public String[] getColumns()
    {
          return new String[] {
                OLAPDVArb.getString("STATUS_HEADER"),
                OLAPDVArb.getString("DIMENSION_HEADER"),
                OLAPDVArb.getString("HIERARCHY_HEADER"),
                OLAPDVArb.getString("LEVEL_HEADER"),
                OLAPDVArb.getString("DEPTH_HEADER"),
                OLAPDVArb.getString("OWNER_HEADER"),
                OLAPDVArb.getString("TABLE_NAME_HEADER"),
                OLAPDVArb.getString("KEY_COLUMN_HEADER"),
                OLAPDVArb.getString("DESCRIPTION_COLUMN_HEADER"),
                OLAPDVArb.getString("PARENT_COLUMN_SNOWFLAKE_HEADER")
          };
    }

    /**
     * Widths are in pixels, indexed in the order of getColumns; the model must have at least ten
     * columns.
     */
    private void setColumnWidths()
    {
        // Set column widths
        m_table.getColumnModel().getColumn(STATUS_COL).setPreferredWidth(35);
        m_table.getColumnModel().getColumn(DIMENSION_NAME_COL).setPreferredWidth(110);
        m_table.getColumnModel().getColumn(HIERARCHY_NAME_COL).setPreferredWidth(110);
        m_table.getColumnModel().getColumn(LEVEL_NAME_COL).setPreferredWidth(110);
        m_table.getColumnModel().getColumn(LEVEL_DEPTH_COL).setPreferredWidth(50);
        m_table.getColumnModel().getColumn(OWNER_NAME_COL).setPreferredWidth(80);
        m_table.getColumnModel().getColumn(TABLE_NAME_COL).setPreferredWidth(120);
        m_table.getColumnModel().getColumn(MEMBER_COL).setPreferredWidth(130);
        m_table.getColumnModel().getColumn(DESCRIPTION_COL).setPreferredWidth(130);
        m_table.getColumnModel().getColumn(PARENT_COL).setPreferredWidth(150);
    }

    /**
     * Get a location for the upper-left corner of a component so it fits
     * within the window containing the parent component.
     * @param preferred The preferred location for the component.
     * @param compSize The size of the component for which the position is to be
     * calculated.
     * @param parent The parent component that invokes the current context, i.e.
     * on whose location the component location is to be calculated.
     * @return The location point, relative to the parent, at which the component
     * (with given size) will fit.
     */
    protected static Point getSuitableLocation(Point preferred,
                                               Dimension compSize,
                                               Component parent)
    {
        // get the window containing this component.
        Component window = parent;
        while (window != null &&
               !(window instanceof JFrame) &&
               !(window instanceof JDialog)) {
            window = window.getParent();
        }
        // Converts the caller's point to screen coordinates in place, so the passed Point is
        // modified and also returned.
        SwingUtilities.convertPointToScreen(preferred, parent);
        // With no enclosing frame or dialog the point is only converted to screen and back, so it
        // is returned unchanged.
        if (window != null) {
            // check that the preferred location isn't outside the right or bottom
            // edges of the window.
            Rectangle winBounds = window.getBounds();
            int prefRight  = preferred.x + compSize.width;
            int winRight   = winBounds.x + winBounds.width;
            int prefBottom = preferred.y + compSize.height;
            int winBottom  = winBounds.y + winBounds.height;
            int x;
            int y;
            if (prefRight > winRight) {
                // move left so it fits
                x = winRight - compSize.width;
                // The extra 16-pixel shift is applied only when it keeps the position above 16, so
                // it never goes negative.
                if (x > 16) {
                    // try to shift it left a bit more
                    x -= 16;
                }
            } else {
                x = preferred.x;
            }
            if (prefBottom > winBottom) {
                // move up
                y = winBottom - compSize.height;
                if (y > 16) {
                    // try to shift up a bit more
                    y -= 16;
                }
            } else {
                y = preferred.y;
            }
            // Only move the requested location if the component actually fits
            // somewhere on the screen. This helps if the requested size ends
            // up being bigger than the size of the window.
            if (x >= 0 && y >= 0) {
                preferred.x = x;
                preferred.y = y;
            }
        }
        SwingUtilities.convertPointFromScreen(preferred, parent);
        return preferred;
    }

    /**
     * Used to show results without validating, since the renderer treats the model as not ready
     * until this or a validation run.
     */
    public void notifyCellRendererReady() {
        cellRenderer.setModelReady(true);
    }

    //tab panel to hold model detail panel
    private JTabbedPane         modelTab = new JTabbedPane();

    //list of menu items shown by the action button
    private List<JMenuItem>     items    = new ArrayList<>();

    //table cell renderer
    private ModelTableCellRenderer cellRenderer;

    //error, success and warning images
    private ImageIcon errorIcon;
    private ImageIcon successIcon;
    private ImageIcon warningIcon;

    //model table configuration
    protected static final int STATUS_COL = 0;

    protected static final int DIMENSION_NAME_COL = 1;
    protected static final int HIERARCHY_NAME_COL = 2;
    protected static final int LEVEL_NAME_COL = 3;
    protected static final int LEVEL_DEPTH_COL = 4;

    protected static final int OWNER_NAME_COL = 5;
    protected static final int TABLE_NAME_COL = 6;
    protected static final int MEMBER_COL = 7;
    protected static final int DESCRIPTION_COL = 8;
    protected static final int PARENT_COL = 9;

    /**
     * Must match the ten entries in getColumns and the row width used in getModelData.
     */
    protected static final int TOTAL_MODEL_COLUMN_COUNT = 10;

}
