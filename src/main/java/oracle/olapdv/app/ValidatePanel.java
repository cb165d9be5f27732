package oracle.olapdv.app;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.StandardCharsets;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

import oracle.javatools.ui.ComponentWithTitlebar;
import oracle.javatools.ui.ControlBar;
import oracle.olap.app.ui.MultiLineTextArea;
import oracle.olapdv.OLAPDVArb;
import oracle.olapdv.OLAPDVImagesArb;
import oracle.olapdv.log.ViewLogDialog;
import oracle.olapdv.olap.model.DimensionDO;
import oracle.olapdv.olap.model.HierarchyDO;
import oracle.olapdv.olap.model.LevelDO;
import oracle.olapdv.olap.model.LevelMapDO;
import oracle.olapdv.olap.model.ValidateModelDO;
import oracle.olapdv.olap.model.ValidateTopDO;
import oracle.olapdv.query.DrillToDetailQuery;
import oracle.olapdv.query.QueryAliasColumnContext;
import oracle.olapdv.query.QueryManager;
import oracle.olapdv.query.ValidateQuerySQL;
import oracle.olapdv.util.MiscUtils;

public class ValidatePanel
  extends JPanel
  implements ListSelectionListener, ValidateInterruptObserver
{
    
    private Component parentComponent;
    private ValidateViewer validateViewer;
    private ValidatePanel  validatePanel;
    private ValidateModelDO validateModelDO;
    private JTable table;
    
    private DefaultTableModel tableModel;
    
    private JLabel lastTimeValidatedLabel;
    private JTabbedPane validateTab     = new JTabbedPane();

    private int lastRow;
    private int lastColumn;
    private int activeReport;

    private JButton detailsButton;
    private JButton validateButton;
    private JButton showSQLButton;
    private LevelDO levelDO;
    private LevelDO parentLevelDO;

    //Icons for table status
    private ImageIcon errorIcon      = null;
    private ImageIcon successIcon    = null;
    private ImageIcon warningIcon    = null;
    private ImageIcon noReportIcon   = null;


    private ProgressStatusDialog progressStatusDialog;
    /**
     * This flag is static, so a cancel from any panel instance affects every running worker until
     * clearInterrupted() is called.
     */
    private static volatile boolean interrupted = false;

    private static boolean isAlreadyDrilling = false;
    
    private List<ValidateDrillDialog> drillDialogList;
    
    private MultiLineTextArea message;

    /**
     * Column indexes are shared by the table data array, getColumnNames() and setColumnWidths(),
     * so changing one means changing all three.
     */
    private static final int STATUS_COL         = 0;
    private static final int DIMENSION_NAME_COL = 1;
    private static final int HIERARCHY_NAME_COL = 2;
    private static final int LEVEL_NAME_COL     = 3;
    private static final int LEVEL_DEPTH_COL    = 4;

    public static final int REPORT_COUNT_COL    = 5;
    public static final int MEMBER_COUNT_COL    = 6;
    
    private static final int TOTAL_COLUMN_COUNT = 7;
    
    
    /**
     * Report IDs start at 1. activeReport 0 means no report is chosen yet, and then the switches
     * fall through to their defaults or produce no SQL.
     */
    public static final int MEMBER_COUNT                                   = 1;
    public static final int DISTINCT_DESCRIPTION_COUNT                     = 2;
    public static final int NONUNIQUE_MEMBERS_ACROSS_LEVEL_COUNT           = 3;
    public static final int NULL_MEMBER_ROW_COUNT                          = 4;
    public static final int NULL_DESCRIPTION_COUNT                         = 5;
    public static final int MEMBER_WITH_MULTIPLE_DESCRIPTION_COUNT         = 6;
    public static final int DESCRIPTION_WITH_MULTIPLE_MEMBER_COUNT         = 7;
    public static final int MEMBER_WITH_MULTIPLE_PARENT_COUNT              = 8;
    public static final int DESCRIPTION_WITH_MULTIPLE_PARENT_DESC_COUNT    = 9;
    
    //Logger for this panel
    private static final Logger LOG = Logger.getLogger(ValidatePanel.class.getName());

    /**
     * Constructor
     * @param owner owner component used as parent by modal 
     * dialog to display validation results from either a 
     * complete validation of all levels or from a single 
     * validation report call to the database
     * @param model
     */
    public ValidatePanel(Component owner, ValidateViewer viewer, ValidateModelDO model)
    {
        parentComponent = owner;
        validateViewer  = viewer;
        validatePanel   = this;
        
        validateModelDO = model;
        
        drillDialogList = new ArrayList<ValidateDrillDialog>();
        
        jbinit();
    }
    
    /**
     * This matches by identity, not equals(), and removes only the first match. Removing a dialog
     * that is not in the list does nothing.
     */
    protected void removeValidateDrillDialogFromList(ValidateDrillDialog dialog)
    {
        if(drillDialogList.size() > 0)
        {
            int removeIndex = -1;
            
            for(int counter = 0; counter < drillDialogList.size(); counter++)
            {
                ValidateDrillDialog drillDialog = drillDialogList.get(counter);
                if(drillDialog != null && drillDialog == dialog)
                {
                    removeIndex = counter;
                    break;
                }
            }
            
            if(removeIndex >= 0)
            {
                drillDialogList.remove(removeIndex);
            }
        }
    }

    /**
     * Used to determine if user interruption
     * of the validation thread occurred.
     * @return true is interruption happened and 
     * false otherwise
     */
    public boolean getInterruptedStatus()
    {
        return interrupted;
    }
    
    /**
     * Interrupt the validation thread if the user
     * has clicked on the stop button
     */
    public void setInterrupted()
    {
        //detect interrupted
        interrupted = true;
    }
    
    /**
     * Clear the interrupted if user clicked
     * on the stop button
     */
    public void clearInterrupted()
    {
        //detect interrupted
        interrupted = false;
    }

    /**
     * Reset the data model
     * @param model
     */
    public void setModelDO(ValidateModelDO model)
    {
        validateModelDO = model;
    }

    /**
     * Reset the table data when users
     * drill to a report tab and back to 
     * validate panel
     */
    public void refreshTableData()
    {
        // A new model is installed, replacing the old one. lastRow and lastColumn are reset so the
        // next selection event is not skipped as a repeat.
        Object[][] dataValues = getBaseModelData(validateModelDO);
        String[] columnNames  = getColumnNames();
        tableModel            = new DefaultTableModel(dataValues, columnNames);
        table.setModel(tableModel);
        lastRow                = -1;
        lastColumn             = -1;
        setColumnWidths();
        table.repaint();
    }
    
    /**
     * Set the active report int value
     * @param report
     */
    public void setActiveReport(int report)
    {
        activeReport = report;
    }

    /**
     * Set the report title on the tab
     * @param title
     */
    public void setReportTitle(String title)
    {
        //Update the disabled title message
        validateTab.setTitleAt(0, title);
        
        //If we are in the duplicate member report and we are disabled
        //we show a distinct message to the uesr
        if(activeReport == NONUNIQUE_MEMBERS_ACROSS_LEVEL_COUNT &&
           validateModelDO.getDisableReport())
        {
            // The disabled message applies only to the duplicate-members report; other reports
            // keep their plain title even when the model is disabled.
            validateTab.setTitleAt(0, OLAPDVArb.format("DISABLED_MSG", title));
        }
    }

    /**
     * Disable the drill to detail and show SQL buttons
     */
    public void disableDrillToDetailButton()
    {
          detailsButton.setEnabled(false);
          showSQLButton.setEnabled(false);
    }

    /**
     * Reset to null to wipe the data
     * when we go to base model panel after
     * refreshing our tree objects
     */
    public void resetLevelDO()
    {
        levelDO = null;
    }

    /**
     * Set the first row as focused when the
     * revalidation is called to handle the 
     * case when we are cleaned up after the
     * VOD refresh and reset our levelDO
     */
    public void setFirstRowFocused()
    {
        //Allow the UI to display
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                 
               //Wait for the table to redisplay itself        
               try
               {
                  // The short sleep gives pending table updates time to land before selecting. It
                  // runs on the EDT, so it also blocks painting for that time.
                  Thread.sleep(50);
               }
               catch(InterruptedException exception)
               {
                  //Can be ignored
                  LOG.log(Level.WARNING, 
                    "In method SetFirstRowFocused, InterruptedException occurred");
               }
              
               //Set focus on the first row to ensure it is highlighted
               if(table.getRowCount() > 0)
               {
                   table.setRowSelectionInterval(0, 0);
                   // Only lastRow is updated; lastColumn keeps its value, so the valueChanged
                   // repeat check compares against a mixed pair.
                   lastRow = 0;
               }
            }
        });
    }

    /**
     * Used in data validation when there is not valid level
     * selected in the tree and so we reset it back to
     * the current level.
     */
    public void setCurrentRowFocused()
    {
        //Allow the UI to display
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {

               //Wait for the table to redisplay itself        
               try
               {
                  Thread.sleep(50);
               }
               catch(InterruptedException exception)
               {
                  //Can be ignored
                  LOG.log(Level.WARNING, 
                    "In method SetCurrentRowFocused, InterruptedException occurred");
               }

               //Set focus on the row 
               if(lastRow >= 0)
               {
                  table.setRowSelectionInterval(lastRow, lastRow);
                  table.requestFocusInWindow();
               }
            }
        });
    }
    
    /**
     * Reset the selected row in the table to the row of the given
     * level. Use the levelDO to determine which row to select and 
     * highlight based on dimension, hierarchy and level name.
     * @param levelDO used to select the correct row in the table
     */
    public void setCachedReportRowHighlighted(LevelDO levelDO)
    {
        final LevelDO cacheLevelDO = levelDO;
        
        Runnable runnable = new Runnable()
        {
            public void run()
            {
               setCachedReportRowHighlightedExecute(cacheLevelDO);
            }
        };

        //Wait for the swing thread to complete it's updates
        if(SwingUtilities.isEventDispatchThread())
        {
          setCachedReportRowHighlightedExecute(cacheLevelDO);
        }
        else
        {
          try
          {
             SwingUtilities.invokeAndWait(runnable);
          }
          catch(InterruptedException exception)
          {
        	LOG.log(Level.WARNING, 
              "In method setCachedReportRowHighlighted, InterruptedException occurred");
          }
          catch(InvocationTargetException exception)
          {
        	LOG.log(Level.WARNING, 
              "In method setCachedReportRowHighlighted, InvocationTargetException occurred");
          }
        }
    }
    
    private void setCachedReportRowHighlightedExecute(LevelDO levelDO)
    {
        //Get the row to highlight using the dimension, hierarchy and level names
        int rowToHighlight               = -1;
        String dimensionNameFromTable    = "";
        String hierarchyNameFromTable    = "";
        String levelNameFromTable        = "";
   

        // The level must be non-null. Names are matched ignoring case, and the first row matching
        // all three wins.
        String currentDimensionName      = levelDO.getOwningDimensionName();
        String currentHierarchyName      = levelDO.getOwningHierarchyName();
        String currentLevelName          = levelDO.getName();
        
        //Select the row for the level name
        for(int counter = 0; counter < table.getRowCount(); counter++)
        {
            //Get the dimension, hierarchy and level names from row
            dimensionNameFromTable = (String)table.getValueAt(counter, DIMENSION_NAME_COL);
            hierarchyNameFromTable = (String)table.getValueAt(counter, HIERARCHY_NAME_COL);
            levelNameFromTable     = (String)table.getValueAt(counter, LEVEL_NAME_COL);
            
            //If we match on all names
            if(currentDimensionName.equalsIgnoreCase(dimensionNameFromTable) &&
            	currentHierarchyName.equalsIgnoreCase(hierarchyNameFromTable) &&
            	currentLevelName.equalsIgnoreCase(levelNameFromTable))
            {
   		        rowToHighlight = counter;
   		        break;
            }
        }
        
        //Need to highlight on the new table
        if(rowToHighlight > -1)
        {
            table.setRowSelectionInterval(rowToHighlight, rowToHighlight);
        }
    }

    
    private void jbinit()
    {
        JPanel panel = new JPanel();
        this.setLayout(new GridBagLayout());
        panel.setLayout(new GridBagLayout());
        
        //Load the correct icons
        errorIcon = new ImageIcon(OLAPDVImagesArb.getImage("ERROR_ICON"));
        successIcon = new ImageIcon(OLAPDVImagesArb.getImage("SUCCESS_ICON"));
        warningIcon = new ImageIcon(OLAPDVImagesArb.getImage("WARNING_ICON"));
        noReportIcon = new ImageIcon(OLAPDVImagesArb.getImage("NOREPORT_ICON"));

        GridBagConstraints gridBagConstraints = new GridBagConstraints();

        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 1;
        gridBagConstraints.gridheight = 1;
        gridBagConstraints.weightx = 1;
        gridBagConstraints.weighty = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;

        gridBagConstraints.gridy++;
        gridBagConstraints.gridwidth = 2;
       
        //Text should dynamically be set for the selected report.
        message = new MultiLineTextArea(OLAPDVArb.getString("NO_AVAILABLE_DIMENSION_MSG"));
        
        panel.add(message, gridBagConstraints);
        
        gridBagConstraints.gridy++;
        gridBagConstraints.gridx = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.gridwidth = 2;
        
        //If we are on our initial panel we set a space so the label does not disappear
        if(validateModelDO ==  null)
        {
            lastTimeValidatedLabel = new JLabel(OLAPDVArb.format("LAST_TIME_VALIDATION_RUN", " "));
        }
        else
        {
            lastTimeValidatedLabel = new JLabel(OLAPDVArb.format("LAST_TIME_VALIDATION_RUN", 
            		validateModelDO.getLastTimeValidated())); 
        }
        
        panel.add(lastTimeValidatedLabel, gridBagConstraints);

        //Used in toolbar along with the validation
        showSQLButton  = new JButton(OLAPDVArb.getString("SHOW_SQL_BUTTON"));
        showSQLButton.setMnemonic(KeyEvent.VK_S);
        
        //Used to rerun validation for a single report
        validateButton = new JButton(OLAPDVArb.getString("RUN_VALIDATION_FOR_REPORT_BUTTON"));
        validateButton.setMnemonic(KeyEvent.VK_R);

        detailsButton  = new JButton(OLAPDVArb.getString("DRILL_TO_DETAILS_BUTTON"));
        detailsButton.setMnemonic(KeyEvent.VK_D);

        //Panel to hold the buttons
        JPanel validateButtonPanel = new JPanel();
        validateButtonPanel.setLayout(new GridBagLayout());

        gridBagConstraints.gridwidth  = 1;
        gridBagConstraints.fill = GridBagConstraints.NONE;
        gridBagConstraints.gridy++;
        gridBagConstraints.gridx = 0;
        gridBagConstraints.weightx = 0;
        validateButtonPanel.add(showSQLButton, gridBagConstraints);

        gridBagConstraints.gridx = 1;
        gridBagConstraints.weightx = 1;
        validateButtonPanel.add(detailsButton, gridBagConstraints);
        
        
        //Panel to hold different validations based on selected tab
        ComponentWithTitlebar validationActionsPanel =
            new ComponentWithTitlebar();
        validationActionsPanel.setLabel(
            new JLabel(OLAPDVArb.getString("COMPONENT_WITH_TITLE_BAR_ACTIONS_LABEL")));


        //Control bar to hold the buttons
        ControlBar validateToolbar = new ControlBar();

        validateToolbar.add(showSQLButton);
        validateToolbar.add(detailsButton);

        validationActionsPanel.setControlBar(validateToolbar);

        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy++;
        gridBagConstraints.weightx = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(5, 5, 1, 5);
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;


        gridBagConstraints.gridy++;
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.insets = new Insets(1, 5, 5, 5);
        
        Object[][] dataValues = null;

        if(validateModelDO != null)
        {
          dataValues = getBaseModelData(validateModelDO);
        }
        
        String[] columnNames = getColumnNames();
        
        tableModel = new DefaultTableModel(dataValues, columnNames);
        ValidateTableCellEditor validateCellEditor = new ValidateTableCellEditor(parentComponent, this);
        
        table = new ValidateTable(tableModel);
        table.setDefaultEditor(Object.class, validateCellEditor);
        validateCellEditor.setValidateTable((ValidateTable)table);
        setColumnWidths();
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.setBackground(Color.WHITE);

        JScrollPane scrollPane = new JScrollPane();
        scrollPane.setViewportView(table);

        table.setFillsViewportHeight(true);

        //Set the last interactions for the table
        gridBagConstraints.gridy++;
        scrollPane.setBackground(Color.WHITE);

        //Enable the table to resize
        gridBagConstraints.weighty = 1;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.fill = GridBagConstraints.BOTH;

        validationActionsPanel.setComponent(scrollPane);
        
        panel.add(validationActionsPanel, gridBagConstraints);

        table.getSelectionModel().addListSelectionListener(this);
        // Listening to the column model as well means a cell change within the same row still
        // reaches valueChanged.
        table.getColumnModel().getSelectionModel().addListSelectionListener(this);

        //Nothing selected in the table yet
        lastRow    = -1;
        lastColumn = -1;

        //We are prepare to display the tab
        activeReport = 0;
        
        //@event: Show the SQL for the active report
        showSQLButton.addActionListener(new ActionListener()
            {
              public void actionPerformed(ActionEvent e)
              {
                  String sql = null;
                  ValidateQuerySQL validateQuerySQL = new ValidateQuerySQL();

                  // If activeReport matches no case, sql stays null and is passed on as is.
                  switch(activeReport)
                  {
                      case MEMBER_COUNT:
                      {
                          sql = validateQuerySQL.getSQLForCountMembers(levelDO);
                          break;
                      }
                      case DISTINCT_DESCRIPTION_COUNT:
                      {
                          sql = validateQuerySQL.getSQLForCountMembers(levelDO) +
                                "\n" + validateQuerySQL.getSQLForCountDescriptions(levelDO);
                          break;
                      }
                      case NONUNIQUE_MEMBERS_ACROSS_LEVEL_COUNT:
                      {
                          sql = validateQuerySQL.getSQLForCountNonUniqueMembers(levelDO);
                          break;
                      }
                      case NULL_MEMBER_ROW_COUNT:
                      {
                          sql = validateQuerySQL.getSQLForCountNullMembers(levelDO);
                          break;
                      }
                      case NULL_DESCRIPTION_COUNT:
                      {
                          sql = validateQuerySQL.getSQLForCountNullDescriptions(levelDO);
                          break;
                      }
                      case MEMBER_WITH_MULTIPLE_DESCRIPTION_COUNT:
                      {
                          sql = validateQuerySQL.getSQLForCountMembersWithMultipleDescriptions(levelDO);
                          break;
                      }
                      case DESCRIPTION_WITH_MULTIPLE_MEMBER_COUNT:
                      {
                          sql = validateQuerySQL.getSQLForCountDescriptionsAssignedToMultipleMembers(levelDO);
                          break;
                      }
                      case MEMBER_WITH_MULTIPLE_PARENT_COUNT:
                      {
                          sql = validateQuerySQL.getSQLForCountMembersWithMultipleParents(levelDO);
                          break;
                      }
                      case DESCRIPTION_WITH_MULTIPLE_PARENT_DESC_COUNT:
                      {
                          sql = validateQuerySQL.getSQLForCountDescriptionsWithMultipleParentDescriptions(levelDO);
                          break;
                      }
                  }
                  
                  //Remove the carriage return characters before display
                  sql = MiscUtils.stripCarriageReturnCharacters(sql);

                  ViewLogDialog sqlDialog = null;
                  
                  // The owner is assumed to be either a JFrame or a JDialog; any other component
                  // type fails the cast.
                  if(parentComponent instanceof JFrame)
                  {
                      sqlDialog = new ViewLogDialog((JFrame)parentComponent,
                                                     "SQL", sql);
                  }
                  else
                  {
                      sqlDialog = new ViewLogDialog((JDialog)parentComponent,
                                                     "SQL", sql);
                  }

                  //Set the bounds of the dialog to be in the center of parent frame
                  Rectangle rectangle = MiscUtils.centerWindow(parentComponent, 500, 400);
                  sqlDialog.setModal(true);
                  sqlDialog.setBounds(rectangle);
                  sqlDialog.setVisible(true);
              }
        });
        
        //@event: Drill to detail for the selected level
        detailsButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                drillToDetail();
            }
        });
        
        //Add the tab initially with a nos elected message 
        validateTab.add(OLAPDVArb.getString("NONE_SELECTED"), panel);
  
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridheight = 1;
        gridBagConstraints.gridwidth = 1;
        gridBagConstraints.weightx = 1;
        gridBagConstraints.weighty = 1;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(0, 0, 0, 0);
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        this.add(validateTab, gridBagConstraints);
    }
  
    /**
     * Initailizes ValidateDrillPanel instance and displays
     * a ValidateDrillDialog instance to the user
     * 
     */
    public void drillToDetail()
    {
        // This requires a selected level; with levelDO null this throws. Callers enable the
        // details button only when a level is set.
        DimensionDO dimDO  = levelDO.getDimensionDO();
        if(!dimDO.getValidState())
        {
            //can't drill, showMessage
            JOptionPane.showMessageDialog(parentComponent,
                                          OLAPDVArb.format("DIMENSION_NOT_VALID_MSG", dimDO.getName()),
                                          OLAPDVArb.getString("DIMENSION_NOT_VALID_TITLE"),
                                          JOptionPane.ERROR_MESSAGE);
            return;
        }
       
        // The guard is static, so it spans all panel instances. It is set and cleared around a
        // call that blocks on a modal progress dialog, which stops a second drill from starting
        // while the first is loading.
        if (isAlreadyDrilling)
        {
            return;
        } 
        
        // Earlier drill dialogs are closed first, so at most one drill dialog stays open after
        // this method.
        if(drillDialogList.size() > 0)
        {
            for(ValidateDrillDialog drillDialog : drillDialogList)
            {
                if(drillDialog != null)
                {
                    drillDialog.dispose();
                }
            }
            
            //remove all dialogs from list
            drillDialogList.clear();
        }
        
        isAlreadyDrilling = true;
        DrillToDetailQueryWrapper ddqw = new DrillToDetailQueryWrapper();
        launchDrillToDetailDialog(ddqw);
        isAlreadyDrilling = false;
        
    }
    
    private class DrillToDetailQueryWrapper
    {
        protected DrillToDetailQueryWrapper()
        {
        }
        public DrillToDetailQuery getDrillToDetailQuery()
        {
            // The column aliases must be published to the shared context before the query is
            // built, because the query reads them from there.
            drillToDetailQuery = null;
            // set the column alias values for the drill query
            QueryAliasColumnContext.getInstance().setColumnAliasValues(getDrillAliasColumnNames());
            drillToDetailQuery = new DrillToDetailQuery(validateViewer, validateModelDO, levelDO, activeReport);
            drillToDetailQuery.logDrillToDetailQuery();
            return drillToDetailQuery;
       }
       private DrillToDetailQuery drillToDetailQuery = null;
    }
    private void launchDrillToDetailDialog(DrillToDetailQueryWrapper ddqw)
    {
        ValidateDrillDialog validateDrillDialog = null;
        String drillToDetailDialogTitle = getDrillToDetailDialogTitle();
       
            
        if(parentComponent instanceof JFrame)
        {
            validateDrillDialog = new ValidateDrillDialog(this, (JFrame)parentComponent,
                                                            drillToDetailDialogTitle);
        }
        else
        {
            validateDrillDialog = new ValidateDrillDialog(this, (JDialog)parentComponent,
                                                            drillToDetailDialogTitle);
        }
                        
        drillDialogList.add(validateDrillDialog);
        
        //Allow a user to access the data values by dynamically created SQL pane
        ValidateDrillPanel validateDrillPanel = new ValidateDrillPanel(validateDrillDialog,
                                                                       validateViewer,
                                                                       validateModelDO,
                                                                       levelDO,
                                                                       activeReport);
        
        validateDrillDialog.setValidateDrillPanel(validateDrillPanel);
        Object result = initializeDrillToDetailDialog(validateDrillPanel, ddqw);
        
        // Any result other than the FINISHED string, including an exception object or null, is
        // shown as an initialization error. The dialog stays in drillDialogList undisplayed until
        // the next drill disposes it.
        if(result instanceof String)
        {
            String resultText = (String)result;
            
            //Great, everything went fine.
            if(resultText != null && resultText.equalsIgnoreCase(OLAPDVArb.getString("FINISHED")))
            {
              //Set the content panel for the validate drill
                                
              Rectangle rectangle = MiscUtils.centerWindow(parentComponent, 850, 700);

                if(validateDrillPanel == null)
                {
                    LOG.log(Level.SEVERE,
                            "In method launchDrillToDetailDialog, validateDrillPanel is null");

                }
                validateDrillDialog.setContentPane(validateDrillPanel);
                validateDrillDialog.pack();
                validateDrillDialog.setBounds(rectangle);
                // The drill dialog is modeless, so the user can keep working in this panel while
                // it is open.
                validateDrillDialog.setModal(false);
                validateDrillPanel.setFindTextFieldFocus();
                validateDrillDialog.setVisible(true);
                
            }
            else
            {
              JOptionPane.showMessageDialog(this,
                              OLAPDVArb.getString("ERROR_INITIALING_DRILL_DIALOG_MSG") +
                              " " + result,
                              OLAPDVArb.getString("ERROR_INITIALING_DRILL_DIALOG_TITLE"),
                              JOptionPane.ERROR_MESSAGE);
              
            }
        }
        else
        {
            JOptionPane.showMessageDialog(this,
                                          OLAPDVArb.getString("ERROR_INITIALING_DRILL_DIALOG_MSG") +  " " + result,
                                          OLAPDVArb.getString("ERROR_INITIALING_DRILL_DIALOG_TITLE"),
                                          JOptionPane.ERROR_MESSAGE);
         }
    }
 
    private Object initializeDrillToDetailDialog(final ValidateDrillPanel validateDrillPanel,
                                                 final DrillToDetailQueryWrapper drillQueryWrapper)
    {
        //Set up the progress status dialog, attach the worker thread,
        //then display the dialog and start the worker thread
        
        if(parentComponent instanceof JFrame)
        {
            progressStatusDialog = new ProgressStatusDialog((JFrame)parentComponent, 
                                   OLAPDVArb.getString("DRILL_TO_DETAIL_RUNNING_TITLE"), 
                                   OLAPDVArb.getString("DRILL_TO_DETAIL_RUNNING_TITLE"),
                                   true);
        }
        else
        {
            progressStatusDialog = new ProgressStatusDialog((JDialog)parentComponent, 
                                   OLAPDVArb.getString("DRILL_TO_DETAIL_RUNNING_TITLE"), 
                                   OLAPDVArb.getString("DRILL_TO_DETAIL_RUNNING_TITLE"),
                                   true);
        }
                
        progressStatusDialog.setIsIndeterminateToTrue();
        
        // Registering as observer lets the dialog's stop button set the shared static interrupt
        // flag that the worker polls.
        progressStatusDialog.addObserver(validatePanel);
        
        // The flag is static and shared with the validation run, so it must be cleared before each
        // worker starts, or a stale cancel would abort this one at once.
        clearInterrupted();
        progressStatusDialog.initializeDialogPanel();
        
        progressStatusDialog.setModal(true);
        Rectangle bounds = MiscUtils.centerWindow(parentComponent, 550, 200);
        progressStatusDialog.setBounds(bounds);
        
        // The worker returns the localized FINISHED string on success, null if cancelled, or the
        // thrown exception.
        SwingWorker swingWorker = new SwingWorker()
        {
          //The construct method is run in it's own thread
          public Object construct()
          {
            try
            {                                
               DrillToDetailQuery ddq = drillQueryWrapper.getDrillToDetailQuery();
               validateDrillPanel.initializePanel(ddq);
               
               if(!getInterruptedStatus())
               {
                 return OLAPDVArb.getString("FINISHED");
               }
            }
            catch(Exception exception)
            {
              return exception;
            }
            
            //Interrupted by the user
            return null;
          }

          //Finished method is run once construct completes
          public void finished()
          {
              //Now that we are done we dispose of the dialog
              //this will return a result to the worker thread
              progressStatusDialog.dispose();
          }
        };
        
        progressStatusDialog.setWorkerThread(swingWorker);
        swingWorker.start();
        
        try
        {
          //setVisibile is a blocking call when modal is true
          //and the worker thread must complete for the progress 
          //status dialog to close.
          progressStatusDialog.setVisible(true);
        }
        catch(Exception exception)
        {
            LOG.log(Level.WARNING,
                    "In method initializeDrillToDetailDialog, exception occurred as " + exception);
        }               

        // A null result covers a cancel and also a result that was neither an exception nor
        // FINISHED; the caller treats both as an error.
        if(swingWorker.getValue() == null)
        {
            return null;
        }
        
        if(swingWorker.getValue() instanceof Exception)
        {
            LOG.log(Level.SEVERE,
                    "In method initializeDrillToDetailDialog, exception occurred as " + 
                    swingWorker.getValue(), (Exception)swingWorker.getValue());
            
            return swingWorker.getValue();
        }
        
        if(swingWorker.getValue() instanceof String)
        {
            if(((String)swingWorker.getValue()).equalsIgnoreCase(OLAPDVArb.getString("FINISHED")))
            {
                return OLAPDVArb.getString("FINISHED");
            }
        }
        
        return null;
    }
    
    
    /**
     * Get the title for the drill to detail report dialog
     * @return String result
     */
    public String getDrillToDetailDialogTitle()
    {
       String result   = null;
       
       String levelName     = levelDO.getName();
       String hierName      = levelDO.getOwningHierarchyName();
       String dimName       = levelDO.getOwningDimensionName();

       if(activeReport == MEMBER_COUNT)
       {
         result = OLAPDVArb.format("DETAILS_FOR_MEMBERS_AT_LEVEL", levelName, levelDO.getDepth(), dimName, hierName);
       }
       else if(activeReport == DISTINCT_DESCRIPTION_COUNT)
       {
         result = OLAPDVArb.format("DETAILS_FOR_MEMBERS_AND_DESCRIPTIONS_AT_LEVEL", levelName, levelDO.getDepth(), dimName, hierName);
       }
       else if(activeReport == NONUNIQUE_MEMBERS_ACROSS_LEVEL_COUNT)
       {
         result = OLAPDVArb.format("DETAILS_FOR_DUPLICATE_MEMBERS_AT_LEVEL", levelName, levelDO.getDepth(), dimName, hierName);
       }
       else if(activeReport == NULL_MEMBER_ROW_COUNT)
       {
         result = OLAPDVArb.format("DETAILS_FOR_NULL_MEMBER_ROWS_AT_LEVEL", levelName, levelDO.getDepth(), dimName, hierName);
       }
       else if(activeReport == NULL_DESCRIPTION_COUNT)
       {
         result = OLAPDVArb.format("DETAILS_FOR_MEMBERS_WITH_NULL_DESCRIPTIONS_AT_LEVEL", levelName, levelDO.getDepth(), dimName, hierName);
       }
       else if(activeReport == MEMBER_WITH_MULTIPLE_DESCRIPTION_COUNT)
       {
         result = OLAPDVArb.format("DETAILS_FOR_MEMBERS_WITH_MULTIPLE_DESCRIPTIONS_AT_LEVEL", levelName, levelDO.getDepth(), dimName, hierName);
       }
       else if(activeReport == DESCRIPTION_WITH_MULTIPLE_MEMBER_COUNT)
       {
         result = OLAPDVArb.format("DETAILS_FOR_DESCRIPTIONS_WITH_MULTIPLE_MEMBERS_AT_LEVEL", levelName, levelDO.getDepth(), dimName, hierName);
       }
       else if(activeReport == MEMBER_WITH_MULTIPLE_PARENT_COUNT)
       {
         result = OLAPDVArb.format("DETAILS_FOR_MEMBERS_WITH_MULTIPLE_PARENTS_AT_LEVEL", levelName, levelDO.getDepth(), dimName, hierName);
       }
       else if(activeReport == DESCRIPTION_WITH_MULTIPLE_PARENT_DESC_COUNT)
       {
         result = OLAPDVArb.format("DETAILS_FOR_DESCRIPTIONS_WITH_MULTIPLE_PARENT_DESCRIPTIONS_AT_LEVEL", levelName, levelDO.getDepth(), dimName, hierName);
       }
       
       return result;
    }

    /**
     * Display the last time we ran the report
     * @param String lastTimeRun
     */
    public void showLastTimeRun(final String lastTimeRun)
    {
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
               lastTimeValidatedLabel.setText(OLAPDVArb.format("LAST_TIME_VALIDATION_RUN", lastTimeRun));
            }
        });
    }

    /**
     * Update the validate button state
     */
    public void updateValidateButtonState()
    {
        // The validate button is disabled only when the model is disabled and the active report is
        // duplicate members.
        if(!validateModelDO.getDisableReport())
        {
            validateButton.setEnabled(true);
        }
        else
        {
            //If the selected report is disabled then we disable our validation
            if (activeReport == NONUNIQUE_MEMBERS_ACROSS_LEVEL_COUNT)
            {
               validateButton.setEnabled(false);
            }
            else
            {
                validateButton.setEnabled(true);
            }
        }
    }

    /**
     * Set the current levelDO for ICVC which when valid
     * our query on demand is valid and our popup menu
     * for the drill to detail button is activated
     * @param levelDO
     */
    public void setCurrentLevelDO(LevelDO levelDO)
    {
        this.levelDO = levelDO;
        // A null level disables both buttons, which keeps drillToDetail and the SQL action from
        // running without a level.
        if(levelDO != null)
        {
            //Make sure the drill to detail button is active
            //so we are consistent with the base model panel
            detailsButton.setEnabled(true);
            showSQLButton.setEnabled(true);
        }
        else
        {
            detailsButton.setEnabled(false);
            showSQLButton.setEnabled(false);
        }
    }

    /**
     * Set the current parent levelDO which when valid
     * our query on demand is valid for ICVC
     * @param parentLevelDO
     */
    public void setParentLevelDO(LevelDO parentLevelDO)
    {
        this.parentLevelDO = parentLevelDO;
    }

    
    /**
     * Update a cell value in the table for long
     * running queries
     * @param rowIndex
     * @param columnIndex
     * @param cellValue
     */
    public void updateCellValue(final int rowIndex, final int columnIndex, 
                                final String cellValue)
    {
         //Update the object model. Either member count or distinct
         //description count
         tableModel.setValueAt(cellValue, rowIndex,
                                          columnIndex);
    }

    /**
     * Reset the table data for the Validate Panel
     */
    public void resetTableData()
    {
        Object[][] dataValues = getBaseModelData(validateModelDO);
        
        String[] columnNames = getColumnNames();
        
        // The existing model is reused, so listeners stay attached, unlike refreshTableData, which
        // replaces the model.
        tableModel.setDataVector(dataValues, columnNames);
        
        //Set the column widths
        setColumnWidths();
    }

    /**
     * Called by fine grain selection listener
     */
    public void valueChanged(ListSelectionEvent listSelectionEvent)
    {        
        int rowIndex = table.getSelectedRow();
        int columnIndex = table.getSelectedColumn();

        // Repeated events for the same cell are ignored. Every selection event, including
        // adjusting ones, reaches this check.
        if((rowIndex == lastRow) && (columnIndex == lastColumn))
        {
          return;
        }
        
        //Create search criteria
        if(rowIndex < 0)
        {
          return;
        }
    
        String dimensionName = (String)table.getValueAt(rowIndex, 
                                       DIMENSION_NAME_COL);
        String hierarchyName = (String)table.getValueAt(rowIndex, 
                                       HIERARCHY_NAME_COL);
        String levelName     = (String)table.getValueAt(rowIndex, 
                                       LEVEL_NAME_COL);

        // This assumes the lookup finds the row's level; a null result would fail at
        // getParentLevelDO() below.
        LevelDO currentLevelDO = validateModelDO.getLevelDOFromDimHierLevel(dimensionName, hierarchyName,
                                                                              levelName);
        
        setCurrentLevelDO(currentLevelDO);
        setParentLevelDO(currentLevelDO.getParentLevelDO());
        
        lastRow     = rowIndex;
        lastColumn  = columnIndex;

        // Reports that compare against a parent level disable drilling when there is no parent or
        // the parent is in a warning state. For the null-member report the SQL button is left as
        // set by setCurrentLevelDO.
        if(activeReport == MEMBER_WITH_MULTIPLE_PARENT_COUNT)
        {
            LevelDO parentLevelDO = currentLevelDO.getParentLevelDO();
            
            //If we don't have a parent level object we don't allow validation to run
            if(parentLevelDO == null)
            {
                //Disable the drill and sql button
                detailsButton.setEnabled(false);
                showSQLButton.setEnabled(false);
            }
            else
            {
                //We found a parent level object but we are invalid so we need to disable the button
                if(parentLevelDO.getValidState() == LevelDO.ValidStates.VALID_WARNING)
                {
                    //Disable the drill and sql button
                    detailsButton.setEnabled(false);
                    showSQLButton.setEnabled(false);
                }
                else
                {
                    //Enable the drill and sql button
                    detailsButton.setEnabled(true);
                    showSQLButton.setEnabled(true);
                }
            }
        }
        else if(activeReport == DESCRIPTION_WITH_MULTIPLE_PARENT_DESC_COUNT)
        {
            LevelDO parentLevelDO = currentLevelDO.getParentLevelDO();
            
            //If we don't have a parent level object we don't allow validation to run
            if(parentLevelDO == null)
            {
                //Disable the drill and sql button
                detailsButton.setEnabled(false);
                showSQLButton.setEnabled(false);
            }
            else
            {
                //We found a parent level object but we are invalid so we need to disable the button
                if(parentLevelDO.getValidState() == LevelDO.ValidStates.VALID_WARNING)
                {
                    //Disable the drill and sql button
                    detailsButton.setEnabled(false);
                    showSQLButton.setEnabled(false);
                }
                else
                {
                    //Enable the drill and sql button
                    detailsButton.setEnabled(true);
                    showSQLButton.setEnabled(true);
                }
            }
        }
        else if(activeReport == NULL_MEMBER_ROW_COUNT)
        {
            LevelDO parentLevelDO = currentLevelDO.getParentLevelDO();
            
            //If we don't have a parent level object we don't allow validation to run
            if(parentLevelDO == null)
            {
                //Disable the drill button
                detailsButton.setEnabled(false);
            }
            else
            {
                //We found a parent level object but we are invalid so we need to disable the button
                if(parentLevelDO.getValidState() == LevelDO.ValidStates.VALID_WARNING)
                {
                    //Disable the drill button
                    detailsButton.setEnabled(false);
                    //Ensure SQL button left on
                    showSQLButton.setEnabled(true);
                }
                else
                {
                    //Enable the drill button
                    detailsButton.setEnabled(true);
                }
            }
        }
        else
        {
            //Enable the drill and sql button
            detailsButton.setEnabled(true);
            showSQLButton.setEnabled(true);
        }
        
        //The current level is invalid so we need to disable the button
        if(currentLevelDO.getValidState() == LevelDO.ValidStates.VALID_WARNING)
        {
            //Disable the drill and sql button
            detailsButton.setEnabled(false);
            showSQLButton.setEnabled(false);
        }
    }
    
    /**
     * Check if we can drill to detail
     * @param rowIndex
     */
    public boolean canDrillToDetail(int rowIndex)
    {
        boolean candrill = true;
        
        //Create search criteria
        String dimensionName = (String)table.getValueAt(rowIndex, DIMENSION_NAME_COL);
        String hierarchyName = (String)table.getValueAt(rowIndex, HIERARCHY_NAME_COL);
        String levelName     = (String)table.getValueAt(rowIndex, LEVEL_NAME_COL);

        LevelDO currentLevelDO = validateModelDO.getLevelDOFromDimHierLevel(dimensionName, hierarchyName,
                                                                              levelName);
        
        // This tests the selected field levelDO, not the level found for rowIndex. The parent
        // checks, however, use the row's level.
        if(levelDO == null)
        {
            candrill = false;
        }
        else
        {                        
            if(activeReport == MEMBER_WITH_MULTIPLE_PARENT_COUNT)
            {
                LevelDO parentLevelDO = currentLevelDO.getParentLevelDO();
                
                //If we don't have a parent level object we don't allow validation to run
                if(parentLevelDO == null)
                {
                    candrill = false;
                }
                else
                {
                    //We found a parent level object but we are invalid so we need to disable the button
                    if(parentLevelDO.getValidState() == LevelDO.ValidStates.VALID_WARNING)
                    {
                        candrill = false;
                    }
                }
            }
            else if(activeReport == DESCRIPTION_WITH_MULTIPLE_PARENT_DESC_COUNT)
            {
                LevelDO parentLevelDO = currentLevelDO.getParentLevelDO();
                
                //If we don't have a parent level object we don't allow validation to run
                if(parentLevelDO == null)
                {
                    candrill = false;
                }
                else
                {
                    //We found a parent level object but we are invalid so we need to disable the button
                    if(parentLevelDO.getValidState() == LevelDO.ValidStates.VALID_WARNING)
                    {
                        candrill = false;
                    }
                }
            }
            else if(activeReport == NULL_MEMBER_ROW_COUNT)
            {
                LevelDO parentLevelDO = currentLevelDO.getParentLevelDO();
                
                //If we don't have a parent level object we don't allow validation to run
                if(parentLevelDO == null)
                {
                    candrill = false;
                }
                else
                {
                    //We found a parent level object but we are invalid so we need to disable the button
                    if(parentLevelDO.getValidState() == LevelDO.ValidStates.VALID_WARNING)
                    {
                        candrill = false;
                    }
                }
            }
        }
        
        return candrill;
    }
    
    /**
     * Get the base model data
     * @param ValidateModelDO
     */
    public Object[][] getBaseModelData(ValidateModelDO vmdo)
    {
        int rowCount = 0;
        
        int levelCount                = vmdo.getValidModelRowCount();
        
        // With no valid rows vmdData stays null. An empty table is then built from the null array,
        // and the message explaining that no dimension is available is shown instead.
        if(levelCount == 0)
        {
            message.setVisible(true);
        }
        else
        {
            message.setVisible(false);
        }
        
        Object[][] vmdData = null;
        
        // The column count must agree with getColumnNames() for the same activeReport, or the
        // DefaultTableModel will mismatch headers and data.
        if(activeReport == DISTINCT_DESCRIPTION_COUNT)
        {
            //Create an array to hold our column total
            if(levelCount > 0)
            {
              vmdData = new Object[levelCount][TOTAL_COLUMN_COUNT];
            }
        }
        else
        {
            //Create an array to hold our column total
            if(levelCount > 0)
            {
              // Non-description reports use 6 columns (indexes 0 to 5), so MEMBER_COUNT_COL must
              // not be written in this branch. Only the distinct-description report allocates all
              // 7 columns.
              vmdData = new Object[levelCount][REPORT_COUNT_COL + 1];
            }
        }
        
        int currentCount                  = 0;
        int parentCount                   = 0;
        boolean firstItem                 = true;

            //Add the dimension
            for(DimensionDO dimDO : vmdo.getDimensionDOs())
            {
                if(!dimDO.getValidState())
                {
                  //No updates if the dimension is not valid
                  continue;
                }

                //Add the hierarchy
                for(HierarchyDO hierDO : dimDO.getHierarchyDOs())
                {
                    //Per hierarchy count
                    firstItem = true;
                    
                    //Keep the count of the previous level to compare against
                    for (Iterator<LevelDO> iter = hierDO.getLevelDOs().iterator(); iter.hasNext();)
                    {
                       // This shadows the field levelDO, so this loop never changes the current
                       // selection.
                       LevelDO levelDO = iter.next();
                    
                       // rowCount walks every level of every valid dimension.
                       // getValidModelRowCount() must count exactly those levels, or this write
                       // overflows the array.
                       vmdData[rowCount][DIMENSION_NAME_COL] = dimDO.getName();
                       vmdData[rowCount][HIERARCHY_NAME_COL] = hierDO.getName();
                       vmdData[rowCount][LEVEL_NAME_COL]     = levelDO.getName();
                       vmdData[rowCount][LEVEL_DEPTH_COL]    = Integer.valueOf(levelDO.getDepth()).toString();

                       if(activeReport != DISTINCT_DESCRIPTION_COUNT)
                       {     
                            switch(activeReport)
                            {
                                case MEMBER_COUNT:
                                {
                                    //The default value for this method is -1 so we have to
                                    //consider this when the result is returned.
                                    currentCount = levelDO.getValidateReport("Distinct Members");

                                    updateDataValuesWithReportCount(rowCount, currentCount, vmdData);

                                    // The first level in each hierarchy has no parent to compare
                                    // with. It succeeds only with exactly 1 member, is marked no
                                    // report at -1, and gets a warning otherwise.
                                    if(firstItem)
                                    {
                                        //Set the parent count and current count
                                        firstItem   = false;
                                        parentCount = currentCount;


                                        if(currentCount == -1 || currentCount == 1)
                                        {
                                            if(currentCount == -1)
                                            {
                                                vmdData[rowCount][STATUS_COL] = noReportIcon;
                                            }
                                            else
                                            {
                                                vmdData[rowCount][STATUS_COL] = successIcon;
                                            }
                                        }
                                        else
                                        {
                                           vmdData[rowCount][STATUS_COL] = warningIcon;
                                        }
                                    }
                                    else
                                    {
                                        // A missing report on either level skips the comparison.
                                        // For example, with parent 5 and current 3 the level gets
                                        // a warning; with parent 5 and current 8 it succeeds.
                                        if(parentCount == -1 || currentCount == -1)
                                        {
                                            if(currentCount == -1)
                                            {
                                                vmdData[rowCount][STATUS_COL] = noReportIcon;
                                            }
                                            else
                                            {
                                              //If there is no parent report then the level is good
                                              vmdData[rowCount][STATUS_COL] = successIcon;
                                            }
                                        }
                                        else
                                        {
                                            //A level with fewer members than its parent gets a warning
                                            if(currentCount < parentCount)
                                            {
                                               vmdData[rowCount][STATUS_COL] = warningIcon;
                                            }
                                            else
                                            {
                                                vmdData[rowCount][STATUS_COL] = successIcon;
                                            }
                                        }

                                        //Reset the parent count with current
                                        parentCount = currentCount;
                                    }
                                    break;
                                }

                                case NONUNIQUE_MEMBERS_ACROSS_LEVEL_COUNT:
                                {
                                    currentCount = levelDO.getValidateReport("Duplicate Members Across Levels");
                                    updateDataValuesWithReportCount(rowCount, currentCount, vmdData);

                                    if(currentCount == -1)
                                    {
                                       vmdData[rowCount][STATUS_COL] = noReportIcon;
                                    }
                                    else
                                    {
                                        if(currentCount > 0)
                                        {
                                            vmdData[rowCount][STATUS_COL] = warningIcon;
                                        }
                                        else
                                        {
                                              //Nothing found so the level is good
                                              vmdData[rowCount][STATUS_COL] = successIcon;
                                        }
                                    }
                                    break;
                                }

                                case NULL_MEMBER_ROW_COUNT:
                                {
                                    currentCount = levelDO.getValidateReport("Rows With Null Members");
                                    updateDataValuesWithReportCount(rowCount, currentCount, vmdData);

                                    if(currentCount == -1)
                                    {
                                       vmdData[rowCount][STATUS_COL] = noReportIcon;
                                    }
                                    else
                                    {
                                        if(currentCount > 0)
                                        {
                                            vmdData[rowCount][STATUS_COL] = warningIcon;
                                        }
                                        else
                                        {
                                              //Nothing found so the level is good
                                              vmdData[rowCount][STATUS_COL] = successIcon;
                                        }
                                    }
                                    break;
                                }

                                case NULL_DESCRIPTION_COUNT:
                                {
                                    currentCount = levelDO.getValidateReport("Members With Null Descriptions");
                                    updateDataValuesWithReportCount(rowCount, currentCount, vmdData);

                                    if(currentCount == -1)
                                    {
                                       vmdData[rowCount][STATUS_COL] = noReportIcon;
                                    }
                                    else
                                    {
                                        if(currentCount > 0)
                                        {
                                            vmdData[rowCount][STATUS_COL] = warningIcon;
                                        }
                                        else
                                        {
                                              //Nothing found so the level is good
                                              vmdData[rowCount][STATUS_COL] = successIcon;
                                        }
                                    }
                                    break;
                                }

                                case MEMBER_WITH_MULTIPLE_DESCRIPTION_COUNT:
                                {
                                    currentCount = levelDO.getValidateReport("Members With Multiple Descriptions");
                                    updateDataValuesWithReportCount(rowCount, currentCount, vmdData);

                                    if(currentCount == -1)
                                    {
                                       vmdData[rowCount][STATUS_COL] = noReportIcon;
                                    }
                                    else
                                    {
                                        if(currentCount > 0)
                                        {
                                            vmdData[rowCount][STATUS_COL] = warningIcon;
                                        }
                                        else
                                        {
                                              //Nothing found so the level is good
                                              vmdData[rowCount][STATUS_COL] = successIcon;
                                        }
                                    }
                                    break;
                                }

                                case DESCRIPTION_WITH_MULTIPLE_MEMBER_COUNT:
                                {
                                    currentCount = levelDO.getValidateReport("Descriptions With Multiple Members");
                                    updateDataValuesWithReportCount(rowCount, currentCount, vmdData);

                                    if(currentCount == -1)
                                    {
                                       vmdData[rowCount][STATUS_COL] = noReportIcon;
                                    }
                                    else
                                    {
                                        if(currentCount > 0)
                                        {
                                            vmdData[rowCount][STATUS_COL] = warningIcon;
                                        }
                                        else
                                        {
                                              //Nothing found so the level is good
                                              vmdData[rowCount][STATUS_COL] = successIcon;
                                        }
                                    }
                                    break;
                                }

                                case MEMBER_WITH_MULTIPLE_PARENT_COUNT:
                                {
                                    //MEMBER_WITH_MULTIPLE_PARENT
                                    currentCount = levelDO.getValidateReport("Members With Multiple Parents");
                                    updateDataValuesWithReportCount(rowCount, currentCount, vmdData);

                                    if(currentCount == -1)
                                    {
                                       vmdData[rowCount][STATUS_COL] = noReportIcon;
                                    }
                                    else
                                    {
                                        if(currentCount > 0)
                                        {
                                            // Multiple parents is the only report that shows the
                                            // error icon; every other report shows a warning for a
                                            // positive count.
                                            vmdData[rowCount][STATUS_COL] = errorIcon;
                                        }
                                        else
                                        {
                                          vmdData[rowCount][STATUS_COL] = successIcon;
                                        }
                                    }
                                    break;
                                }

                                case DESCRIPTION_WITH_MULTIPLE_PARENT_DESC_COUNT:
                                {
                                    //DESCRIPTION_WITH_MULTIPLE_PARENT_DESCRIPTION
                                    currentCount = levelDO.getValidateReport("Descriptions With Multiple Parent Descriptions");
                                    updateDataValuesWithReportCount(rowCount, currentCount, vmdData);

                                    if(currentCount == -1)
                                    {
                                       vmdData[rowCount][STATUS_COL] = noReportIcon;
                                    }
                                    else
                                    {
                                        if(currentCount > 0)
                                        {
                                            vmdData[rowCount][STATUS_COL] = warningIcon;
                                        }
                                        else
                                        {
                                              //Nothing found so the level is good
                                              vmdData[rowCount][STATUS_COL] = successIcon;
                                        }
                                    }
                                    break;
                                }
                            }
                        }
                        else
                        {
                          //get the distinct member count
                          int distinctMemberCount      = levelDO.getValidateReport("Distinct Members");

                          updateDataValuesWithReportCount(rowCount, distinctMemberCount, vmdData);

                          //get the distinct description count
                          int distinctDescriptionCount = levelDO.getValidateReport("Distinct Members And Descriptions");

                          updateDataValuesWithMemberCount(rowCount, distinctDescriptionCount, vmdData);

                          // This row succeeds only when both counts exist and are equal. For
                          // example, 10 members with 12 member-description pairs gets a warning.
                          if((distinctDescriptionCount == -1) || (distinctMemberCount == -1))
                          {
                              vmdData[rowCount][STATUS_COL] = noReportIcon;
                          }
                          else
                          {
                              if(distinctDescriptionCount != distinctMemberCount)
                              {
                                vmdData[rowCount][STATUS_COL] = warningIcon;
                              }
                              else
                              {
                                vmdData[rowCount][STATUS_COL] = successIcon;
                              }
                          }
                        }
                        rowCount++;
                    }
                }
            }
        
        return vmdData;
    }
  
    /**
     * Update our member values
     * @param int rowCount
     * @param int reportValue
     * @param Object[][] dataValues
     */
    private void updateDataValuesWithMemberCount(int rowCount, int reportValue,
                                                 Object[][] dataValues)
    {
        // -1 means no report was run and shows as an empty cell rather than "-1".
        if(reportValue != -1)
        {
            dataValues[rowCount][MEMBER_COUNT_COL] = Integer.valueOf(reportValue).toString();
        }
        else
        {
            dataValues[rowCount][MEMBER_COUNT_COL] = "";
        }
    }

    /**
     * Update our report count values
     * @param int rowCount
     * @param int reportValue
     * @param Object[][] dataValues
     */
    private void updateDataValuesWithReportCount(int rowCount, int reportValue,
                                                 Object[][] dataValues)
    {
        if(reportValue != -1)
        {
            dataValues[rowCount][REPORT_COUNT_COL] = Integer.valueOf(reportValue).toString();
        }
        else
        {
            dataValues[rowCount][REPORT_COUNT_COL] = "";
        }
    }

    /**
     * Construct the column headers
     * @return String[]
     */
    private String[] getColumnNames()
    {
        //Status, Dimension, Hierarchy, Level, Depth, Distinct Members
        String[] columnNames = null;

        switch(activeReport)
        {
            case MEMBER_COUNT:
            {
                columnNames = new String[]
                                  {OLAPDVArb.getString("STATUS_HEADER"),
                                   OLAPDVArb.getString("DIMENSION_NAME_HEADER"),
                                   OLAPDVArb.getString("HIERARCHY_NAME_HEADER"),
                                   OLAPDVArb.getString("LEVEL_NAME_HEADER"),
                                   OLAPDVArb.getString("DEPTH_HEADER"),
                                   OLAPDVArb.getString("DISTINCT_MEMBERS_HEADER")};
              break;
            }
            case DISTINCT_DESCRIPTION_COUNT:
            {
                //Reporting times 2 per entity
                columnNames = new String[]
                                  {OLAPDVArb.getString("STATUS_HEADER"),
                                   OLAPDVArb.getString("DIMENSION_NAME_HEADER"),
                                   OLAPDVArb.getString("HIERARCHY_NAME_HEADER"),
                                   OLAPDVArb.getString("LEVEL_NAME_HEADER"),
                                   OLAPDVArb.getString("DEPTH_HEADER"),
                                   OLAPDVArb.getString("DISTINCT_MEMBERS_HEADER"),
                                   OLAPDVArb.getString("DISTINCT_DESCRIPTIONS_HEADER")};
              break;
            }
            case NONUNIQUE_MEMBERS_ACROSS_LEVEL_COUNT:
            {
                columnNames = new String[]
                                  {OLAPDVArb.getString("STATUS_HEADER"),
                                   OLAPDVArb.getString("DIMENSION_NAME_HEADER"),
                                   OLAPDVArb.getString("HIERARCHY_NAME_HEADER"),
                                   OLAPDVArb.getString("LEVEL_NAME_HEADER"),
                                   OLAPDVArb.getString("DEPTH_HEADER"),
                                   OLAPDVArb.getString("DUPLICATE_MEMBERS_ACROSS_LEVELS_HEADER")};
              break;
            }
            case NULL_MEMBER_ROW_COUNT:
            {
                columnNames = new String[]
                                  {OLAPDVArb.getString("STATUS_HEADER"),
                                   OLAPDVArb.getString("DIMENSION_NAME_HEADER"),
                                   OLAPDVArb.getString("HIERARCHY_NAME_HEADER"),
                                   OLAPDVArb.getString("LEVEL_NAME_HEADER"),
                                   OLAPDVArb.getString("DEPTH_HEADER"),
                                   OLAPDVArb.getString("ROWS_WITH_NULL_MEMBERS_HEADER")};
              break;
            }
            case NULL_DESCRIPTION_COUNT:
            {
                columnNames = new String[]
                                  {OLAPDVArb.getString("STATUS_HEADER"),
                                   OLAPDVArb.getString("DIMENSION_NAME_HEADER"),
                                   OLAPDVArb.getString("HIERARCHY_NAME_HEADER"),
                                   OLAPDVArb.getString("LEVEL_NAME_HEADER"),
                                   OLAPDVArb.getString("DEPTH_HEADER"),
                                   OLAPDVArb.getString("MEMBERS_WITH_NULL_DESCRIPTIONS_HEADER")};
              break;
            }
            case MEMBER_WITH_MULTIPLE_DESCRIPTION_COUNT:
            {
                columnNames = new String[]
                                  {OLAPDVArb.getString("STATUS_HEADER"),
                                   OLAPDVArb.getString("DIMENSION_NAME_HEADER"),
                                   OLAPDVArb.getString("HIERARCHY_NAME_HEADER"),
                                   OLAPDVArb.getString("LEVEL_NAME_HEADER"),
                                   OLAPDVArb.getString("DEPTH_HEADER"),
                                   OLAPDVArb.getString("MEMBERS_WITH_MULTIPLE_DESCRIPTIONS")};
              break;
            }
            case DESCRIPTION_WITH_MULTIPLE_MEMBER_COUNT:
            {
                columnNames = new String[]
                                  {OLAPDVArb.getString("STATUS_HEADER"),
                                   OLAPDVArb.getString("DIMENSION_NAME_HEADER"),
                                   OLAPDVArb.getString("HIERARCHY_NAME_HEADER"),
                                   OLAPDVArb.getString("LEVEL_NAME_HEADER"),
                                   OLAPDVArb.getString("DEPTH_HEADER"),
                                   OLAPDVArb.getString("DESCRIPTIONS_WITH_MULTIPLE_MEMBERS_HEADER")};
              break;
            }
            case MEMBER_WITH_MULTIPLE_PARENT_COUNT:
            {
                columnNames = new String[]
                                  {OLAPDVArb.getString("STATUS_HEADER"),
                                   OLAPDVArb.getString("DIMENSION_NAME_HEADER"),
                                   OLAPDVArb.getString("HIERARCHY_NAME_HEADER"),
                                   OLAPDVArb.getString("LEVEL_NAME_HEADER"),
                                   OLAPDVArb.getString("DEPTH_HEADER"),
                                   OLAPDVArb.getString("MEMBERS_WITH_MULTIPLE_PARENTS")}; 
              break;
            }
            case DESCRIPTION_WITH_MULTIPLE_PARENT_DESC_COUNT:
            {
                columnNames = new String[]
                                  {OLAPDVArb.getString("STATUS_HEADER"),
                                   OLAPDVArb.getString("DIMENSION_NAME_HEADER"),
                                   OLAPDVArb.getString("HIERARCHY_NAME_HEADER"),
                                   OLAPDVArb.getString("LEVEL_NAME_HEADER"),
                                   OLAPDVArb.getString("DEPTH_HEADER"),
                                   OLAPDVArb.getString("DESCRIPTIONS_WITH_MULTIPLE_PARENT_DESCRIPTIONS_HEADER")}; 
              break;
            }
            default:
            {
                columnNames = new String[]
                                  {OLAPDVArb.getString("STATUS_HEADER"),
                                   OLAPDVArb.getString("DIMENSION_NAME_HEADER"),
                                   OLAPDVArb.getString("HIERARCHY_NAME_HEADER"),
                                   OLAPDVArb.getString("LEVEL_NAME_HEADER"),
                                   OLAPDVArb.getString("DEPTH_HEADER"),
                                   OLAPDVArb.getString("DISTINCT_MEMBERS_HEADER")};
              break;
            }
        }
        return columnNames;
    }

    /**
     * Set the column widths preferred
     */
    private void setColumnWidths()
    {
        table.getColumnModel().getColumn(STATUS_COL).setPreferredWidth(50);
        table.getColumnModel().getColumn(DIMENSION_NAME_COL).setPreferredWidth(130);
        table.getColumnModel().getColumn(HIERARCHY_NAME_COL).setPreferredWidth(130);
        table.getColumnModel().getColumn(LEVEL_NAME_COL).setPreferredWidth(130);
        table.getColumnModel().getColumn(LEVEL_DEPTH_COL).setPreferredWidth(50);
        table.getColumnModel().getColumn(REPORT_COUNT_COL).setPreferredWidth(200);
        
        // Only the distinct-description report has a 7th column, so MEMBER_COUNT_COL must be
        // touched only in this branch.
        if(activeReport == DISTINCT_DESCRIPTION_COUNT)
        {
          table.getColumnModel().getColumn(REPORT_COUNT_COL).setPreferredWidth(120);
          table.getColumnModel().getColumn(MEMBER_COUNT_COL).setPreferredWidth(80);
        }
    }
    
    /**
     * Clear all values in the report count column.
     */
    private void clearReportColumn()
    {
        for(int rowIndex = 0; rowIndex < table.getRowCount(); rowIndex++)
        {
            table.setValueAt("", rowIndex, REPORT_COUNT_COL);
        }
    }
    
    
    
    /**
     * Run the validation reports in a worker thread while a
     * progress dialog is shown that lets the user cancel.
     * @param dimensionNameToValidate <p>If not null specifies a dimension to execute
     *        the validation for.
     * @param isAllReports <p> True if all reports will be run and false
     *        if one report will run.
     * @param reportsToRun The reports to run.
     * @return <p> True if the runValidationOnAllReports ran successfully and
     *         false if it was not completed due to an error
     */
    public boolean runValidationOnAllReports(final String dimensionNameToValidate, 
                                             final boolean isAllReports,
                                             final int[] reportsToRun)
    {
        //Set up the progress status dialog, attach the worker thread,
        //then display the dialog and start the worker thread
        
        if(parentComponent instanceof JFrame)
        {
            progressStatusDialog = new ProgressStatusDialog((JFrame)parentComponent, 
                                                            OLAPDVArb.getString("VALIDATION_REPORT_PROGRESS_TITLE"), 
                                                            OLAPDVArb.getString("VALIDATION_REPORT_PROGRESS_TITLE"),
                                                            true);
        }
        else
        {
            progressStatusDialog = new ProgressStatusDialog((JDialog)parentComponent, 
                                                            OLAPDVArb.getString("VALIDATION_REPORT_PROGRESS_TITLE"), 
                                                            OLAPDVArb.getString("VALIDATION_REPORT_PROGRESS_TITLE"),
                                                            true);
        }
                
        progressStatusDialog.addObserver(this);
        
        clearInterrupted();
        
        if(!isAllReports)
        {
            progressStatusDialog.setIsIndeterminateToTrue();
        }
        
        progressStatusDialog.initializeDialogPanel();
        final ProgressStatusPanel progressStatusPanel = progressStatusDialog.getProgressStatusPanel();

        
        progressStatusDialog.setModal(true);
        Rectangle bounds = MiscUtils.centerWindow(parentComponent, 550, 200);
        progressStatusDialog.setBounds(bounds);
        
        // construct() runs off the EDT, so Swing access from here relies on ProgressStatusPanel
        // and showLastTimeRun being thread-tolerant. Each report runs when all reports are
        // requested, when it is the active report, or when it is listed in reportsToRun. Each
        // report is followed by an interrupt check that returns null.
        SwingWorker swingWorker = new SwingWorker()
        {
          //The construct method is run in it's own thread
          public Object construct()
          {
            try
            {
                //Flag used to indicate that the report should be run.
                boolean isReportRun = false;
                
                //Determine if we should run member report.
                if(reportsToRun != null && !isAllReports &&
                        reportsToRunIncludesCurrentReport(reportsToRun, MEMBER_COUNT))
                {
                    isReportRun = true;
                }
                 
                // Run this if we are doing all reports or if doing a single
                // report and the current report is one that we care about
                if (isAllReports || (activeReport == MEMBER_COUNT) ||
                        (activeReport == DISTINCT_DESCRIPTION_COUNT) || isReportRun)
                {                               
                  if(isAllReports)
                  {
                     progressStatusPanel.updateProgressBar(0);
                     progressStatusPanel.updateProgressLabel(OLAPDVArb.getString("RUNNING_DISTINCT_MEMBERS_REPORT"));
                  }
                  
                  updateObjectModelFromValidateQueryResults(MEMBER_COUNT, dimensionNameToValidate);
                
                  if(getInterruptedStatus())
                  {
                    return null;
                  }
                }
                
                isReportRun = false;
                
                //Determine if we should run this report.
                if(reportsToRun != null && !isAllReports &&
                        reportsToRunIncludesCurrentReport(reportsToRun, DISTINCT_DESCRIPTION_COUNT))
                {
                    isReportRun = true;
                }
                
                // Run this if we are doing all reports or if doing a single
                // report and the current report is one that we care about
                if (isAllReports || (activeReport == DISTINCT_DESCRIPTION_COUNT) || isReportRun)
                {
                  if(isAllReports)
                  {
                      // The progress bar steps by 12 per report across the nine reports: 0, 12, 24
                      // and so on up to 96, then 100 at the end.
                      progressStatusPanel.updateProgressBar(12);
                      progressStatusPanel.updateProgressLabel(OLAPDVArb.getString("RUNNING_DISTINCT_DESCRIPTIONS_REPORT"));
                  }               
          
                  updateObjectModelFromValidateQueryResults(DISTINCT_DESCRIPTION_COUNT, dimensionNameToValidate);
                
                  if(getInterruptedStatus())
                  {
                    return null;
                  }
                }
                
                isReportRun = false;
                
                //Determine if we should run this report.
                if(reportsToRun != null && !isAllReports &&
                        reportsToRunIncludesCurrentReport(reportsToRun, NONUNIQUE_MEMBERS_ACROSS_LEVEL_COUNT))
                {
                    isReportRun = true;
                }
                
                // Run this if we are doing all reports or if doing a single
                // report and the current report is one that we care about
                if (isAllReports || (activeReport == NONUNIQUE_MEMBERS_ACROSS_LEVEL_COUNT) || isReportRun)
                {
                  if(isAllReports) 
                  {
                      progressStatusPanel.updateProgressBar(24);
                      progressStatusPanel.updateProgressLabel(OLAPDVArb.getString("RUNNING_DUPLICATE_MEMBERS_REPORT"));
                  }

                  updateObjectModelFromValidateQueryResults(NONUNIQUE_MEMBERS_ACROSS_LEVEL_COUNT, dimensionNameToValidate);

                  if(getInterruptedStatus())
                  {
                    return null;
                  }
                }
                
                isReportRun = false;
                
                //Determine if we should run this report.
                if(reportsToRun != null && !isAllReports &&
                        reportsToRunIncludesCurrentReport(reportsToRun, NULL_MEMBER_ROW_COUNT))
                {
                    isReportRun = true;
                }
                
                // Run this if we are doing all reports or if doing a single
                // report and the current report is one that we care about
                if (isAllReports || (activeReport == NULL_MEMBER_ROW_COUNT) || isReportRun)
                {
                  if(isAllReports) 
                  {
                      progressStatusPanel.updateProgressBar(36);
                      progressStatusPanel.updateProgressLabel(OLAPDVArb.getString("RUNNING_ROWS_WITH_NULL_MEMBERS_REPORT"));
                  }                                                              
                  
                  updateObjectModelFromValidateQueryResults(NULL_MEMBER_ROW_COUNT, dimensionNameToValidate);
                  
                  if(getInterruptedStatus())
                  {
                    return null;
                  }
                }
                
                isReportRun = false;
                
                //Determine if we should run this report.
                if(reportsToRun != null && !isAllReports &&
                        reportsToRunIncludesCurrentReport(reportsToRun, NULL_DESCRIPTION_COUNT))
                {
                    isReportRun = true;
                }
                
                // Run this if we are doing all reports or if doing a single
                // report and the current report is one that we care about
                if (isAllReports || (activeReport == NULL_DESCRIPTION_COUNT) || isReportRun)
                {
                  if(isAllReports) 
                  {
                      progressStatusPanel.updateProgressBar(48);
                      progressStatusPanel.updateProgressLabel(OLAPDVArb.getString("RUNNING_NULL_DESCRIPTIONS_REPORT"));
                  }                                          
          
                  updateObjectModelFromValidateQueryResults(NULL_DESCRIPTION_COUNT, dimensionNameToValidate);
                
                  if(getInterruptedStatus())
                  {
                    return null;
                  }
                }
                
                isReportRun = false;
                
                //Determine if we should run this report.
                if(reportsToRun != null && !isAllReports &&
                        reportsToRunIncludesCurrentReport(reportsToRun, MEMBER_WITH_MULTIPLE_DESCRIPTION_COUNT))
                {
                    isReportRun = true;
                }
                
                // Run this if we are doing all reports or if doing a single
                // report and the current report is one that we care about
                if (isAllReports || (activeReport == MEMBER_WITH_MULTIPLE_DESCRIPTION_COUNT) || isReportRun)
                {
                  if(isAllReports)
                  {
                      progressStatusPanel.updateProgressBar(60);
                      progressStatusPanel.updateProgressLabel(OLAPDVArb.getString("RUNNING_MEMBERS_WITH_MULTIPLE_DESCRIPTIONS_REPORT"));
                  }                                          
         
                  updateObjectModelFromValidateQueryResults(MEMBER_WITH_MULTIPLE_DESCRIPTION_COUNT, dimensionNameToValidate);
                
                  if(getInterruptedStatus())
                  {
                    return null;
                  }
                }
                
                isReportRun = false;
                
                //Determine if we should run this report.
                if(reportsToRun != null && !isAllReports &&
                        reportsToRunIncludesCurrentReport(reportsToRun, DESCRIPTION_WITH_MULTIPLE_MEMBER_COUNT))
                {
                    isReportRun = true;
                }
                
                // Run this if we are doing all reports or if doing a single
                // report and the current report is one that we care about
                if (isAllReports || (activeReport == DESCRIPTION_WITH_MULTIPLE_MEMBER_COUNT) || isReportRun)
                {
                  if(isAllReports) 
                  {
                      progressStatusPanel.updateProgressBar(72);
                      progressStatusPanel.updateProgressLabel(OLAPDVArb.getString("RUNNING_DESCRIPTIONS_WITH_MULTIPLE_MEMBERS_REPORT"));
                  }
              
                  updateObjectModelFromValidateQueryResults(DESCRIPTION_WITH_MULTIPLE_MEMBER_COUNT, dimensionNameToValidate);
                
                  if(getInterruptedStatus())
                  {
                    return null;
                  }
                }
                
                isReportRun = false;
                
                //Determine if we should run this report.
                if(reportsToRun != null && !isAllReports &&
                        reportsToRunIncludesCurrentReport(reportsToRun, MEMBER_WITH_MULTIPLE_PARENT_COUNT))
                {
                    isReportRun = true;
                }
                
                // Run this if we are doing all reports or if doing a single
                // report and the current report is one that we care about
                if (isAllReports || (activeReport == MEMBER_WITH_MULTIPLE_PARENT_COUNT) || isReportRun)
                {
                  if(isAllReports)
                  {
                      progressStatusPanel.updateProgressBar(84);
                      progressStatusPanel.updateProgressLabel(OLAPDVArb.getString("RUNNING_MEMBERS_WITH_MULTIPLE_PARENTS_REPORT"));
                  }                                             
          
                  updateObjectModelFromValidateQueryResults(MEMBER_WITH_MULTIPLE_PARENT_COUNT, dimensionNameToValidate);
                
                  if(getInterruptedStatus())
                  {
                    return null;
                  }
                }
                  
                isReportRun = false;
                
                //Determine if we should run this report.
                if(reportsToRun != null && !isAllReports &&
                        reportsToRunIncludesCurrentReport(reportsToRun, DESCRIPTION_WITH_MULTIPLE_PARENT_DESC_COUNT))
                {
                    isReportRun = true;
                }
                
                // Run this if we are doing all reports or if doing a single
                // report and the current report is one that we care about
                if (isAllReports || (activeReport == DESCRIPTION_WITH_MULTIPLE_PARENT_DESC_COUNT) || isReportRun)
                {
                  if(isAllReports) 
                  {
                      progressStatusPanel.updateProgressBar(96);
                      progressStatusPanel.updateProgressLabel(OLAPDVArb.getString("RUNNING_DESCRIPTIONS_WITH_MULTIPLE_PARENT_DESCRIPTIONS_REPORT"));
                  }                   
              
                  updateObjectModelFromValidateQueryResults(DESCRIPTION_WITH_MULTIPLE_PARENT_DESC_COUNT, dimensionNameToValidate);  
                
                  if(isAllReports) 
                  {
                      progressStatusPanel.updateProgressBar(100);
                  }                                             
                }
                
                if(getInterruptedStatus())
                {
                  return null;
                }
                
                //Update the state
                validateModelDO.setValidateReportPending(true);
                
                //The validation has been completed
                return "Finished";
            }
            catch(Exception exception)
            {
              return exception;
            }
          }

          //Finished method is run once construct completes
          public void finished()
          {
              //Now that we are done we dispose of the dialog
              //this will return a result to the worker thread
              progressStatusDialog.dispose();
          }
        };
        
        progressStatusDialog.setWorkerThread(swingWorker);
        swingWorker.start();
        
        //setVisibile is a blocking call when modal is true and the worker thread
        //must complete for the progress status dialog to close
          progressStatusDialog.setVisible(true);

        
        //Verify the type of result that we should expect from the worker thread.
        if(swingWorker.getValue() == null)
        {
            return false;
        }
        
        if(swingWorker.getValue() instanceof String)
        {
            if(!((String)swingWorker.getValue()).equalsIgnoreCase("Finished"))
            {
              LOG.log(Level.SEVERE, 
                      "In method runValidationOnAllReports, unexpected result, worker returned object " + 
                      swingWorker.getValue());
              
              JOptionPane.showMessageDialog(parentComponent, 
                      OLAPDVArb.format("UNEXPECTED_RESULT_WORKER_RETURNED_OBJECT", swingWorker.getValue()), 
                      OLAPDVArb.format("WORKER_THREAD"), 
                      JOptionPane.ERROR_MESSAGE);
              return false;
            }
        }
        else
        {
            JOptionPane.showMessageDialog(parentComponent, 
                    OLAPDVArb.format("UNEXPECTED_RESULT_WORKER_RETURNED_OBJECT", swingWorker.getValue()), 
                    OLAPDVArb.format("WORKER_THREAD"), 
                    JOptionPane.ERROR_MESSAGE);
            LOG.log(Level.SEVERE,
                    "In method runValidationOnAllReports, unexpected result, worker returned object " + 
                    swingWorker.getValue());
            return false;
        }
        
        //Reload the data into the table once all processing is complete
        refreshTableData();
        //Inform viewer to change the icon for the state.
        validateViewer.refreshMessages(validateModelDO);
        
        return true;
    }
    
    /**
     * Determines if the current report is in the array passed in.
     * @param reportsToRun The array to search in.
     * @param reportID The report ID of the report to search for.
     * @return <p> True if the reportID is in the array and false
     *         otherwise.
     */
    private boolean reportsToRunIncludesCurrentReport(final int[] reportsToRun, final int reportID)
    {
        boolean isFound = false;
        
        // reportsToRun must be non-null; callers check this first.
        for(int report : reportsToRun)
        {
            if(report == reportID)
            {
                isFound = true;
                break;
            }
        }
        
        return isFound;
    }
    
    /**
     * Update the object model using the current
     * report id
     * @param reportID
     * @param dimensionNameToValidate
     */
    public void updateObjectModelFromValidateQueryResults(int reportID, String dimensionNameToValidate)
    {

        QueryManager queryManager = new QueryManager();
        int reportCount = -1;
        boolean lastTimeValidatedSet = false;
        boolean notifyUserOfStatus = false;
        
        // The return value is discarded.
        ValidateTopDO.getInstance().getFilter();
        
        //Set the last time run so it is guaranteed to be the same
        //for every report we run
        String currentServerDateTime = queryManager.getCurrentServerDateTime();

        for (DimensionDO dimensionDO : validateModelDO.getDimensionDOs())
        {
            if (!dimensionDO.getValidState())
            {
                //No updates if the dimension is not valid
                continue;
            }

            //Add the hierarchy
            for (HierarchyDO hierarchyDO : dimensionDO.getHierarchyDOs())
            {
                ArrayList<LevelDO> levelDOs = hierarchyDO.getLevelDOs();

                for (Iterator<LevelDO> iter = levelDOs.iterator(); iter.hasNext();)
                {
                    LevelDO levelDO = iter.next();
                    
                    //Check if there has been an interrupted request
                    //and exit when the interrupt is issued
                    if(getInterruptedStatus())
                    {
                        LOG.log(Level.WARNING,
                                "In method updateObjectModelFromValidateQueryResults, user interruption or canceled occurred.");
                        
                        // The result is discarded; this call only makes a server round trip before
                        // returning.
                        queryManager.getCurrentServerDateTime();
                        
                        //We've been interrupted by the user, exit
                        return;
                    }
      
                    // The dimension filter is tested inside the level loop, after the interrupt
                    // check. Non-matching dimensions still iterate their levels but run no
                    // queries.
                    if (dimensionNameToValidate != null)
                    {
                        if (!dimensionDO.getName().equalsIgnoreCase(dimensionNameToValidate))
                        {
                            //Only validate the requested dimension
                            continue;
                        }
                    }
                    try
                    {
                        // The model-wide last-validated time is taken fresh from the server on the
                        // first level actually processed, separately from currentServerDateTime.
                        if (!lastTimeValidatedSet)
                        {
                            //Save the last time run of the complete refresh
                            validateModelDO.setLastTimeValidated(queryManager.getCurrentServerDateTime());

                            lastTimeValidatedSet = true;
                        }
                          
                          switch(reportID)
                          {
                              case MEMBER_COUNT:
                              {
                                  //We only run these reports on levels if they are valid.
                                  if(levelDO.getValidState() == LevelDO.ValidStates.VALID_WARNING)
                                  {
                                      // Levels in a warning state are not queried. Member counts
                                      // are stored as 1 so the member report treats them as a
                                      // single-member level, while the other reports store 0,
                                      // which shows as success.
                                      reportCount = 1;
                                  }
                                  else
                                  {
                                      reportCount = queryManager.countMembers(levelDO);
                                  }
                                  levelDO.setValidateReport("Distinct Members", reportCount);
                                  validateModelDO.setReportLastTimeValidated("Distinct Members", currentServerDateTime);
                                  // The label refresh is queued on the EDT at most once per call,
                                  // and only when this report is the one on screen.
                                  if (activeReport == MEMBER_COUNT && !notifyUserOfStatus)
                                  {
                                      showLastTimeRun(validateModelDO.getReportLastTimeValidated("Distinct Members"));
                                      notifyUserOfStatus = true;
                                  }
                                  break;
                              }
                              case DISTINCT_DESCRIPTION_COUNT:
                              {
                                  if(levelDO.getValidState() == LevelDO.ValidStates.VALID_WARNING)
                                  {
                                      reportCount = 1;
                                  }
                                  else
                                  {
                                      reportCount = queryManager.countDescriptions(levelDO);
                                  }
                                  levelDO.setValidateReport("Distinct Members And Descriptions", reportCount);
                                  validateModelDO.setReportLastTimeValidated("Distinct Members And Descriptions", currentServerDateTime);
                                  if (activeReport == DISTINCT_DESCRIPTION_COUNT && !notifyUserOfStatus)
                                  {
                                      showLastTimeRun(validateModelDO.getReportLastTimeValidated("Distinct Members And Descriptions"));
                                      notifyUserOfStatus = true;
                                  }
                                  break;
                              }
                              case NONUNIQUE_MEMBERS_ACROSS_LEVEL_COUNT:
                              {
                                  //Skip the duplicate members report entirely
                                  //when the report is disabled
                                  if(validateModelDO.getDisableReport())
                                  {
                                      return;
                                  }
                                  
                                  if(levelDO.getValidState() == LevelDO.ValidStates.VALID_WARNING)
                                  {
                                      reportCount = 0;
                                  }
                                  else
                                  {
                                      reportCount = queryManager.countNonUniqueMembersAcrossLevels(levelDO);
                                  }
                                  levelDO.setValidateReport("Duplicate Members Across Levels", reportCount);
                                  validateModelDO.setReportLastTimeValidated("Duplicate Members Across Levels", currentServerDateTime);
                                  if (activeReport == NONUNIQUE_MEMBERS_ACROSS_LEVEL_COUNT && !notifyUserOfStatus)
                                  {
                                      showLastTimeRun(validateModelDO.getReportLastTimeValidated("Duplicate Members Across Levels"));
                                      notifyUserOfStatus = true;
                                  }
                                  break;
                              }
                              case NULL_MEMBER_ROW_COUNT:
                              {
                                  if(levelDO.getValidState() == LevelDO.ValidStates.VALID_WARNING)
                                  {
                                      reportCount = 0;
                                  }
                                  else
                                  {
                                      reportCount = queryManager.countNullMembers(levelDO);
                                  }
                                  levelDO.setValidateReport("Rows With Null Members", reportCount);
                                  validateModelDO.setReportLastTimeValidated("Rows With Null Members", currentServerDateTime);
                                  if (activeReport == NULL_MEMBER_ROW_COUNT && !notifyUserOfStatus)
                                  {
                                      showLastTimeRun(validateModelDO.getReportLastTimeValidated("Rows With Null Members"));
                                      notifyUserOfStatus = true;
                                  }
                                  break;
                              }
                              case NULL_DESCRIPTION_COUNT:
                              {
                                  if(levelDO.getValidState() == LevelDO.ValidStates.VALID_WARNING)
                                  {
                                      reportCount = 0;
                                  }
                                  else
                                  {
                                      reportCount = queryManager.countNullDescriptions(levelDO);
                                  }
                                  levelDO.setValidateReport("Members With Null Descriptions", reportCount);
                                  validateModelDO.setReportLastTimeValidated("Members With Null Descriptions", currentServerDateTime);
                                  if (activeReport == NULL_DESCRIPTION_COUNT && !notifyUserOfStatus)
                                  {
                                      showLastTimeRun(validateModelDO.getReportLastTimeValidated("Members With Null Descriptions"));
                                      notifyUserOfStatus = true;
                                  }
                                  break;
                              }
                              case MEMBER_WITH_MULTIPLE_DESCRIPTION_COUNT:
                              {
                                  if(levelDO.getValidState() == LevelDO.ValidStates.VALID_WARNING)
                                  {
                                      reportCount = 0;
                                  }
                                  else
                                  {
                                      reportCount = queryManager.countMembersWithMultipleDescriptions(levelDO);
                                  }
                                  levelDO.setValidateReport("Members With Multiple Descriptions", reportCount);
                                  validateModelDO.setReportLastTimeValidated("Members With Multiple Descriptions", currentServerDateTime);
                                  if (activeReport == MEMBER_WITH_MULTIPLE_DESCRIPTION_COUNT && !notifyUserOfStatus)
                                  {
                                      showLastTimeRun(validateModelDO.getReportLastTimeValidated("Members With Multiple Descriptions"));
                                      notifyUserOfStatus = true;
                                  }
                                  break;
                              }
                              case DESCRIPTION_WITH_MULTIPLE_MEMBER_COUNT:
                              {
                                  if(levelDO.getValidState() == LevelDO.ValidStates.VALID_WARNING)
                                  {
                                      reportCount = 0;
                                  }
                                  else
                                  {
                                      reportCount = queryManager.countDescriptionsAssignedToMultipleMembers(levelDO);
                                  }
                                  levelDO.setValidateReport("Descriptions With Multiple Members", reportCount);
                                  validateModelDO.setReportLastTimeValidated("Descriptions With Multiple Members", currentServerDateTime);
                                  if (activeReport == DESCRIPTION_WITH_MULTIPLE_MEMBER_COUNT && !notifyUserOfStatus)
                                  {
                                      showLastTimeRun(validateModelDO.getReportLastTimeValidated("Descriptions With Multiple Members"));
                                      notifyUserOfStatus = true;
                                  }
                                  break;
                              }
                              case MEMBER_WITH_MULTIPLE_PARENT_COUNT:
                              {
                                  if(levelDO.getValidState() == LevelDO.ValidStates.VALID_WARNING)
                                  {
                                      reportCount = 0;
                                  }
                                  else
                                  {
                                      reportCount = queryManager.countMembersWithMultipleParents(levelDO); 
                                  }
                                  levelDO.setValidateReport("Members With Multiple Parents", reportCount);
                                  validateModelDO.setReportLastTimeValidated("Members With Multiple Parents", currentServerDateTime);
                                  
                                  if (activeReport == MEMBER_WITH_MULTIPLE_PARENT_COUNT && !notifyUserOfStatus)
                                  {
                                      showLastTimeRun(validateModelDO.getReportLastTimeValidated("Members With Multiple Parents"));
                                      notifyUserOfStatus = true;
                                  }
                                  break;
                              }
                              case DESCRIPTION_WITH_MULTIPLE_PARENT_DESC_COUNT:
                              {
                                  if(levelDO.getValidState() == LevelDO.ValidStates.VALID_WARNING)
                                  {
                                      reportCount = 0;
                                  }
                                  else
                                  {
                                      reportCount = queryManager.countDescriptionsWithMultipleParentDescriptions(levelDO);
                                  }
                                  levelDO.setValidateReport("Descriptions With Multiple Parent Descriptions", reportCount);
                                  validateModelDO.setReportLastTimeValidated("Descriptions With Multiple Parent Descriptions", currentServerDateTime);
                                  
                                  if (activeReport == DESCRIPTION_WITH_MULTIPLE_PARENT_DESC_COUNT && !notifyUserOfStatus)
                                  {
                                      showLastTimeRun(validateModelDO.getReportLastTimeValidated("Descriptions With Multiple Parent Descriptions"));
                                      notifyUserOfStatus = true;
                                  }
                                  break;
                              }
                          }
                    }
                    catch (SQLException sqle)
                    {
                      LOG.log(Level.SEVERE,
                              "In method updateObjectModelFromValidateQueryResults, " + 
                              "SQL Exception occurred, error code = " + sqle.getErrorCode(), 
                              sqle);
                      //Show a modal dialog with the SQL exception
                      if(sqle.getErrorCode() == 1013 || sqle.getErrorCode() == 17009 || sqle.getErrorCode() == 17011)
                      {
                      }
                      else
                      {
                          JOptionPane.showMessageDialog(parentComponent, 
                                  OLAPDVArb.format("SQL_QUERY_ERROR_ON_RUNNING_DATA_VALIDATION", sqle), 
                                  OLAPDVArb.getString("SQL_ERROR_TITLE"), 
                                  JOptionPane.ERROR_MESSAGE);
                          
                          int confirmation = JOptionPane.showConfirmDialog(parentComponent,
                                                                           OLAPDVArb.getString("DO_YOU_WANT_TO_ABORT_THE_VALIDATION_RUN"), 
                                                                           OLAPDVArb.getString("ABORT_TITLE"),
                                                                           JOptionPane.YES_NO_OPTION);
                          if(confirmation == JOptionPane.YES_OPTION)
                          {
                              setInterrupted();
                          }
                    }
                  }
                }
            }
          
        }
    }
    

    /**
     * Update the distinct member count for every level
     * in the entire object model
     */
    public void updateObjectModelWithMemberCounts()
    {
        // Unlike the report run, this queries every level, including invalid dimensions and
        // warning levels. A SQL error is logged and leaves that level's previous count in place.
        int reportCount                  = -1;
        
        QueryManager queryManager = new QueryManager();

        for (DimensionDO dimensionDO : validateModelDO.getDimensionDOs())
        {

            //Add the hierarchy
            for (HierarchyDO hierarchyDO : dimensionDO.getHierarchyDOs())
            {
                for (Iterator<LevelDO> iter = hierarchyDO.getLevelDOs().iterator(); iter.hasNext();)
                {
                    LevelDO levelDO = iter.next();

                    try
                    {
                        reportCount = queryManager.countMembers(levelDO);
                        levelDO.setValidateReport("Distinct Members", reportCount);
                    }
                    catch (SQLException sqle)
                    {
                      LOG.log(Level.SEVERE,
                              "In method updateObjectModelWithMemberCount, " + 
                              "SQL Exception occurred, error code = " + 
                              sqle.getErrorCode(), 
                              sqle);
                    }
                }
            }
        }
    }
    
    private String[] getDrillAliasColumnNames()
    {
        String[] aliasColumnNames = null;
        // For member, long description, owning parent member only
        // For member, long description  
        
           
        LevelMapDO levelMapDO = levelDO.getLevelMapDO(); 
        String columnName  = levelMapDO.getColumnName();
        String longDescriptionColumnName = levelMapDO.getLongDescriptionColumnName();
  
        String parentColumnName  = null;
        String parentLongDescriptionColumnName = null;
        
        // Get parent column information
        LevelDO parentLevelDO = levelDO.getParentLevelDO();
        
        if (parentLevelDO != null)
        {
            LevelMapDO parentLevelMapDO = parentLevelDO.getLevelMapDO(); 
            parentColumnName  = parentLevelMapDO.getColumnName();
            parentLongDescriptionColumnName = parentLevelMapDO.getLongDescriptionColumnName();
        }

        
        
        String memberColumnHeader = OLAPDVArb.format("MEMBER_COLUMN_HEADER",columnName);
        byte[] utf8MemberColumnBytes = memberColumnHeader.getBytes(StandardCharsets.UTF_8);
        // Headers longer than 30 bytes in UTF-8 (no fewer than the database's character set takes)
        // are shortened, because these strings become column aliases in the drill query. A pure
        // ASCII header is cut to its first 30 characters. A header with multi-byte characters falls
        // back to the bare column name instead, since cutting by characters could still exceed 30
        // bytes. For example, a 34-character ASCII header becomes its first 30 characters.
        if (utf8MemberColumnBytes.length > 30)
        {
            // A byte length equal to the character length means every character took one byte, so
            // substring(0,30) yields exactly 30 bytes.
            if (utf8MemberColumnBytes.length == memberColumnHeader.length())
            {
                memberColumnHeader = memberColumnHeader.substring(0,30);
            }
            else
            {
                memberColumnHeader = columnName;
            }
        }
        
        String memberDescriptionColumnHeader = OLAPDVArb.format("MEMBER_DESCRIPTION_COLUMN_HEADER",longDescriptionColumnName);
        byte[] utf8MemberDescriptionColumnBytes = memberDescriptionColumnHeader.getBytes(StandardCharsets.UTF_8);
        if (utf8MemberDescriptionColumnBytes.length > 30)
        {
            if (utf8MemberDescriptionColumnBytes.length == memberDescriptionColumnHeader.length())
            {
                memberDescriptionColumnHeader = memberDescriptionColumnHeader.substring(0,30);
            }
            else
            {
                memberDescriptionColumnHeader = longDescriptionColumnName;
            }
        }

        // When the level has no parent, parentColumnName is null here and is passed to the
        // formatter as is.
        String parentColumnHeader = OLAPDVArb.format("PARENT_COLUMN_HEADER",parentColumnName);
        byte[] utf8ParentColumnBytes = parentColumnHeader.getBytes(StandardCharsets.UTF_8);
        if (utf8ParentColumnBytes.length > 30)
        {
            if (utf8ParentColumnBytes.length == parentColumnHeader.length())
            {
                parentColumnHeader = parentColumnHeader.substring(0,30);
            }
            else
            {
                parentColumnHeader = parentColumnName;
            }
        }
        
        String parentDescriptionColumnHeader = OLAPDVArb.format("PARENT_DESCRIPTION_COLUMN_HEADER",parentLongDescriptionColumnName);
        byte[] utf8ParentDescriptionColumnBytes = parentDescriptionColumnHeader.getBytes(StandardCharsets.UTF_8);
        if (utf8ParentDescriptionColumnBytes.length > 30)
        {
            if (utf8ParentDescriptionColumnBytes.length == parentDescriptionColumnHeader.length())
            {
                parentDescriptionColumnHeader = parentDescriptionColumnHeader.substring(0,30);
            }
            else
            {
                parentDescriptionColumnHeader = parentLongDescriptionColumnName;
            }
        }
        
        String occurrencesColumnHeader = OLAPDVArb.get("OCCURRENCES_COLUMN_HEADER");

        String percentOccurrencesColumnHeader = OLAPDVArb.get("PERCENT_OCCURRENCES_COLUMN_HEADER");
        
        
        
        // The alias order in each branch must match the column order of the query built by
        // DrillToDetailQuery for the same report. If activeReport is 0 or unknown, the result is
        // null.
        if (activeReport == MEMBER_COUNT)
        {
            aliasColumnNames = new String[]
            {memberColumnHeader,memberDescriptionColumnHeader};
        }
        
        else if (activeReport == DISTINCT_DESCRIPTION_COUNT)
        {
            aliasColumnNames = new String[]
            {memberColumnHeader,memberDescriptionColumnHeader};
        }
        
        else if (activeReport == NONUNIQUE_MEMBERS_ACROSS_LEVEL_COUNT)
        {
            aliasColumnNames = new String[]
            {memberColumnHeader,memberDescriptionColumnHeader};
        }
        
        else if (activeReport == NULL_MEMBER_ROW_COUNT)
        {
            // This report uses raw column names rather than translated headers. The array holds
            // the level's own column at index 0, followed by each ancestor key and description
            // column in list order. For example, with 4 ancestor columns the array has 5 entries.
            ArrayList<String> ancestorColumns = levelDO.getAncestorKeyAndDescriptionColumns();
            
            aliasColumnNames = new String[ancestorColumns.size()+1];
            int index = 1;
            aliasColumnNames[0] = columnName; 
            
            for (Iterator<String> iter = ancestorColumns.iterator();iter.hasNext();)
            {
                aliasColumnNames[index] = iter.next();
                index++;
            }
        }
        
        else if (activeReport == NULL_DESCRIPTION_COUNT)
        {
            aliasColumnNames = new String[]
            {memberColumnHeader,memberDescriptionColumnHeader};
        }
        
        else if (activeReport == MEMBER_WITH_MULTIPLE_DESCRIPTION_COUNT)
        {
            aliasColumnNames = new String[]
            {memberColumnHeader,memberDescriptionColumnHeader,
             occurrencesColumnHeader,percentOccurrencesColumnHeader};
        }
        
        else if (activeReport == DESCRIPTION_WITH_MULTIPLE_MEMBER_COUNT)
        {
            aliasColumnNames = new String[]
            {memberDescriptionColumnHeader,memberColumnHeader,
             parentDescriptionColumnHeader,occurrencesColumnHeader,
             percentOccurrencesColumnHeader};
        }
        
        else if (activeReport == MEMBER_WITH_MULTIPLE_PARENT_COUNT)
        {
            aliasColumnNames = new String[]
            {memberColumnHeader,parentColumnHeader,
                    memberDescriptionColumnHeader,parentDescriptionColumnHeader,
                    occurrencesColumnHeader,percentOccurrencesColumnHeader};
        }
        
        else if (activeReport == DESCRIPTION_WITH_MULTIPLE_PARENT_DESC_COUNT)
        {
            aliasColumnNames = new String[]
            {memberDescriptionColumnHeader,parentDescriptionColumnHeader, 
             memberColumnHeader,parentColumnHeader,
             occurrencesColumnHeader,percentOccurrencesColumnHeader};
        }
        
        return aliasColumnNames;
    }
}
