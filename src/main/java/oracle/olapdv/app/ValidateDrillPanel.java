/*
 * Builds the drill-to-detail view for one validation report on one level. The view has a result
 * grid filled from the query a DrillToDetailQuery supplies, a ValidateDrillResolvePanel of radio
 * choices, a read-only area of corrective SQL, and Find, Show SQL, Refresh, Export, Help and Close
 * controls. After construction, initializePanel must be called once: it builds the components and
 * records when the level's dimension table was last updated. Selecting a grid cell runs
 * valueChanged, which stores the cell in lastRow and lastColumn and rebuilds the radio label and
 * corrective SQL from that row and the current radio choice. Refresh reloads the grid in a worker
 * behind a modal progress dialog, and Close reruns validation for the dimension when the table's
 * update time has changed since the panel opened.
 */
package oracle.olapdv.app;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import oracle.bali.share.nls.StringUtils;
import oracle.dbtools.raptor.RaptorDBAddin;
import oracle.dbtools.raptor.controls.grid.ResultSetTable;
import oracle.dbtools.raptor.utils.Connections;
import oracle.ide.help.HelpSystem;
import oracle.javatools.ui.ComponentWithTitlebar;
import oracle.javatools.ui.ControlBar;
import oracle.olap.util.ButtonMenu;
import oracle.olapdv.OLAPDVArb;
import oracle.olapdv.OLAPDVImagesArb;
import oracle.olapdv.connection.ConnectionManager;
import oracle.olapdv.log.LogWriter;
import oracle.olapdv.log.ValidateLogger;
import oracle.olapdv.log.ViewLogDialog;
import oracle.olapdv.olap.model.LevelDO;
import oracle.olapdv.olap.model.LevelMapDO;
import oracle.olapdv.olap.model.ValidateModelDO;
import oracle.olapdv.olap.model.ValidateTopDO;
import oracle.olapdv.query.DrillToDetailQuery;
import oracle.olapdv.query.QueryManager;
import oracle.olapdv.query.ValidateQuerySQL;
import oracle.olapdv.util.MiscUtils;
import oracle.olapdv.util.jdbc.SQLWrapper;
import oracle.sql.CHAR;
import oracle.sql.DATE;
import oracle.sql.NUMBER;

/**
 * This class represents the panel that is displayed in the dialog
 * when drilling on the validation reports.
 * 
 */
public class ValidateDrillPanel
                 extends JPanel
                 implements ListSelectionListener,
                            ValidateInterruptObserver,
                            ActionListener
{

  /**
   * Scroll pane around the grid; runnableRefresh empties and refills its viewport after a reload
   * so the reloaded table is laid out again.
   */
  private JScrollPane drillResultSetTableScrollPane;
  /**
   * Grid of drill rows; the radio labels and the per-row corrective SQL read their values from its
   * cells at lastRow.
   */
  private ResultSetTable drillResultSetTable;
  /**
   * Owning dialog, also used as the parent of message boxes, the Show SQL window and the progress
   * dialog; the close action disposes it and then sets this field to null.
   */
  private ValidateDrillDialog m_drillDialog;
  /**
   * Radio choices plus prefix and concatenation strings; getSQLQueryText reads all of them, so the
   * panel must exist before the first getSQLQueryText call in jbinit.
   */
  private ValidateDrillResolvePanel resolvePanel;
  /**
   * Text of the last Find that matched; a Find with any other text starts again from row 0.
   */
  private String lastSearchString;
  /**
   * True after a Find matched, so repeating the same text resumes below the last hit; cleared when
   * a search reaches the end without a hit.
   */
  private boolean continueSearchFlag = false;
  /**
   * Row where a repeated Find starts, one past the row of the last hit; used only while it is
   * below the grid's row count.
   */
  private int startRowForSearch = 0;
  private JButton helpButton;
  private JButton refreshButton;
  private JToggleButton exportButton;
  /**
   * Level being drilled; its level map supplies the owner, table, column names, data types and
   * lengths used in every generated statement.
   */
  private LevelDO levelDO;
  /**
   * Parent level, taken once at construction and passed to the query builders for the
   * parent-related reports.
   */
  private LevelDO parentLevelDO;
  /**
   * A ValidateConstants drill code; it picks the help topic, the Show SQL query, whether the SQL
   * area and Export are active, and which corrective SQL is built.
   */
  private int activeReport;
  private ValidateViewer validateViewer;
  /**
   * Cell last handled by valueChanged, or -1 for both when the grid is empty; both start at 0 by
   * Java default before jbinit sets them.
   */
  private int lastRow;
  private int lastColumn;
  private JTextArea sqlTextArea;
  private JTextField findTextField;
  /**
   * Base length from the drill query; when a column is shorter than this plus the concatenation
   * string's length, an ALTER TABLE widening statement is prepended. alterTableSize2 plays the
   * same role for the CONCAT_MEMBER choice of the descriptions-with-multiple-members report.
   */
  private int alterTableSize = 0;
  private int alterTableSize2 = 0;
  
  // Instance stores last time dimension table was loaded so we can tell if
  // we need to get the DV reports back if the dimension table has been 
  // updated.
  private String lastTimeTableUpdated;
  /**
   * Set by processCloseDialog when the recorded update time differs from the current one.
   */
  private boolean doneUpdate = false;
  /**
   * Read in the refresh worker's construct method, off the event thread, through
   * getInterruptedStatus; volatile makes writes from other threads visible there.
   */
  private volatile boolean interrupted = false;
  /**
   * Set by the worker's finished callback; runnableRefresh checks it so it does not show a
   * progress dialog that has already been disposed.
   */
  private boolean isDisposed = false;
  /**
   * Drill query text from DrillToDetailQuery, bound to the grid once through setQuery.
   */
  private String sqlQuery; 
  /**
   * Model whose name picks the log writer that exports are written to.
   */
  private ValidateModelDO validateModelDO;
  private ProgressStatusDialog progressStatusDialog;
  /**
   * Export menu entries; populateButtonMenu replaces this list, and it must do so before the
   * export button is created from it.
   */
  private List<JMenuItem> items = new ArrayList<JMenuItem>();     

  private ImageIcon refreshDataImage;

  private static final Logger LOG = Logger.getLogger(ValidateDrillPanel.class.getName());



  /**
   * Only stores the collaborators; no component exists until initializePanel. levelDO must not be
   * null, because its parent level is read here.
   */
  public ValidateDrillPanel(ValidateDrillDialog drillDialog, ValidateViewer validateViewer, ValidateModelDO validateModelDO, LevelDO levelDO, int activeReport)
  {
    m_drillDialog = drillDialog;
    this.validateViewer = validateViewer;
    this.validateModelDO = validateModelDO;
    this.levelDO = levelDO;
    this.parentLevelDO = levelDO.getParentLevelDO();
    this.activeReport = activeReport;    
  }
  
  protected ValidateViewer getValidateViewer()
  {
    return validateViewer;
  }
  
  /**
   * Polled by the refresh worker after the reload to decide whether its result counts; see
   * runnableRefresh.
   */
  public boolean getInterruptedStatus()
  {
    return interrupted;
  }

  /**
   * Sets the flag first and then asks SQLWrapper to cancel the running statement; a failed cancel
   * is only logged with its error code, so the flag stays set either way.
   */
  @Override
public void setInterrupted()
  {
    interrupted = true;

    try
    {
       SQLWrapper.cancel();
    }
    catch(SQLException e)
    {
      LOG.log(Level.WARNING,"In method setInterruped, SQL Exception for cancel is " + e.getErrorCode(), e);
    }  
  }
  
  /**
   * runnableRefresh calls this before each refresh, so a cancel from an earlier refresh does not
   * make the new one look interrupted.
   */
  @Override
public void clearInterrupted()
  {
    interrupted = false;
  }
  
  
  /**
   * Initialize the panel to be displayed in the dialog.
   *
   * @param drillQuery the query used to grab the drill to detail SQL.
   */
  public void initializePanel(DrillToDetailQuery drillQuery)
  {
    // jbinit runs first so that the grid and listeners exist. The update time is then kept both
    // here, for processCloseDialog, and in the shared ValidateTopDO cache together with this
    // level.
    jbinit(drillQuery);
    lastTimeTableUpdated = getLastTimeTableUpdated();

    ValidateTopDO cache = ValidateTopDO.getInstance();
    cache.setLastDrillToDetailLevel(levelDO);
    cache.setLastTimeDimensionTableUpdated(lastTimeTableUpdated);
  }
  
  
  
  /**
   * Get the time the level's link dimension table was last updated.
   *
   * @return the last time that the level's link dimension table was last
   *         updated.
   */
  protected String getLastTimeTableUpdated()
  {
    // Reads owner and table from the level's map and asks QueryManager for the time as text;
    // processCloseDialog compares two such strings with equals, so only their exact text matters.
    LevelMapDO levelMapDO = levelDO.getLevelMapDO();

    String tableOwner = levelMapDO.getOwner();
    String tableName = levelMapDO.getTableName();
    
    return new QueryManager().getLastTimeTableUpdated(tableOwner, tableName);
  }


  /**
   * Builds every component in one pass: the titled grid on top, the resolve panel below it, the
   * SQL area when the report has corrective SQL, and the button row at the bottom. One
   * GridBagConstraints object is reused and changed throughout, so each add sees every earlier
   * setting unless that setting is reset.
   */
  private void jbinit(DrillToDetailQuery drillQuery)
  {                    
    refreshDataImage = new ImageIcon(OLAPDVImagesArb.getImage("REFRESH_ICON"));
    
    this.setLayout(new GridBagLayout());
    
    GridBagConstraints gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.gridwidth = 1;
    gridBagConstraints.gridheight = 1;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 1.0;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    
    // Read before any corrective SQL is generated, because getSQLQueryText uses both sizes when it
    // decides whether to widen a column.
    this.alterTableSize = drillQuery.getAlterTableSize();  
    this.alterTableSize2 = drillQuery.getAlterTableSize2();
    
    this.sqlQuery = drillQuery.getSQLQuery();
    
    drillResultSetTable = new ResultSetTable();

    ValidateTopDO validateTopDO = ValidateTopDO.getInstance();
    
    String qualifiedTableName = validateTopDO.getOracleDatabaseImpl().getQualifiedName();

    // Binds the drill SQL to the grid under the qualified name returned by the cache's database
    // object; refresh then runs it.
    drillResultSetTable.setQuery(qualifiedTableName, sqlQuery, null, null);
    
    // A failed load is only logged; the panel is still built, and an empty grid leads to the
    // disabled state further down.
    try
    {
      drillResultSetTable.refresh();
    }
    catch (Exception e)
    {
	  LOG.log(Level.SEVERE,"In method jbinit, " +  
					   "refresh of drillResultSetTable caused the exception ", e);
    }
    drillResultSetTable.allRowsFetched();
    // Single selection keeps lastRow meaningful, because each per-row statement is built from
    // exactly one row.
    drillResultSetTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    
    drillResultSetTableScrollPane = new JScrollPane();
    drillResultSetTableScrollPane.setViewportView(drillResultSetTable);
    
    refreshButton = new JButton(refreshDataImage);
    
    gridBagConstraints.gridwidth = 5;
    
    // Text and mnemonic come from the same resource string: stripMnemonic removes the marker for
    // display and getMnemonicKeyCode extracts the key.
    JButton showSqlButton = new JButton(StringUtils.stripMnemonic(OLAPDVArb.get("SHOW_DRILL_TO_DETAIL_SQL_LABEL")));
    showSqlButton.setMnemonic(StringUtils.getMnemonicKeyCode(OLAPDVArb.get("SHOW_DRILL_TO_DETAIL_SQL_LABEL")));

    LevelMapDO levelMapDO = levelDO.getLevelMapDO();
    String tableName = levelMapDO.getTableName();
    String tableOwner = levelMapDO.getOwner();
    
    // The title bar names the owner and table of the level's dimension table.
    JLabel sourceLabel = new JLabel(OLAPDVArb.format("SOURCE_DIMENSION_TABLE_LABEL", new String[] {tableOwner, tableName}));
    gridBagConstraints.gridheight = 1;
    
    // gridy is advanced twice before the first add to the outer panel; GridBagLayout gives empty
    // rows no space, so nothing shows above the grid.
    gridBagConstraints.gridy++;
       
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.fill = GridBagConstraints.NONE;
    gridBagConstraints.weightx = 0.0;
    gridBagConstraints.weighty = 0.0;
    gridBagConstraints.insets = new Insets(2, 5, 0, 5);
    
    ComponentWithTitlebar titlebarComponent = new ComponentWithTitlebar(); 
    titlebarComponent.setLabel(sourceLabel);
    ControlBar controlBar = new ControlBar();
    
    JLabel findLabel = new JLabel(StringUtils.stripMnemonic(OLAPDVArb.get("FIND_LABEL")));
    
    findLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(OLAPDVArb.get("FIND_LABEL")));
    
    controlBar.add(findLabel);
    
    findTextField = new JTextField(30);
    
    findTextField.setMinimumSize(new Dimension(40, findLabel.getHeight()));
    findLabel.setLabelFor(findTextField);
    
    controlBar.add(findTextField);
    
    JButton findButton = new JButton(OLAPDVArb.get("GO_LABEL"));
    
    findButton.setMnemonic(KeyEvent.VK_G);
    
    controlBar.add(findButton);
    // Blank labels act as horizontal spacers in the control bar.
    controlBar.add(new JLabel("          "));
    controlBar.add(showSqlButton);
    controlBar.add(new JLabel("   "));
    controlBar.add(refreshButton);
    
    titlebarComponent.setControlBar(controlBar);
    
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridwidth = 5;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.gridheight = 1;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.weighty = 1.0;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    gridBagConstraints.gridy++;
    
    // The grid sits inside the titled component, so the find controls, Show SQL and Refresh appear
    // in its title bar.
    titlebarComponent.setComponent(drillResultSetTableScrollPane);
    
    this.add(titlebarComponent, gridBagConstraints);
    
    
    // Created after the grid and before getSQLQueryText below, which reads its radio selection.
    resolvePanel = new ValidateDrillResolvePanel(this, levelDO, activeReport);
    gridBagConstraints.gridy++;
    
    gridBagConstraints.weighty = 0.0;
    
    this.add(resolvePanel, gridBagConstraints);
    
    JPanel sqlPanel = new JPanel();
    sqlPanel.setLayout(new GridBagLayout());
    
    JPanel queryPanelHolder = new JPanel();
    queryPanelHolder.setLayout(new GridBagLayout());

    // 25 rows by 1 column is only the preferred size; the scroll pane and the 0.5 vertical weight
    // set the real size.
    sqlTextArea = new JTextArea(25,1);
    sqlTextArea.setEditable(false);

    JScrollPane sqlScrollPanel = new JScrollPane();    
    sqlScrollPanel.setViewportView(sqlTextArea);
    
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridwidth = 1;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 0.5;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    
    // sqlPanel holds only this scroll pane, so the gridy carried over from the outer layout just
    // sets its single row there.
    sqlPanel.add(sqlScrollPanel, gridBagConstraints);
    
    gridBagConstraints.weightx = 0;
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy++;
    
    gridBagConstraints.fill = GridBagConstraints.BOTH;

    // With the gridy advanced above, the SQL panel goes in the next outer row at full width.
    gridBagConstraints.gridwidth = 5;
    gridBagConstraints.gridx = 0;
    gridBagConstraints.weightx = 1.0;
    
    // The three listing-only reports leave the SQL area out of the layout; the text area is still
    // filled below but never shown.
    if (shouldSQLTextAreaBeVisible())
    	this.add(sqlPanel, gridBagConstraints);
    

    // Built before any row is selected, so per-row choices read row 0 here because lastRow is
    // still 0.
    String sqlText = getSQLQueryText();
    
    sqlTextArea.setText(sqlText);
    
    // setCaretPosition(1) needs at least one character, hence the length check; it keeps the view
    // at the start of the text.
    if (sqlText != null && sqlText.length() > 0)
    	sqlTextArea.setCaretPosition(1);

    
    JPanel buttonPanel = new JPanel();
    buttonPanel.setLayout(new GridBagLayout());

    // Must run before createButtonMenu below, which is given the items list this call fills.
    populateButtonMenu();
    
    helpButton = new JButton(StringUtils.stripMnemonic(OLAPDVArb.getString("HELP_BUTTON")));
    helpButton.setMnemonic(StringUtils.getMnemonicKeyCode(OLAPDVArb.getString("HELP_BUTTON")));
    
    // The export control is a toggle button built by ButtonMenu from the two menu items; X is its
    // mnemonic.
    exportButton = ButtonMenu.createButtonMenu(OLAPDVArb.getString("EXPORT_BUTTON"),
                                               null,
                                               items);
    
    exportButton.setMnemonic(KeyEvent.VK_X);
    
    JButton closeButton = new JButton(OLAPDVArb.getString("CLOSE_BUTTON"));
    closeButton.setMnemonic(KeyEvent.VK_L);
    
    // Applies the per-report export rule; the empty-grid branch further down may switch Export off
    // again.
    enableExportButton();
    
    // Each drill report registers its own help topic on this panel, and showHelp and F1 open it;
    // an unmatched report code registers no topic.
    if (activeReport == ValidateConstants.VALIDATE_DRILL_FOR_DISTINCT_MEMBERS)
		HelpSystem.getHelpSystem().registerTopic(this, "olapdv_details_distinct_mem");
    else if (activeReport == ValidateConstants.VALIDATE_DRILL_FOR_DISTINCT_MEMBERS_AND_DESCRIPTIONS)
		HelpSystem.getHelpSystem().registerTopic(this, "olapdv_details_distinct_mem_descr");
    else if (activeReport == ValidateConstants.VALIDATE_DRILL_FOR_DUPLICATE_MEMBERS_ACROSS_LEVELS)
		HelpSystem.getHelpSystem().registerTopic(this, "olapdv_details_dup_mem");
    else if (activeReport == ValidateConstants.VALIDATE_DRILL_FOR_NULL_MEMBER_ROWS)
		HelpSystem.getHelpSystem().registerTopic(this, "olapdv_details_rows_null_mem");
    else if (activeReport == ValidateConstants.VALIDATE_DRILL_FOR_NULL_DESCRIPTIONS)
		HelpSystem.getHelpSystem().registerTopic(this, "olapdv_details_mem_null_descr");
    else if (activeReport == ValidateConstants.VALIDATE_DRILL_FOR_MEMBERS_WITH_MULTIPLE_DESCRIPTION)
		HelpSystem.getHelpSystem().registerTopic(this, "olapdv_details_mem_mult_descr");
    else if (activeReport == ValidateConstants.VALIDATE_DRILL_FOR_DESCRIPTIONS_WITH_MULTIPLE_MEMBERS)
		HelpSystem.getHelpSystem().registerTopic(this, "olapdv_details_descr_mult_mem");
    else if (activeReport == ValidateConstants.VALIDATE_DRILL_FOR_MEMBERS_WITH_MULTIPLE_PARENTS)
		HelpSystem.getHelpSystem().registerTopic(this, "olapdv_details_mem_mult_parent");
    else if (activeReport == ValidateConstants.VALIDATE_DRILL_FOR_DESCRIPTIONS_WITH_MULTIPLE_PARENT_DESCRIPTIONS)
		HelpSystem.getHelpSystem().registerTopic(this, "olapdv_details_descr_mult_parent_descr");
    
    AbstractAction helpAction = new AbstractAction()
    {
	  public void actionPerformed(ActionEvent e)
      {
        showHelp();
      }  		  
    };

    // F1 is bound on the dialog's root pane with WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, so it works
    // wherever the focus is inside the dialog.
    ActionMap actionMap = m_drillDialog.getRootPane().getActionMap();
    m_drillDialog.getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(
    		  KeyStroke.getKeyStroke("F1"), "help");
    actionMap.put("help", helpAction);
    
    // Button row: Help on the left, two blank labels that take the extra width, then Export and
    // Close on the right with no weight.
    gridBagConstraints.gridy++;
    gridBagConstraints.gridwidth = 1;
    gridBagConstraints.fill = GridBagConstraints.NONE;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.gridx = 0;
    
    buttonPanel.add(helpButton, gridBagConstraints);

    gridBagConstraints.gridx = 1;
    buttonPanel.add(new JLabel("     "), gridBagConstraints);
    
    gridBagConstraints.gridx = 2;
    buttonPanel.add(new JLabel("     "), gridBagConstraints);
    
    gridBagConstraints.weightx = 0.0;
    
    gridBagConstraints.gridx = 3;
    buttonPanel.add(exportButton, gridBagConstraints);

    gridBagConstraints.gridx = 4;
    buttonPanel.add(closeButton, gridBagConstraints);

    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.weighty = 0.0;
    gridBagConstraints.gridwidth = 5;
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy++;
    gridBagConstraints.weightx = 1.0;
    this.add(buttonPanel, gridBagConstraints);

    
    // Listening to both the row and the column selection models means that clicking another cell
    // in the same row also reaches valueChanged, whose lastRow and lastColumn check drops repeat
    // events for one cell.
    drillResultSetTable.getSelectionModel().addListSelectionListener(this);
    drillResultSetTable.getColumnModel().getSelectionModel().addListSelectionListener(this);
    
    // Non-empty grid: select row 0 and enable the choices. Empty grid: store -1 as the selection,
    // disable the choices, clear the SQL and disable Export, since no row can be acted on.
    if (drillResultSetTable.getRowCount() > 0)
    {
      try
      {
        drillResultSetTable.addRowSelectionInterval(0, 0);
      }  
      catch(Exception e)
      {
        System.out.println("Exception is " + e);
      }
      lastRow = 0;
      lastColumn = 0;

      resolvePanel.enableRadioButtons(true);
    }
    else
    {
      lastRow = -1;
      lastColumn = -1;

      resolvePanel.enableRadioButtons(false);
      sqlTextArea.setText("");
      exportButton.setEnabled(false);
    }
    // Queues a further selection of cell (0,0) on the event thread; see setFirstRowSelected.
    setFirstRowSelected();
    
    // Go and Enter in the find field both run doFindInTable.
    findButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e)
      {
        doFindInTable();
      }
    });
    
    helpButton.addActionListener(new ActionListener() {
       public void actionPerformed(ActionEvent e)
       {
         showHelp();
       }  	  
    });
    
    // The refresh finishes before the row is selected, because runnableRefresh shows a modal
    // dialog that blocks until its worker is done.
    refreshButton.addActionListener(new ActionListener() {
       public void actionPerformed(ActionEvent e)
       {
         refreshTableData();
         setFirstRowSelected();
       }
    });

    
    // Order matters. processCloseDialog may rerun validation and closes the grid's model while the
    // dialog still exists. Only after that is the dialog taken off its list and disposed, and the
    // validation panel's current row gets focus back.
    closeButton.addActionListener(new ActionListener() {
       public void actionPerformed(ActionEvent e)
       {
    	 processCloseDialog();

         m_drillDialog.removeValidateDrillDialogFromList();
    	 m_drillDialog.dispose();
    	 m_drillDialog = null;
		 validateViewer.getValidatePanel().setCurrentRowFocused();
       }
    });
    
    // Shows the report's drill query as a script, a REM line naming level, dimension and hierarchy
    // followed by the query from ValidateQuerySQL, in a modal 600 by 500 window centred on the
    // dialog.
    showSqlButton.addActionListener(new ActionListener() {
       public void actionPerformed(ActionEvent e)
       {
         ValidateQuerySQL querySQL = new ValidateQuerySQL();
         String formattedSQL = null;
         StringBuffer stringBuffer = new StringBuffer();
         
         // The cases differ only in the message key and the query method; a code that matches no
         // case leaves formattedSQL null.
         switch(activeReport)
         {
           case ValidateConstants.VALIDATE_DRILL_FOR_DISTINCT_MEMBERS:
               stringBuffer.append("REM *** " +
                                   OLAPDVArb.format("DRILL_QUERY_FOR_MEMBERS",
                                   new String[] {levelDO.getName(),
                                                 levelDO.getOwningDimensionName(),
                                                 levelDO.getOwningHierarchyName()}));

               stringBuffer.append("\n");
               stringBuffer.append(querySQL.getSQLForDrillOnDistinctMembersAndDescriptions(levelDO));
               formattedSQL = stringBuffer.toString();
               break;

           case ValidateConstants.VALIDATE_DRILL_FOR_DISTINCT_MEMBERS_AND_DESCRIPTIONS:
               stringBuffer.append("REM *** " +
                                   OLAPDVArb.format("DRILL_QUERY_FOR_DISTINCT_MEMBERS_AND_DESCRIPTIONS",
                                   new String[] {levelDO.getName(),
                                                 levelDO.getOwningDimensionName(),
                                                 levelDO.getOwningHierarchyName()}));

               stringBuffer.append("\n");
               stringBuffer.append(querySQL.getSQLForDrillOnDistinctMembersAndDescriptions(levelDO));
               formattedSQL = stringBuffer.toString();
               break;

           case ValidateConstants.VALIDATE_DRILL_FOR_DUPLICATE_MEMBERS_ACROSS_LEVELS:
               stringBuffer.append("REM *** " +
                                   OLAPDVArb.format("DRILL_QUERY_FOR_DUPLICATE_MEMBERS_ACROSS_LEVELS",
                                   new String[] {levelDO.getName(),
                                                 levelDO.getOwningDimensionName(),
                                                 levelDO.getOwningHierarchyName()}));

               stringBuffer.append("\n");
               stringBuffer.append(querySQL.getSQLForDrillOnNonUniqueMembersAcrossLevel(levelDO));
               formattedSQL = stringBuffer.toString();
               break;

           case ValidateConstants.VALIDATE_DRILL_FOR_NULL_MEMBER_ROWS:
               stringBuffer.append("REM *** " +
                                   OLAPDVArb.format("DRILL_QUERY_FOR_NULL_MEMBER_ROWS",
                                   new String[] {levelDO.getName(),
                                                 levelDO.getOwningDimensionName(),
                                                 levelDO.getOwningHierarchyName()}));

               stringBuffer.append("\n");
               stringBuffer.append(querySQL.getSQLForDrillOnMembersWithNullRows(levelDO));
               formattedSQL = stringBuffer.toString();
               break;

           case ValidateConstants.VALIDATE_DRILL_FOR_NULL_DESCRIPTIONS:
               stringBuffer.append("REM *** " +
                                   OLAPDVArb.format("DRILL_QUERY_FOR_NULL_DESCRIPTIONS",
                                   new String[] {levelDO.getName(),
                                                 levelDO.getOwningDimensionName(),
                                                 levelDO.getOwningHierarchyName()}));

               stringBuffer.append("\n");
               stringBuffer.append(querySQL.getSQLForDrillOnMembersWithNullDescriptions(levelDO));
               formattedSQL = stringBuffer.toString();
               break;

           case ValidateConstants.VALIDATE_DRILL_FOR_MEMBERS_WITH_MULTIPLE_DESCRIPTION:
               stringBuffer.append("REM *** " +
                                   OLAPDVArb.format("DRILL_QUERY_FOR_MEMBERS_WITH_MULTIPLE_DESCRIPTION",
                                   new String[] {levelDO.getName(),
                                                 levelDO.getOwningDimensionName(),
                                                 levelDO.getOwningHierarchyName()}));

               stringBuffer.append("\n");
               stringBuffer.append(querySQL.getSQLForDrillOnMembersWithMultipleDescriptions(levelDO));
               formattedSQL = stringBuffer.toString();
               break;

           case ValidateConstants.VALIDATE_DRILL_FOR_DESCRIPTIONS_WITH_MULTIPLE_MEMBERS:
               stringBuffer.append("REM *** " +
                                   OLAPDVArb.format("DRILL_QUERY_FOR_DESCRIPTIONS_WITH_MULTIPLE_MEMBERS",
                                   new String[] {levelDO.getName(),
                                                 levelDO.getOwningDimensionName(),
                                                 levelDO.getOwningHierarchyName()}));

               stringBuffer.append("\n");
               stringBuffer.append(querySQL.getSQLForDrillOnDescriptionsAssignedToMultipleMembers(levelDO));
               formattedSQL = stringBuffer.toString();
               break;

           case ValidateConstants.VALIDATE_DRILL_FOR_MEMBERS_WITH_MULTIPLE_PARENTS:
               stringBuffer.append("REM *** " +
                                   OLAPDVArb.format("DRILL_QUERY_FOR_MEMBERS_WITH_MULTIPLE_PARENTS",
                                   new String[] {levelDO.getName(),
                                                 levelDO.getOwningDimensionName(),
                                                 levelDO.getOwningHierarchyName()}));

               stringBuffer.append("\n");
               stringBuffer.append(querySQL.getSQLForDrillOnMembersWithMultipleParents(levelDO));
               formattedSQL = stringBuffer.toString();
               break;

           case ValidateConstants.VALIDATE_DRILL_FOR_DESCRIPTIONS_WITH_MULTIPLE_PARENT_DESCRIPTIONS:
               stringBuffer.append("REM *** " +
                                   OLAPDVArb.format("DRILL_QUERY_FOR_DESCRIPTIONS_WITH_MULTIPLE_PARENT_DESCRIPTIONS",
                                   new String[] {levelDO.getName(),
                                                 levelDO.getOwningDimensionName(),
                                                 levelDO.getOwningHierarchyName()}));
        	   
        	   
               stringBuffer.append("\n");
               stringBuffer.append(querySQL.getSQLForDrillOnDescriptionsWithMultipleParentDescs(levelDO));
               formattedSQL = stringBuffer.toString();
               break;
         } // end switch

         
         // Carriage returns are removed before display, as is done for the corrective SQL.
         String shortSQL = MiscUtils.stripCarriageReturnCharacters(formattedSQL);
         // The window title names the level whose drill query is shown.
         ViewLogDialog dialog = new ViewLogDialog(m_drillDialog, OLAPDVArb.format("DRILL_TO_DETAIL_SQL_FOR_LEVEL", new String[]{levelDO.getName()}),shortSQL);
         dialog.setBounds(MiscUtils.centerWindow(m_drillDialog, 600, 500));
         dialog.setModal(true);
         dialog.setVisible(true);
       }
    });

    // Enter in the find field runs the same search as the Go button.
    KeyAdapter keyListener = new KeyAdapter()
    {  
      public void keyPressed(KeyEvent evt)
      {
        if(evt.getKeyChar() == '\n')
        {
          doFindInTable();
        }  	
      }
      
      public void keyTyped(KeyEvent evt)
      {
        if(evt.getKeyChar() == KeyEvent.VK_ESCAPE)     // if escape key, ignore
          return;
      }
    };
    
    findTextField.addKeyListener(keyListener);    
  }

  /**
   *  Re-runs the validation reports if the dimension table was updated
   *  while the dialog was open, then closes the table model.
   */
  protected void processCloseDialog()
  {
    // Reset first so a value from an earlier close never carries over.
    doneUpdate = false;
        
    // A null or empty recorded time never triggers revalidation; otherwise any textual difference
    // from the time QueryManager returns now does.
    if (lastTimeTableUpdated != null && lastTimeTableUpdated.length() > 0)
    {
      
      if (!lastTimeTableUpdated.equals(getLastTimeTableUpdated()))
      	doneUpdate = true;
    }

    if (doneUpdate == true)
    {
      // The reports rerun on the calling thread, so the wait cursor stays until both calls below
      // return.
      this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
	  ValidateTopDO cache = ValidateTopDO.getInstance();
	  int currentFilterValue = cache.getFilter();
	  
	  // Temporarily change the filter while the reports are re-validated.
	  cache.setFilter(2);
	  
      // Reruns all reports for the level's dimension, then refreshes the message panel for this
      // report so it reflects the rerun.
      validateViewer.getValidatePanel().runValidationOnAllReports(levelDO.getDimensionDO().getName(), 
                                                                  true, null);
      validateViewer.getValidateMessagePanel().refreshMessageData(activeReport);
	
	  // Set the filter back to its original value.
	  cache.setFilter(currentFilterValue);
      this.setCursor(Cursor.getDefaultCursor());
    }
    // The grid's model is closed on every close, whether validation reran or not.
    drillResultSetTable.closeModel();  	
  }


  
  /**
   * Export is off for the three listing-only reports, which get no corrective SQL;
   * shouldSQLTextAreaBeVisible hides the SQL area for the same three.
   */
  private void enableExportButton()
  {
    if (activeReport == ValidateConstants.VALIDATE_DRILL_FOR_DISTINCT_MEMBERS ||
        activeReport == ValidateConstants.VALIDATE_DRILL_FOR_DISTINCT_MEMBERS_AND_DESCRIPTIONS ||
        activeReport == ValidateConstants.VALIDATE_DRILL_FOR_DUPLICATE_MEMBERS_ACROSS_LEVELS)
      exportButton.setEnabled(false);
    else
      exportButton.setEnabled(true);
  }


  /**
   * Queued with invokeLater, so it runs after events already pending. It sleeps 50 ms on the event
   * thread and then selects cell (0,0) if rows exist; changeSelection fires valueChanged, and
   * lastRow is set to 0 afterwards while lastColumn keeps what valueChanged stored.
   */
  public void setFirstRowSelected()
  {
    SwingUtilities.invokeLater(new Runnable()
       {
         public void run()
         {
           try
           {
             Thread.sleep(50);
           }
           catch (InterruptedException e)
           {
		    LOG.log(Level.WARNING,"In method setFirstRowSelected, " + 
                             "Interruption exception occurred.");
           }
           if (drillResultSetTable.getRowCount() > 0)
           {
             drillResultSetTable.changeSelection(0, 0, false, false);
             lastRow = 0;
           }
         }
       });
  }


  /**
   * Acts only on the two export commands and only for the six reports that have corrective SQL;
   * any other command or report does nothing. The current SQL goes to the model's log as a header,
   * the dialog title line and the SQL with a semicolon. The same title line and SQL then go to a
   * new SQL worksheet or to the clipboard.
   */
  public void actionPerformed(ActionEvent actionEvent)
  {
    String cmd = actionEvent.getActionCommand();

    // Is the export clicked for one of the reports that show fix SQL?    
    if((cmd.equalsIgnoreCase("EXPORT_TO_WORKSHEET") || 
        cmd.equalsIgnoreCase("EXPORT_TO_CLIPBOARD")) && 
        (activeReport == ValidateConstants.VALIDATE_DRILL_FOR_NULL_DESCRIPTIONS || 
         activeReport == ValidateConstants.VALIDATE_DRILL_FOR_NULL_MEMBER_ROWS ||
         activeReport == ValidateConstants.VALIDATE_DRILL_FOR_MEMBERS_WITH_MULTIPLE_DESCRIPTION ||
         activeReport == ValidateConstants.VALIDATE_DRILL_FOR_MEMBERS_WITH_MULTIPLE_PARENTS ||
         activeReport == ValidateConstants.VALIDATE_DRILL_FOR_DESCRIPTIONS_WITH_MULTIPLE_MEMBERS ||
         activeReport == ValidateConstants.VALIDATE_DRILL_FOR_DESCRIPTIONS_WITH_MULTIPLE_PARENT_DESCRIPTIONS))
    {
      String sqlText = getSQLQueryText();
      
      StringBuffer stringBuffer = new StringBuffer();

      // The log writer is looked up by the model's name.
      LogWriter logWriter = ValidateLogger.getInstance().getLogWriter(validateModelDO.getName());
      // The drill dialog's title from the validation panel labels the exported SQL.
      String message = validateViewer.getValidatePanel().getDrillToDetailDialogTitle();
      
      if (cmd.equalsIgnoreCase("EXPORT_TO_WORKSHEET"))
    	  logWriter.write(OLAPDVArb.getString("EXPORT_TO_WORKSHEET_LOG_MSG"));
      else
    	  logWriter.write(OLAPDVArb.getString("EXPORT_TO_CLIPBOARD_LOG_MSG"));
      
      logWriter.write(OLAPDVArb.format("LOG_FILE_EXPORT_DETAIL_MSG", new String[] { message }));
      logWriter.write(sqlText + ";");
      
      // Exported text is the title line, a newline, then the SQL ending in ";", without the log
      // header message.
      stringBuffer.append(OLAPDVArb.format("LOG_FILE_EXPORT_DETAIL_MSG", new String[] { message }));
      stringBuffer.append("\n");
      stringBuffer.append(sqlText + ";");
      	
      if (cmd.equalsIgnoreCase("EXPORT_TO_WORKSHEET"))
      {
    	Connection mainConn = ConnectionManager.getInstance().getMainConnection();
    	// The new worksheet is opened on the connection name of ConnectionManager's main
    	// connection.
    	RaptorDBAddin.getSqlOpener ().openNewEditor(stringBuffer.toString(), Connections.getInstance().getConnectionName(mainConn));          
      }
      else
      {
        // Any other export command here is the clipboard one, since the outer test allows only
        // these two.
        ClipboardCopy clipboardCopy = new ClipboardCopy(stringBuffer.toString());
        clipboardCopy.copyToClipboard();
      }      
    }
  }
  
  // Populate the menu for the "Export" button when exporting the SQL text in the detail panel
  private void populateButtonMenu()
  {
    // Builds a new list on each call; both items send their command to this panel's
    // actionPerformed, which compares the command strings ignoring case.
    items = new ArrayList<JMenuItem>();
      
    /* New Worksheet Menu Item */   
    JMenuItem menuItem = new JMenuItem(OLAPDVArb.getString("EXPORT_TO_WORKSHEET_MENU_LABEL"));
    menuItem.setActionCommand("EXPORT_TO_WORKSHEET");
    menuItem.addActionListener(this);
    items.add(menuItem); 
    
    /* Copy to Clipboard Menu Item */   
    menuItem = new JMenuItem(OLAPDVArb.getString("EXPORT_TO_CLIPBOARD_MENU_LABEL"));
    menuItem.setActionCommand("EXPORT_TO_CLIPBOARD");
    menuItem.addActionListener(this);
    items.add(menuItem); 
  }
    

  /**
   * Method that will search for the string that is contained in the
   * "Find" text field and will search the drillResultSetTable for the
   * occurrences.
   */
  private void doFindInTable()
  {
    // Empty or missing text does nothing, so no message box and no reset of the continuation
    // state.
    String searchStr = findTextField.getText();
    
    if (searchStr == null || searchStr.length() <= 0)
    	return;
      
      int numRows = drillResultSetTable.getRowCount();
      int numCols = drillResultSetTable.getColumnCount();
      Object cellValue = null;
      String objectStr = null;
            
      // Start row is 0 for new text. For repeated text after a hit it is the row after that hit,
      // unless that row is past the end: then the scan restarts at row 0 with the continue flag
      // still set. Example: 10 rows with the last hit in row 9 give startRowForSearch 10, so the
      // next Go scans from row 0.
      int startRow = 0;
      
      if (lastSearchString != null && lastSearchString.equals(searchStr) == true)
      {
    	if (continueSearchFlag == true && numRows > startRowForSearch)
    	  startRow = startRowForSearch;
      }
      else
    	continueSearchFlag = false;


      this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
      
      // Scans row by row, left to right. The first cell that equals the text ignoring case, or
      // contains it with case kept, is selected and scrolled into view. Example: "ab" finds "AB"
      // by the first test and "xaby" by the second, but not "XABY".
      for (int j = startRow; j < numRows; j++)
      {
    	for (int i=0; i < numCols; i++)
    	{
    		cellValue = drillResultSetTable.getValueAt(j,i);
    		objectStr = this.getTableCellValueAsString(cellValue);
    		// Nulls and cells of unhandled types convert to null and are skipped.
    		if (objectStr == null)
    		  continue;

    	    if (objectStr.equalsIgnoreCase(searchStr) == true)
    	    {
    	      drillResultSetTable.setRowSelectionInterval(j, j);
    	      Rectangle rect = drillResultSetTable.getCellRect(j, i, false);

    	      if (rect != null) 
    	        drillResultSetTable.scrollRectToVisible(rect);

    	      this.setCursor(Cursor.getDefaultCursor());
	          lastSearchString = searchStr;
    	      
	          continueSearchFlag = true;
	          // The next repeated search starts at the following row, so later hits in this same
	          // row are skipped.
	          startRowForSearch = j + 1;
    	      return;
    	    }
    	    else if (objectStr.indexOf(searchStr) >= 0)
    	    {
      	      drillResultSetTable.setRowSelectionInterval(j, j);
      	      Rectangle rect = drillResultSetTable.getCellRect(j, i, false);

      	      if (rect != null) 
      	        drillResultSetTable.scrollRectToVisible(rect);

      	      this.setCursor(Cursor.getDefaultCursor());
	          lastSearchString = searchStr;
      	      
	          continueSearchFlag = true;
	          startRowForSearch = j + 1;
      	      return;
    	    }
    	  }
      }  // for j

      // No hit: the message says "no more occurrences" when the search was continuing after a hit
      // and "not found" otherwise. The continuation state is then reset and row 0 selected, so the
      // next Go starts from the top.
      this.setCursor(Cursor.getDefaultCursor());
      if (continueSearchFlag == true)
        JOptionPane.showMessageDialog(m_drillDialog, 
                                      OLAPDVArb.format("NO_MORE_OCCURRENCES_FOUND_MSG", new String[]{searchStr}));
      else
          JOptionPane.showMessageDialog(m_drillDialog, 
                  OLAPDVArb.format("NOT_FOUND_MSG", new String[]{searchStr}));

      continueSearchFlag = false;
      startRowForSearch = 0;

      if (drillResultSetTable.getRowCount() > 0)
        drillResultSetTable.changeSelection(0, 0, false, false);

      // Focus goes back to the find field after the message box closes.
      setFindTextFieldFocus();
  }
  

  /**
   * Queued after the current event; the 100 ms sleep runs on the event thread before focus is
   * requested.
   */
  public void setFindTextFieldFocus()
  {
	  SwingUtilities.invokeLater(new Runnable()
	    {
	      public void run()
	      {
	        try
	        {
	          Thread.sleep(100);
	        }
	        catch(InterruptedException ie)
	        {
              LOG.log(Level.WARNING,"In method setFindTextFieldFocus, Sleep thread interrupted");
	        }

	        findTextField.requestFocusInWindow();
	      }
	    });
  }

  
  /**
   * Entry point for the Refresh button; the work is done in runnableRefresh.
   */
  public void refreshTableData()
  {
    runnableRefresh();
  }





/**
 * Reloads the grid while a modal, indeterminate progress dialog is shown. The steps run in order:
 * create the dialog and register this panel with it, clear the interrupt flag, start the worker,
 * and show the dialog, which blocks until finished disposes it. The worker's value is then read:
 * null means interrupted, a SQLException is logged, and anything else rebuilds the grid state.
 */
private void runnableRefresh()
{
    progressStatusDialog = new ProgressStatusDialog(
      m_drillDialog,
		OLAPDVArb.get ("REFRESH_TABLE_PROGRESS_MSG"),
		OLAPDVArb.get ("REFRESH_TABLE_PROGRESS_MSG"),
      true);

    progressStatusDialog.setIsIndeterminateToTrue();
    progressStatusDialog.addObserver(this);
    // Cleared before the worker starts, so an interrupt left from an earlier refresh does not
    // count for this one.
    clearInterrupted();
    progressStatusDialog.initializeDialogPanel();
    progressStatusDialog.setModal(true);
    // 550 by 200 window centred on the drill dialog.
    Rectangle dialogRect = MiscUtils.centerWindow(m_drillDialog, 550, 200);   	    
    progressStatusDialog.setBounds(dialogRect);

    SwingWorker refreshWorker =
    new SwingWorker()
    {
      // Runs off the event thread. Returns "Finished" on success, the exception thrown by refresh
      // or allRowsFetched, or the one from invokeAndWait; returns null when the interrupt flag is
      // set after the reload, whatever the reload's outcome.
      public Object construct()
      {
        try
        {
          // The table refresh runs on the event thread via invokeAndWait, because it modifies
          // Swing state. The worker only waits for it to finish, and returns what it threw.
          final Exception[] refreshException = new Exception[1];
          SwingUtilities.invokeAndWait(new Runnable(){
              public void run()
              {
                try
                {
                  drillResultSetTable.refresh();
                  drillResultSetTable.allRowsFetched();
                }
                catch (Exception e) { refreshException[0] = e; }
              }}
          );

          // Checked only after the reload has returned, so an interrupt that arrives during the
          // reload gives null even if the reload completed.
          if (!getInterruptedStatus())
          {
            if (refreshException[0] != null)
              return refreshException[0];
            return "Finished";
          }
        }
        catch (Exception e)
        {
          return e;
        }

        return null;
      }


      // -----------------------------------------------------------------------------
      //  The work is done.
      //  Dispose of the modal progress dialog.
      // -----------------------------------------------------------------------------
      @Override
	public void finished()
      {
        // isDisposed tells runnableRefresh that the dialog is already gone.
        isDisposed = true;
        progressStatusDialog.dispose();
      }
    };

    // Reset before the worker starts, since finished sets it.
    isDisposed = false;

    progressStatusDialog.setWorkerThread(refreshWorker);
    refreshWorker.start();
    
    // show the progress bar if the model refresh is still running
    try
    {
      // A modal setVisible blocks here until finished disposes the dialog, so the code below sees
      // the worker's final value.
      if (!isDisposed)
        progressStatusDialog.setVisible(true);
    }
    catch(Exception ie)
    {
    	LOG.log(Level.WARNING,"In method RunnableRefresh, " + 
                         "Interrupted Exception occurred", ie);
    }


    // check status of worker thread
    if(refreshWorker.getValue() == null)
    {
      // the refresh was interrupted
      QueryManager query = new QueryManager();
      // For a null value the only action is a new QueryManager call to getCurrentServerDateTime;
      // the grid and selection state stay as they were.
      query.getCurrentServerDateTime();
    }
    else
    {
      // Only SQLException values are logged; other exceptions and "Finished" fall through to the
      // rebuild branch.
      if (refreshWorker.getValue() instanceof SQLException)
      {
        LOG.log(Level.SEVERE,"In method RunnableRefresh " +
               "worker thread returns SQL Exception error: " + refreshWorker.getValue());
       }
       else
       {
         boolean tableIsEmpty = false;
           
         // Row count is read once, before the viewport reset, and picks which of the two states
         // below is applied.
         if (drillResultSetTable.getRowCount() == 0)
           tableIsEmpty = true;

         // Setting the viewport to null and back to the grid, with invalidate and repaint around
         // it, makes the scroll pane lay out the reloaded table again.
         drillResultSetTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
         drillResultSetTableScrollPane.invalidate();
         drillResultSetTableScrollPane.repaint();
         drillResultSetTableScrollPane.setViewportView(null);
         drillResultSetTableScrollPane.setViewportView(drillResultSetTable);
         drillResultSetTableScrollPane.invalidate();
         drillResultSetTableScrollPane.repaint();
         drillResultSetTable.invalidate();
         drillResultSetTable.repaint();
         
         if (!tableIsEmpty)
         {
           // This guard is redundant with tableIsEmpty but harmless. changeSelection triggers
           // valueChanged and rebuilds the SQL for row 0.
           if (drillResultSetTable.getRowCount() > 0)
             drillResultSetTable.changeSelection(0, 0, false, false);

           // Same two states as in jbinit; enableExportButton reapplies the per-report export rule
           // that the empty branch overrides.
           lastRow = 0;
           lastColumn = 0;

           resolvePanel.enableRadioButtons(true);
           enableExportButton();
         }
         else
         {
           lastRow = -1;
           lastColumn = -1;

           resolvePanel.enableRadioButtons(false);
           sqlTextArea.setText("");
           exportButton.setEnabled(false);
         }
       }
     }
   }
 
  
  /**
   * Mirrors enableExportButton: the SQL area is hidden for the three listing-only reports.
   */
  private boolean shouldSQLTextAreaBeVisible()
  {
    boolean isVisible = true;

    if (activeReport == ValidateConstants.VALIDATE_DRILL_FOR_DISTINCT_MEMBERS ||
    	activeReport == ValidateConstants.VALIDATE_DRILL_FOR_DISTINCT_MEMBERS_AND_DESCRIPTIONS ||
    	activeReport == ValidateConstants.VALIDATE_DRILL_FOR_DUPLICATE_MEMBERS_ACROSS_LEVELS)
      isVisible = false;

    return isVisible;
  }
  
  
  /**
   * Called for row and column selection events. A repeat of the same cell is ignored, and so is a
   * cleared selection (row -1), which keeps lastRow on the last real row. Otherwise lastRow and
   * lastColumn are stored first, because both builders below read lastRow; then the radio label
   * and the SQL are rebuilt and the choices enabled.
   */
  public void valueChanged(ListSelectionEvent event)
  {
	int row = drillResultSetTable.getSelectedRow();
	int column = drillResultSetTable.getSelectedColumn();
	
    if(row == lastRow && column == lastColumn)
      return;
    
    if (row < 0)
      return;

    lastRow = row;
    lastColumn = column;

    // Update the text on the radio button
    updateRadioButtonLabelText();
	  
    // Update the SQL text
    updateSQLQueryText();
    
    if (lastRow >= 0)
    {
    	resolvePanel.enableRadioButtons(true);
    }
  }
  
  // Update the Radio Button label text - entire label text or just the SQL included in the label
  protected void updateRadioButtonLabelText()
  {
	  // An empty grid has no row to read. Only three reports get a per-row label; for every other
	  // report the radio text is left unchanged.
	  if (drillResultSetTable.getRowCount() == 0)
	  {
		  return;
	  }
    
	  if (activeReport == ValidateConstants.VALIDATE_DRILL_FOR_MEMBERS_WITH_MULTIPLE_DESCRIPTION ||
	      activeReport == ValidateConstants.VALIDATE_DRILL_FOR_MEMBERS_WITH_MULTIPLE_PARENTS ||
          activeReport == ValidateConstants.VALIDATE_DRILL_FOR_DESCRIPTIONS_WITH_MULTIPLE_PARENT_DESCRIPTIONS)
	  {
        JRadioButton memberSelectedRadioButton = this.resolvePanel.getMemberSelectedRadioButton();
    
        // Reads the member from column 0 and the new description from column 1 of the selected
        // row.
        if (activeReport == ValidateConstants.VALIDATE_DRILL_FOR_MEMBERS_WITH_MULTIPLE_DESCRIPTION)
        {
		  // Change the specific SQL to modify the description. This changes the SQL included in the radio button label text.
          String member = getTableCellValueAsString(drillResultSetTable.getValueAt(lastRow,0));

          // Get the description from the table
          String newDescription = getTableCellValueAsString(drillResultSetTable.getValueAt(lastRow,1));

          // Get the column names from the level map
          LevelMapDO levelMapDO = levelDO.getLevelMapDO();
          String dimTableColumnName = levelMapDO.getColumnName();
          String longDescColumnName = levelMapDO.getLongDescriptionColumnName();

          String dataType = levelMapDO.getColumnDataType();
    
          String setStatement = null;

    	// The member value is quoted only when the member column type starts with VARCHAR,
    	// NVARCHAR, CHAR or NCHAR; the description is always quoted. Example: member A1 with
    	// description Alpha on a VARCHAR2 column gives SET <desc column> = 'Alpha' WHERE <member
    	// column> = 'A1', and member 42 on a NUMBER column ends in = 42. A null cell value appears
    	// as the text null.
    	if (dataType.startsWith("VARCHAR") || dataType.startsWith("NVARCHAR") || dataType.startsWith("CHAR") ||
    		dataType.startsWith("NCHAR"))
    	  setStatement = "SET " + longDescColumnName + " = '" + newDescription + "' WHERE " + 
    	                                                     dimTableColumnName + " = " + "'" + member + "'";
    	else
    	  setStatement = "SET " + longDescColumnName + " = '" + newDescription + "' WHERE " + 
                                                             dimTableColumnName + " = " + member;  

    	memberSelectedRadioButton.setText(OLAPDVArb.format("SET_DESCRIPTION_LABEL", 
    			                                                            new String[]{setStatement}));
      }
      else if (activeReport == ValidateConstants.VALIDATE_DRILL_FOR_MEMBERS_WITH_MULTIPLE_PARENTS)
      {
        // Column 0 holds the member and column 1 the new parent member.
        String member = getTableCellValueAsString(drillResultSetTable.getValueAt(lastRow,0));
        String newParentMbr = getTableCellValueAsString(drillResultSetTable.getValueAt(lastRow,1));
        boolean parentInOtherTable = false;
        
        LevelMapDO childLevelMapDO = levelDO.getLevelMapDO();
        String childDimTableColumnName = childLevelMapDO.getColumnName();
        String parentDimTableColumnName = childLevelMapDO.getParentColumnName();
        String childLevelTableName = childLevelMapDO.getTableName();
        
        // Non-character types get " " here; later code only tests for equality with "'", so the
        // space never reaches the statement.
        String childLevelValueQuote = " ";
        String childLevelDataType = childLevelMapDO.getColumnDataType();

        if (childLevelDataType.startsWith("VARCHAR") || childLevelDataType.startsWith("NVARCHAR") ||
        	childLevelDataType.startsWith("CHAR") || childLevelDataType.startsWith("NCHAR"))
        {
        	childLevelValueQuote = "'";
        }

        LevelDO parentLevelDO = levelDO.getParentLevelDO();

        String parentLevelDataType = parentLevelDO.getLevelMapDO().getColumnDataType();
        
        String parentLevelValueQuote = " ";

        if (parentLevelDataType.startsWith("VARCHAR") || parentLevelDataType.startsWith("NVARCHAR") ||
        	parentLevelDataType.startsWith("CHAR") || parentLevelDataType.startsWith("NCHAR"))
        {
        	parentLevelValueQuote = "'";
        }

                    
        LevelMapDO parentLevelMapDO = parentLevelDO.getLevelMapDO();
        String parentLevelTableName = parentLevelMapDO.getTableName();
        String parentDimColumnName = parentLevelMapDO.getColumnName();
        String parentLevelLongDescColumnName = parentLevelMapDO.getLongDescriptionColumnName();                    

        // The flag is set to false when child and parent share a table, so false means same table.
        if (childLevelTableName.equalsIgnoreCase(parentLevelTableName))
        	parentInOtherTable = false;
        else
        	parentInOtherTable = true;
            
        String setStatement = null;
            
        // Same table: the parent level's own member column is set. Different tables: the child
        // map's parent column is set. Both compare the child member column with the member, e.g.
        // character columns, member M1 and parent P2 give SET <column> = 'P2' WHERE <child column>
        // = 'M1'.
        if (parentInOtherTable == false)  // same table, the parent is in its dimension table
        {                        
          if (parentLevelValueQuote.equalsIgnoreCase("'"))
          {
        	setStatement = "SET " + parentDimColumnName + " = " + parentLevelValueQuote + newParentMbr + parentLevelValueQuote + " WHERE ";
          }
          else
            setStatement = "SET " + parentDimColumnName + " = " + newParentMbr + " WHERE ";
                                   
          if (childLevelValueQuote.equalsIgnoreCase("'"))
        	setStatement = setStatement + childDimTableColumnName + " = " + childLevelValueQuote + member + childLevelValueQuote;
          else
   	        setStatement = setStatement + childDimTableColumnName + " = " + member;              
        }
        else   // the parent is in another dimension table
        {
          if (parentLevelValueQuote.equalsIgnoreCase("'"))
        	setStatement = "SET " + parentDimTableColumnName + " = " + parentLevelValueQuote + newParentMbr + parentLevelValueQuote + " WHERE ";
          else
   	        setStatement = "SET " + parentDimTableColumnName + " = " + newParentMbr + " WHERE ";

          if (childLevelValueQuote.equalsIgnoreCase("'"))
        	setStatement = setStatement + childDimTableColumnName + " = " + childLevelValueQuote + member + childLevelValueQuote;
          else
   	        setStatement = setStatement + childDimTableColumnName + " = " + member;              
        }
      
        memberSelectedRadioButton.setText(OLAPDVArb.format("UPDATE_PARENT_MEMBER_LABEL", 
    			                                                                new String[]{setStatement}));
      }   // END if (activeReport == ValidateConstants.VALIDATE_DRILL_FOR_MEMBERS_WITH_MULTIPLE_PARENTS)
      else if (activeReport == ValidateConstants.VALIDATE_DRILL_FOR_DESCRIPTIONS_WITH_MULTIPLE_PARENT_DESCRIPTIONS)
      {                   
        // Column 0 is the child description and column 1 the new parent description; both are
        // always quoted, setting the parent level's long description column where the child's long
        // description column matches.
        String description = getTableCellValueAsString(drillResultSetTable.getValueAt(lastRow,0));
        String newParentDescription = getTableCellValueAsString(drillResultSetTable.getValueAt(lastRow,1));
        
        LevelMapDO childLevelMapDO = levelDO.getLevelMapDO();
        String tableOwner = childLevelMapDO.getOwner();
        String tableName = childLevelMapDO.getTableName();
        
        String dimTableColumnName = childLevelMapDO.getLongDescriptionColumnName();

        LevelDO parentLevelDO = levelDO.getParentLevelDO();
                    
        LevelMapDO parentLevelMapDO = parentLevelDO.getLevelMapDO();
        String parentDimTableColumnName = parentLevelMapDO.getLongDescriptionColumnName();                    
            
        String setStatement = "SET " + parentDimTableColumnName + " = '" + newParentDescription + "' WHERE " + 
                                        dimTableColumnName + " = '" + description + "'"; 
       
      
        memberSelectedRadioButton.setText(OLAPDVArb.format("UPDATE_PARENT_DESCRIPTION_LABEL", 
    			                                                                new String[]{setStatement}));
      }
	  }
  }
  
  // Update the SQL query text in the text area.
  protected void updateSQLQueryText()
  {
	// Caret placement needs at least one character, hence the length check on the text actually
	// set.
	String sqlText = getSQLQueryText();

    sqlTextArea.setText(sqlText);
    
    if (sqlTextArea.getText().length() > 0)
   	   sqlTextArea.setCaretPosition(1);
    
  }

  
  // Get the SQL to display in the text area
  private String getSQLQueryText()
  {
	
	// The result depends on the report, the resolve panel's current radio choice and, for per-row
	// choices, the cells at lastRow; reports with no branch here leave sqlText null.
	String sqlText = null;
    
    
    int selectedRadioId = resolvePanel.getCurrentRadioSelection();

    ValidateQuerySQL querySQL = new ValidateQuerySQL();
    
    if (activeReport == ValidateConstants.VALIDATE_DRILL_FOR_NULL_DESCRIPTIONS)
    {
		// The null-descriptions report always uses the prefix and concatenation strings, whatever
		// radio is selected.
		String description = resolvePanel.getConcatenationString();
		String prefixStr = resolvePanel.getPrefixString();
      
		sqlText = querySQL.getSQLTextForAppendFixForMembersWithNullDescriptions(levelDO, 
												                                       prefixStr,
												                                       description);
    }
    else if (activeReport == ValidateConstants.VALIDATE_DRILL_FOR_NULL_MEMBER_ROWS)
    {
    	// SET_NULL_MEMBER_TO_PARENT picks the member-based null fix. Every other selection falls through to the
    	// description-based fix.
    	if (selectedRadioId == ValidateDrillResolvePanel.SET_NULL_MEMBER_TO_PARENT)
    		sqlText = querySQL.getSQLTextForNullMembers(levelDO);
    	else
           	sqlText = querySQL.getSQLTextForNullMembersByDescription(levelDO);
    }
    else if (activeReport == ValidateConstants.VALIDATE_DRILL_FOR_MEMBERS_WITH_MULTIPLE_DESCRIPTION)
    {
      // MOST_COMMON_PARENT gives the whole-level statement; any other choice builds one for the
      // selected row from its member (column 0) and description (column 1).
      if (selectedRadioId == ValidateDrillResolvePanel.MOST_COMMON_PARENT)
      {
        sqlText = querySQL.getSQLTextForMembersWithMultipleDescriptions(levelDO);
      }
      else
      {
        String member = getTableCellValueAsString(drillResultSetTable.getValueAt(lastRow,0));
        String newDescription = getTableCellValueAsString(drillResultSetTable.getValueAt(lastRow,1));
      
        sqlText = querySQL.getSQLTextForMemberFixForMembersWithMultipleDescriptions(levelDO, member, newDescription);	  
      }
    }
    else if (activeReport == ValidateConstants.VALIDATE_DRILL_FOR_DESCRIPTIONS_WITH_MULTIPLE_MEMBERS)
    {
      // CONCAT_DESCRIPTION_AND_MEMBER, CONCAT_MEMBER and MOST_COMMON_MEMBER each give a fix. Any other id leaves sqlText
      // null, and null is then passed to stripCarriageReturnCharacters.
      if (selectedRadioId == ValidateDrillResolvePanel.CONCAT_DESCRIPTION_AND_MEMBER)
      {
		String description = resolvePanel.getConcatenationString();
		
		String fixString = null;
		
		LevelMapDO levelMapDO = levelDO.getLevelMapDO();
		
		// Prepends an ALTER TABLE when the description column is shorter than alterTableSize plus
		// the concatenation length. The new length adds 10, or 1 plus 10 for an empty string.
		// Example: column 40, alterTableSize 38 and "_dup" (4) give 40 < 42, so the column becomes
		// VARCHAR2(52) for a VARCHAR type; with alterTableSize 35, 40 < 39 fails and no ALTER is
		// added.
		if (levelMapDO.getDescColumnDataTypeLength() < this.alterTableSize + description.length()) 
		  {
		    String tableOwner = levelMapDO.getOwner();
		    String tableName = levelMapDO.getTableName();
		    String dimensionTableColumnName = levelMapDO.getLongDescriptionColumnName();
		    int newColumnLength;
		    if (description != null && description.length() > 0)
		    	newColumnLength = this.alterTableSize + description.length() + 10;
		    else
		    	newColumnLength = this.alterTableSize + 1 + 10;
		    
		    String dataType = levelMapDO.getLongDescDataType(); 
		      
		    // VARCHAR types become VARCHAR2 and NVARCHAR types NVARCHAR2; any other type gets no
		    // ALTER even when the length test passed.
		    if (dataType.startsWith("VARCHAR"))
		        fixString = "ALTER TABLE " + tableOwner + "." + tableName + " MODIFY(" + dimensionTableColumnName + 
			                             " VARCHAR2(" + newColumnLength + "));\n";
		    else if (dataType.startsWith("NVARCHAR"))
                fixString = "ALTER TABLE " + tableOwner + "." + tableName + " MODIFY(" + dimensionTableColumnName + 
                            " NVARCHAR2(" + newColumnLength + "));\n";
		  }  // end if
        
        if (fixString != null)
        	sqlText = fixString + querySQL.getSQLTextForDescriptionsWithMultipleMembers(levelDO, description);
        else
		  sqlText = querySQL.getSQLTextForDescriptionsWithMultipleMembers(levelDO, description);
      }
      else if (selectedRadioId == ValidateDrillResolvePanel.CONCAT_MEMBER)
      {
    	String description = resolvePanel.getConcatenationString();
    	
    	String fixString = null;
    	LevelMapDO levelMapDO = levelDO.getLevelMapDO();
    	
		// Same widening rule based on alterTableSize2. Example: alterTableSize2 20, column 25 and
		// a 6-character string give 25 < 26, so the new length is 20 + 6 + 10 = 36.
		if (levelMapDO.getDescColumnDataTypeLength() < this.alterTableSize2 + description.length()) 
		  {
	        String tableOwner = levelMapDO.getOwner();
	        String tableName = levelMapDO.getTableName();
	        String dimensionTableColumnName = levelMapDO.getLongDescriptionColumnName();
	        int newColumnLength;
		    if (description != null && description.length() > 0)
		    	newColumnLength = this.alterTableSize2 + description.length() + 10;
		    else
		    	newColumnLength = this.alterTableSize2 + 1 + 10;
		    
		    String dataType = levelMapDO.getLongDescDataType(); 
		      
		    if (dataType.startsWith("VARCHAR"))
		        fixString = "ALTER TABLE " + tableOwner + "." + tableName + " MODIFY(" + dimensionTableColumnName + 
			                             " VARCHAR2(" + newColumnLength + "));\n";
		    else if (dataType.startsWith("NVARCHAR"))
              fixString = "ALTER TABLE " + tableOwner + "." + tableName + " MODIFY(" + dimensionTableColumnName + 
                          " NVARCHAR2(" + newColumnLength + "));\n";
		      }
        
		if (fixString != null)
			sqlText = fixString + querySQL.getSQLTextForConcatFixForDescriptionsWithMultipleMembers(levelDO, description);
        else
		  sqlText = querySQL.getSQLTextForConcatFixForDescriptionsWithMultipleMembers(levelDO, description);
      }
      else if (selectedRadioId == ValidateDrillResolvePanel.MOST_COMMON_MEMBER)
      {
        sqlText = querySQL.getSQLTextForMostCommonFixForDescriptionsWithMultipleMembers(levelDO);
      }
    }
    else if (activeReport == ValidateConstants.VALIDATE_DRILL_FOR_MEMBERS_WITH_MULTIPLE_PARENTS)
    {
      if (selectedRadioId == ValidateDrillResolvePanel.MOST_COMMON_PARENT)
      {
        // Whole-level statement built from both the parent and the child level.
        sqlText = querySQL.getSQLTextForMembersWithMultipleParents(parentLevelDO, levelDO);
      }
      else if (selectedRadioId == ValidateDrillResolvePanel.SELECTED_MEMBER)
      {
    	// Per-row statement: new parent from column 0, old parent from column 1 and member from
    	// column 3, built only once a real row has been selected.
    	if (lastRow >= 0)
    	{
          String newParentMbr = getTableCellValueAsString(drillResultSetTable.getValueAt(lastRow,0)); 
          String oldParentMbr = getTableCellValueAsString(drillResultSetTable.getValueAt(lastRow,1));
          String member = getTableCellValueAsString(drillResultSetTable.getValueAt(lastRow,3));
              
          sqlText = querySQL.getSQLTextForMemberFixForMembersWithMultipleParents(parentLevelDO, levelDO, newParentMbr, oldParentMbr, member);
    	}
      }
      else if (selectedRadioId == ValidateDrillResolvePanel.CONCAT_MEMBER)
      {
    	String fixString = null;
    	LevelMapDO levelMapDO = levelDO.getLevelMapDO();
    	String dataType = levelMapDO.getColumnDataType(); 
    	
        // Only VARCHAR or NVARCHAR member columns are checked; here the member column's own
        // length, not the description's, is compared with alterTableSize plus the concatenation
        // length.
        if (dataType.startsWith("VARCHAR") || dataType.startsWith("NVARCHAR"))
        {
          String concatenationString = resolvePanel.getConcatenationString();

		  if (levelMapDO.getColumnDataTypeLength() < this.alterTableSize + concatenationString.length()) 
		  {	    
			    String tableOwner = levelMapDO.getOwner();
			    String tableName = levelMapDO.getTableName();
			    String dimensionTableColumnName = levelMapDO.getColumnName();
			    int newColumnLength;
			    if (concatenationString != null && concatenationString.length() > 0)
			    	newColumnLength = this.alterTableSize + concatenationString.length() + 10;
			    else
			    	newColumnLength = this.alterTableSize + 1 + 10;
		        // Types starting with VARCHAR2 keep VARCHAR2; every other accepted type, NVARCHAR
		        // ones included, gets NVARCHAR2.
		        if (dataType.startsWith("VARCHAR2"))		        
		          fixString = "ALTER TABLE " + tableOwner + "." + tableName + " MODIFY(" + dimensionTableColumnName + 
			                  		    " VARCHAR2(" + newColumnLength + "));\n";
		        else
		          fixString = "ALTER TABLE " + tableOwner + "." + tableName + " MODIFY(" + dimensionTableColumnName + 
                              " NVARCHAR2(" + newColumnLength + "));\n";
		  }
        }  // end if not varchar data type, we are only checking for varchar data type
		
		if (fixString != null)
			sqlText = fixString + querySQL.getSQLTextForConcatFixForMembersWithMultipleParents(parentLevelDO, levelDO, 
                                                                                               resolvePanel.getConcatenationString());
        else
		  sqlText = querySQL.getSQLTextForConcatFixForMembersWithMultipleParents(parentLevelDO, levelDO, 
                                                                                 resolvePanel.getConcatenationString());
      }    	
    }
    else if (activeReport == ValidateConstants.VALIDATE_DRILL_FOR_DESCRIPTIONS_WITH_MULTIPLE_PARENT_DESCRIPTIONS)
    {
      // Whole-level statement for the parent and child levels; SELECTED_MEMBER instead uses the
      // row's description (column 0) and changed parent description (column 1).
      if (selectedRadioId == ValidateDrillResolvePanel.MOST_COMMON_PARENT)
      {
        sqlText = querySQL.getSQLTextForDescriptionsWithMultipleParentDescriptions(parentLevelDO, levelDO);
      }
      else if (selectedRadioId == ValidateDrillResolvePanel.SELECTED_MEMBER)
      {
        String description = getTableCellValueAsString(drillResultSetTable.getValueAt(lastRow,0));
        String changedParentDescription = getTableCellValueAsString(drillResultSetTable.getValueAt(lastRow,1));

        sqlText = querySQL.getSQLTextForMemberFixForDescriptionsWithMultipleParentDescriptions(parentLevelDO, levelDO, 
        		                                                                               changedParentDescription, 
        		                                                                               description);
      }
      else if (selectedRadioId == ValidateDrillResolvePanel.CONCAT_MEMBER)
      {
	    String description = resolvePanel.getConcatenationString();
	
	    String fixString = null;
	    LevelMapDO levelMapDO = levelDO.getLevelMapDO();
	
	    // Same widening rule on the description column, based on alterTableSize.
	    if (levelMapDO.getDescColumnDataTypeLength() < this.alterTableSize + description.length()) 
		  {
		    String tableOwner = levelMapDO.getOwner();
		    String tableName = levelMapDO.getTableName();
		    String dimensionTableColumnName = levelMapDO.getLongDescriptionColumnName();
		    int newColumnLength;
		    if (description != null && description.length() > 0)
		    	newColumnLength = this.alterTableSize + description.length() + 10;
		    else
		    	newColumnLength = this.alterTableSize + 1 + 10;
		    
		    String dataType = levelMapDO.getLongDescDataType(); 
		      
		    if (dataType.startsWith("VARCHAR"))
		        fixString = "ALTER TABLE " + tableOwner + "." + tableName + " MODIFY(" + dimensionTableColumnName + 
			                             " VARCHAR2(" + newColumnLength + "));\n";
		    else if (dataType.startsWith("NVARCHAR"))
              fixString = "ALTER TABLE " + tableOwner + "." + tableName + " MODIFY(" + dimensionTableColumnName + 
                          " NVARCHAR2(" + newColumnLength + "));\n";
		  }
		
        if (fixString != null)
        	sqlText = fixString + querySQL.getSQLTextForConcatFixForDescriptionsWithMultipleParentDescriptions(levelDO, description);
        else
		  sqlText = querySQL.getSQLTextForConcatFixForDescriptionsWithMultipleParentDescriptions(levelDO, description);
       }
    }
  
    
    // Carriage returns are removed before the text is shown or exported.
    String shortSQL = MiscUtils.stripCarriageReturnCharacters(sqlText);
    
    return shortSQL;
  }
    
  
  
  /**
   * CHAR, NUMBER and DATE cells become text through stringValue, and String cells pass through;
   * null or any other type gives null, which doFindInTable skips.
   */
  private String getTableCellValueAsString(Object cellValue)
  {
	String stringValue = null;

    if (cellValue instanceof CHAR)
      stringValue = ((CHAR)cellValue).stringValue();
    else if (cellValue instanceof NUMBER)
   	  stringValue = ((NUMBER)cellValue).stringValue();
    else if (cellValue instanceof DATE)
      stringValue = ((DATE)cellValue).stringValue();
    else if (cellValue instanceof String)
   	  stringValue = (String) cellValue;

    return stringValue;
  }
  
  
  private void showHelp()
  {
	// Opens the help topic that jbinit registered for this panel.
	HelpSystem.getHelpSystem().showHelp(this);
  }
  
  
  /**
   * Utility class to copy a string to the system clipboard.
   */
  protected static class ClipboardCopy 
  {
    /**
     * Text placed on the clipboard, fixed at construction.
     */
    private String sqlToShow;
	
	public ClipboardCopy(String sql)
	{
	  this.sqlToShow = sql;	
	}
	  
    /**
     * Wraps the text in a Transferable and gives it to the system clipboard with no owner, so no
     * notice arrives when another copy replaces it. getTransferDataFlavors lists only
     * stringFlavor, and getTransferData returns the same String whatever flavor is asked for.
     */
    public void copyToClipboard()
    {
      // Define a transferable String object
      Transferable transferableText = new Transferable()
      {        
		public DataFlavor[] getTransferDataFlavors()
          {
            return new DataFlavor[] {DataFlavor.stringFlavor};
          }
          
          public boolean isDataFlavorSupported(DataFlavor flavor) 
          {
            return (flavor == DataFlavor.stringFlavor || flavor == DataFlavor.plainTextFlavor);
          }
          
          public Object getTransferData(DataFlavor flavor)
          {
           	return sqlToShow;
          }
        };
        
        // Copy the text to the system clipboard
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(transferableText,null);
    }
  }
}
