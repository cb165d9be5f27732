package oracle.olapdv.app;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

import oracle.olapdv.OLAPDVArb;
import oracle.olapdv.olap.model.DimensionDO;
import oracle.olapdv.olap.model.HierarchyDO;
import oracle.olapdv.olap.model.LevelDO;
import oracle.olapdv.olap.model.MessageDO;
import oracle.olapdv.olap.model.ValidateModelDO;

/**
 * Panel that lists the validation messages for the active report.
 */

public class ValidateMessagePanel extends JPanel implements ListSelectionListener {

  /**
    * Default constructor
    * @param parentComponent - The parent "holder" that this panel lives in 
    * @param validateViewer - The ValidateViewer panel we are using
    * @param vmdo - The ValidateModelDO object we are viewing
    */
  public ValidateMessagePanel(Component parentComponent, ValidateViewer validateViewer, ValidateModelDO vmdo) {
    super();
    m_parentComponent = parentComponent;
    m_validateViewer = validateViewer;
    m_validateModelDO = vmdo;
    m_messagePanel = this;
    jbinit();
  }

  /**
    * Set this ValidateMessagePanel with a new ModelDO.
    * @param vmdo
    */
  public void setModelDO(ValidateModelDO vmdo) {
    m_validateModelDO = vmdo;
  }

  //
  // -- private portion of the class --
  //


  private void jbinit() {
    setLayout(new GridBagLayout());
    GridBagConstraints gbc = new GridBagConstraints();

    this.setBackground(Color.WHITE);
    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.gridwidth = 1;
    gbc.gridheight = 1;
    gbc.weightx = 1;
    gbc.weighty = 1;
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.insets = new Insets(5,5,5,5);
    gbc.fill = GridBagConstraints.BOTH;

    // The five empty rows are placeholders until refreshMessageData replaces the model with the
    // real messages.
    Object[][] tableData = new Object[5][1];
    String[] columnNames = getColumnNames();
    m_tableModel = new DefaultTableModel(tableData, columnNames);
    m_table = new MessageTable(m_tableModel);
    setColumnWidths();

    // Only one cell may be selected at a time
    m_table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    m_table.setBackground(Color.WHITE);
    // The default height is saved so later refreshes can scale from it rather than compounding an
    // already enlarged height.
    m_initialRowHeight = m_table.getRowHeight();
    m_table.setRowHeight(m_initialRowHeight * 3); // Multi-line rows

    JScrollPane scrollPane = new JScrollPane (m_table);
    scrollPane.setBackground(Color.WHITE);

    //----------------------------------------------------
    // Editors
    MessageTableCellEditor tableEditor = new MessageTableCellEditor();
    m_table.setDefaultEditor(Object.class, tableEditor);
    tableEditor.setValidateTable(m_table);
    //----------------------------------------------------

    gbc.gridy++;

    add(scrollPane, gbc);

    // Listening on both row and column selection models means a click that changes only the column
    // still fires valueChanged.
    m_table.getSelectionModel().addListSelectionListener(this);
    m_table.getColumnModel().getSelectionModel().addListSelectionListener(this);

  } // jbinit


  public JTable getJTable() {
    return m_table;
  }


  /**
    * Rebuilds the message table for the given report.
    *
    */
  public void refreshMessageData(int activeReport) {
    Object[][] tableData = getMessages();
    String[] columnNames = getColumnNames();
    // A new model is built on each refresh rather than editing rows in place, so the column widths
    // must be set again below.
    m_tableModel = new DefaultTableModel(tableData, columnNames);

    // Tell the table that the model has changed
    m_table.setModel(m_tableModel);
    // setModel rebuilds the columns from the new model, which discards the preferred widths set
    // earlier.
    setColumnWidths();
    
    // Report 2 gets four lines per row, every other report gets three, measured in multiples of
    // the saved default height.
    if ( activeReport == ValidateConstants.VALIDATE_DRILL_FOR_DISTINCT_MEMBERS_AND_DESCRIPTIONS ) { // Distinct Members And Descriptions
    // NOTE: This row height value is set to accomodate multi-line rows
    // We have to adjust the value here because row height is changed 'per table'
      m_table.setRowHeight(m_initialRowHeight * 4); 
    } else {
      m_table.setRowHeight(m_initialRowHeight * 3); 
    }

    m_table.revalidate();
    m_table.repaint();
  } // refreshMessageData


  // ListSelectionListener
  // called when a cell has been selected (for editing)
  public void valueChanged(ListSelectionEvent e) {

    // Selection events arrive from both selection models, so one click can call this twice; the
    // last-cell check drops the repeat.
    int row = m_table.getSelectedRow();
    int col = m_table.getSelectedColumn();
   

    // If the same cell is selected again, do nothing.

    if ((row == m_lastRow) && (col == m_lastColumn))
      return;

    // remember the last selected cell
    m_lastRow = row;
    m_lastColumn = col;

    // A row of -1 means nothing is selected, as after a model swap; the last cell is still
    // recorded so a later reselection is not ignored.
    if (row < 0)
      return;

    // check if the selected row lies past the end of the table

    int rowcount = m_table.getRowCount();

    // Column index 2 is the message column; editing always targets it whatever column was clicked.
    if (row >= rowcount) {
      // edit the last row instead
      m_table.editCellAt(m_table.getRowCount() - 1 , 2); 
      return;
    }

    // otherwise start editing the message column of the selected row

    m_table.editCellAt(row, 2); 

  } // valueChanged



  /**
    * Use the ValidateModelDO to gather the appropriate
    * detail messages
    * @return Object[][] - A table object populated with message data
    */
  private Object[][] getMessages() {
    // The report number decides which check runs for every level; any value outside 1 to 9,
    // including the initial 0, adds no messages.
    int activeReport = m_validateViewer.getActiveReport();
    ArrayList<DimensionDO> alDimensions = null;
    ArrayList<LevelDO> alLevels = null;
    ArrayList<HierarchyDO> alHierarchies = null;

    MessageDO messageDO = new MessageDO();
    // Carries the previous level's distinct count from one level to the next within a hierarchy,
    // for report 1.
    int   prevLevelDistinctMemCount = 0;

    alDimensions = m_validateModelDO.getDimensionDOs();
    
    for (DimensionDO dimensionDO : alDimensions) {

      // For each Hierarchy within this dimension
      alHierarchies = dimensionDO.getHierarchyDOs();

      for (HierarchyDO hierarchyDO : alHierarchies) {

        // For each Level within this hierarchy
        alLevels = hierarchyDO.getLevelDOs();
        // Reset for each hierarchy, so the first level of every hierarchy is checked on its own
        // rather than against the last level of the one before.
        boolean firstLevel = true;

        for (LevelDO levelDO : alLevels) {

          String dimensionName = dimensionDO.getName();
          String hierarchyName = hierarchyDO.getName();
          String levelName = levelDO.getName();
          int distMemCount =  levelDO.getValidateReport("Distinct Members");
          
          // The parent's report value is fetched but not used; the branch needs a parent for any
          // level deeper than 1.
          if ( levelDO.getDepth() > 1 ) {
            LevelDO parentLevelDO = levelDO.getParentLevelDO();
            parentLevelDO.getValidateReport("Distinct Members");}

          switch(activeReport) {

            case ValidateConstants.VALIDATE_DRILL_FOR_DISTINCT_MEMBERS:  { // Distinct Members
              // Go through the list of levels, and check for two anomalies:
              // FIRST: If the first level has a count other than -1 or 1, 
              //        then give a warning for the first level
              // SECOND:If the column value of this level is less than 
              //        the column value of the previous level, give a warning that prescribes that the 
              //        Distinct Members/No Distinct Member column of this level is less than the 
              //        Distinct Members/No Distinct Member column of the previous level
              
              if ( firstLevel ) {
                
                firstLevel = false;
                
                // Levels are taken in list order, so the comparison assumes getLevelDOs returns
                // them from top to bottom.
                prevLevelDistinctMemCount = distMemCount;
                
                // No warning if the distinct count is either -1 or 1
                
                if ( prevLevelDistinctMemCount == -1  
                   || prevLevelDistinctMemCount == 1) {
                  
                  // Do nothing
                }
                else {
                  
                  messageDO.addMessage("WARNING",
                                       dimensionName,
                                       OLAPDVArb.format("DV_0001",levelName,dimensionName,hierarchyName));                              
                }
              } // if ( firstLevel )
              else {

                // A count of -1 on either the current or previous level means
                // no comparison is possible.
               
                // Otherwise warn if this level's distinct count is less than
                // the previous level's distinct count.

                if ( prevLevelDistinctMemCount != -1 && distMemCount != -1 ) {
                 
                  // For example, a parent level with 10 distinct members followed by a child level
                  // with 4 gives a warning, because 4 is less than 10.
                  if ( distMemCount < prevLevelDistinctMemCount ){

                    if ( hierarchyDO.isLevelALeaf(levelDO) ) {

                      // Leaf and non-leaf levels get different message
                      // explanations.
                      messageDO.addMessage("WARNING",
                                           dimensionName,
                                           OLAPDVArb.format("DV_0002",levelName,dimensionName,hierarchyName));
                    }
                    else {
                      messageDO.addMessage("WARNING",
                                           dimensionName,
                                           OLAPDVArb.format("DV_0003",levelName,dimensionName,hierarchyName));                              
                    }
                  }
                }
                // Updated even when either count is -1, so a -1 level also blocks the comparison
                // for the level after it.
                prevLevelDistinctMemCount = distMemCount;
              } // if ( firstLevel ) {
            }
            break;
         
          case ValidateConstants.VALIDATE_DRILL_FOR_DISTINCT_MEMBERS_AND_DESCRIPTIONS:  { // Distinct Members And Descriptions
            // Go through the list of levels, and check if the
            // value of a level has a Name column count anomaly with regard
            // to the ID columns Distinct Members/No Distinct Member column count
            // If so, then give a warning.
            int descrsCount =  levelDO.getValidateReport("Distinct Members And Descriptions");
            
            // Only levels with at least one distinct member and a set descriptions count are
            // compared; for example 12 members and 11 descriptions warn.
            if ( distMemCount >=1  && descrsCount >= 0 ) // this number is negative if not set/not valid yet
            {
              if ( distMemCount != descrsCount ) {
                
                messageDO.addMessage("WARNING",
                                         dimensionName,
                                         OLAPDVArb.format("DV_0004",levelName,dimensionName,hierarchyName));
              } 
            } // if (distMemCount >= 1)
          }
          break;
          
          case ValidateConstants.VALIDATE_DRILL_FOR_DUPLICATE_MEMBERS_ACROSS_LEVELS:  {
            // Duplicate Members - Across Levels
            int dupMems =  levelDO.getValidateReport("Duplicate Members Across Levels");
            
            if (dupMems > 0)
              
              messageDO.addMessage("WARNING",
                                   dimensionName,
                                   OLAPDVArb.format("DV_0005",levelName,dimensionName,hierarchyName,dupMems));
         
          }
          break;
          
          case ValidateConstants.VALIDATE_DRILL_FOR_NULL_MEMBER_ROWS:
          {
            // Rows with Null Members - Across Levels
            
            int nullMems =  levelDO.getValidateReport("Rows With Null Members");
            if ( nullMems > 0 ) 
            {
              if ( hierarchyDO.isLevelALeaf(levelDO) ) 
                // Leaf and non-leaf levels get different message
                // explanations.
                messageDO.addMessage("WARNING",
                                     dimensionName,
                                     OLAPDVArb.format("DV_0006",levelName,dimensionName,hierarchyName));
              else
                messageDO.addMessage("WARNING",
                                     dimensionName,
                                     OLAPDVArb.format("DV_0007",levelName,dimensionName,hierarchyName));
            }
          }

          break;

          case ValidateConstants.VALIDATE_DRILL_FOR_NULL_DESCRIPTIONS:  {
            // Counts the number of times a description column has a null value
       
            int nullDescrs = levelDO.getValidateReport("Members With Null Descriptions");              
            
            // Null descriptions are reported only for a level that has members; a count of 0 or -1
            // members suppresses the message.
            if ( (distMemCount > 0) && (nullDescrs > 0) )
            {
              messageDO.addMessage("WARNING",
                                   dimensionName,
                                   OLAPDVArb.format("DV_0008",levelName,dimensionName,hierarchyName,nullDescrs));
            } 
            break;

          }
          case ValidateConstants.VALIDATE_DRILL_FOR_MEMBERS_WITH_MULTIPLE_DESCRIPTION:  {
            // Members With Multiple Descriptions - Within Levels
            int multipleDescrsMems =  levelDO.getValidateReport("Members With Multiple Descriptions");
            
            if (multipleDescrsMems > 0)
              messageDO.addMessage("WARNING",
                                   dimensionName,
                                   OLAPDVArb.format("DV_0010",levelName,dimensionName,hierarchyName,multipleDescrsMems));
          }

          break;

          case ValidateConstants.VALIDATE_DRILL_FOR_DESCRIPTIONS_WITH_MULTIPLE_MEMBERS:  {
            // Descriptions with mutiple Members - within levels
            int multipleMemsDescrs =  levelDO.getValidateReport("Descriptions With Multiple Members");

            if (multipleMemsDescrs > 0)
              messageDO.addMessage("WARNING",
                                   dimensionName,
                                   OLAPDVArb.format("DV_0012",levelName,dimensionName,hierarchyName,multipleMemsDescrs));
          }

          break;

          case ValidateConstants.VALIDATE_DRILL_FOR_MEMBERS_WITH_MULTIPLE_PARENTS:
          {
            // Members With Multiple Parents - Across Levels
            int multipleParents =  levelDO.getValidateReport("Members With Multiple Parents");
            
            if (multipleParents > 0)
              {
                // This is the only check that reports ERROR; every other report adds WARNING.
                messageDO.addMessage("ERROR",
                                     dimensionName,
                                     OLAPDVArb.format("DV_0009",levelName,dimensionName,hierarchyName,multipleParents));
              }
          }

          break;

          case ValidateConstants.VALIDATE_DRILL_FOR_DESCRIPTIONS_WITH_MULTIPLE_PARENT_DESCRIPTIONS:
          {
            // Descriptions With Multiple Parent Descriptions - Across Levels
            int multipleParentDescrs =  levelDO.getValidateReport("Descriptions With Multiple Parent Descriptions");
            if (multipleParentDescrs > 0)

              messageDO.addMessage("WARNING",
                                   dimensionName,
                                   OLAPDVArb.format("DV_0011",levelName,dimensionName,hierarchyName,multipleParentDescrs));
          }

          break;


          default:
            // Nothing to do
            break;
          }
        } // for level
      } // for hierarchy
    } // for dimension

    // An empty model yields whatever MessageDO returns for no messages, so the table shows no
    // rows.
    return messageDO.getMessages();

  } // getMessages


  private String[] getColumnNames () {
    // The order here fixes the column indices: 0 severity, 1 dimension, 2 message, which
    // setColumnWidths and valueChanged depend on.
    String[] columnNames = { OLAPDVArb.getString("SEVERITY_HEADER"),
                             OLAPDVArb.getString("DIMENSION_HEADER"),
                             OLAPDVArb.getString("MESSAGE_HEADER") };
    return columnNames;
  } // getColumnNames


  private void setColumnWidths () {
    // The widths total 835 pixels, and most of it goes to the message text.
    m_table.getColumnModel().getColumn(0).setPreferredWidth(75);
    m_table.getColumnModel().getColumn(1).setPreferredWidth(100);
    m_table.getColumnModel().getColumn(2).setPreferredWidth(660);
  }


  //----------------------------------------------------------------------
  // Instance variables
  //----------------------------------------------------------------------
  private DefaultTableModel m_tableModel;
  private MessageTable m_table;
  private Component m_parentComponent;
  private ValidateViewer m_validateViewer;
  private ValidateMessagePanel m_messagePanel;
  private ValidateModelDO m_validateModelDO;
  private int m_lastRow = -1;
  private int m_lastColumn = -1;
  private int m_initialRowHeight;

} // ValidateMessagePanel
