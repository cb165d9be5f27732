/*
 * Builds a one-tab Swing panel that lists validation findings in a four-column table, with a combo
 * box that filters the rows by dimension. refreshMessageData rebuilds the combo from the
 * ValidateModelDO's dimensions and restores the filter stored in that model. It then calls
 * refreshMessagesInTable, which swaps in a new table model whose rows come from getMessages.
 * getMessages copies the model's metadata-and-mapping messages and turns per-level counts from
 * nine data reports into warning or error rows. m_isInitializing keeps the combo listener quiet
 * while the combo is rebuilt in code.
 */
package oracle.olapdv.app;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

import oracle.olap.app.ui.MultiLineTextArea;
import oracle.olapdv.OLAPDVArb;
import oracle.olapdv.olap.model.DimensionDO;
import oracle.olapdv.olap.model.HierarchyDO;
import oracle.olapdv.olap.model.LevelDO;
import oracle.olapdv.olap.model.MessageDO;
import oracle.olapdv.olap.model.ValidateModelDO;

/*
 * This class presents the all messages panel, the contents of which include
 * four columns in a table: Severity, Dimension, Validation Report and Message.  
 *         
 * This class registers itself as a list-selection-listener to the table.  
 * It also provides a representation of the model's 'all reports' view.
 */

public class AllReportPanel 
    extends JPanel
    implements ListSelectionListener
{
    /**
     * Number of entries in reportNames that getMessages walks; it must equal that array's length, or
     * the loop either skips reports or throws ArrayIndexOutOfBoundsException.
     */
    private final int ALL_DATA_REPORT_COUNT = 9;

    /**
     * The table starts with placeholder rows only; real rows appear after refreshMessageData,
     * which also sets m_selectedDimension before getMessages needs it.
     */
    public AllReportPanel(Component inParentComponent,
                          AllReportViewer inAllReportViewer,
                          ValidateModelDO inModelDO)
    {
        super();
        m_parentComponent = inParentComponent;
        m_allReportViewer = inAllReportViewer;
        m_validateModelDO = inModelDO;

        m_allReportPanel = this;
        
        jbinit();        
    }
    
    /**
     * Only swaps the model reference; the combo and table keep their old contents until
     * refreshMessageData or refreshMessagesInTable runs.
     */
    public void setModelDO( ValidateModelDO inModelDO )
    {
        m_validateModelDO = inModelDO;    
    }

    /**
     * Lays out, inside the top panel, the "no data" text area, then the filter label and combo,
     * then the scrolling table, and puts that panel into a single tab that fills this panel.
     */
    private void jbinit() 
    {     
        JTabbedPane tabPane = new JTabbedPane();
        JPanel top = new JPanel();

        this.setLayout( new GridBagLayout() );
        top.setLayout( new GridBagLayout() );

        GridBagConstraints c      = new GridBagConstraints();
    
        c.gridx       = 0;
        c.gridy       = 0;
        c.gridwidth   = 1;
        c.gridheight  = 1;    
        c.weightx     = 1;
        c.weighty     = 1;
        c.anchor      = GridBagConstraints.NORTHWEST;
        c.insets      = new Insets( 5, 5, 5, 5 );
        c.fill        = GridBagConstraints.BOTH;    

        // gridy is bumped before the first add, so the rows used are 1, 2 and 3; the empty row 0
        // takes no space in GridBagLayout.
        c.gridy++;
        // getMessages shows this text only while no validation report has ever been run on the
        // model.
        messageArea = 
            new MultiLineTextArea(OLAPDVArb.getString("NO_VALIDATE_REPORT_DATA_AVAILABLE"));
    
        c.fill        = GridBagConstraints.HORIZONTAL;
        c.weightx     = 1;
        c.weighty     = 0;
        c.gridwidth   = 3;
        c.insets      = new Insets( 5, 0, 5, 5 );        
        // weighty 0 keeps the text area at its preferred height, so the table row below receives
        // the spare vertical space.
        top.add( messageArea, c );
        
        c.gridy++;
        c.insets      = new Insets( 5, 0, 5, 5 );
        c.weighty     = 0;
        c.weightx     = 0;
        c.gridwidth   = 1;
        c.gridx       = 0;
        c.fill        = GridBagConstraints.NONE;
        
        String filterLabel = OLAPDVArb.getString("REPORT_FILTER") + " ";
        JLabel lblFilter = new JLabel(filterLabel);
        top.add( lblFilter, c);
        
        c.gridx++;
        c.weightx     = 1;
        c.fill        = GridBagConstraints.HORIZONTAL;
        // Index 0 is always the all-dimensions entry, and refreshMessageData's index arithmetic
        // depends on that.
        m_dimensionFilterComboBoxModel = new DefaultComboBoxModel();
        m_dimensionFilterComboBoxModel.addElement(
            OLAPDVArb.getString("ALL_DIMENSIONS"));            
        m_dimensionFilterComboBox = new JComboBox(m_dimensionFilterComboBoxModel);      
        m_dimensionFilterComboBox.setSelectedIndex(0);
        top.add( m_dimensionFilterComboBox, c);
        lblFilter.setLabelFor(m_dimensionFilterComboBox);
        // With setLabelFor, pressing the F mnemonic moves focus to the dimension combo.
        lblFilter.setDisplayedMnemonic((int)'F');

        c.gridwidth = 3;
        c.gridx       = 0;
        c.weightx     = 1;
        c.fill        = GridBagConstraints.BOTH;    

        Object[][] reportData = new Object[5][3];  // initial size is wrong
        String[]   colNames   = getColumnNames();

        // Placeholder model; refreshMessagesInTable replaces it with a new model on each refresh.
        m_tableModel       = new DefaultTableModel(reportData, colNames);
        m_table            = new AllMessageTable( m_tableModel );
        
        // Must run after the table has its columns, because it addresses columns 0 to 3 by index.
        setColumnWidths();
        
        m_table.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
        m_table.setBackground( Color.WHITE );
        JScrollPane tableScroller = new JScrollPane( m_table );

        tableScroller.setBackground( Color.WHITE );

        // These lines set the height of rows in the table
        int rowheight   = m_table.getRowHeight();
        // Rows get four times the default height, e.g. 16 pixels becomes 64, giving the message
        // column more room.
        int multiplier  = 4;
        m_table.setRowHeight( rowheight * multiplier );
        // The editor is registered for all Object cells, so valueChanged's editCellAt on the
        // message column goes through it.
        AllMessageTableCellEditor tableCellEditor =
            new AllMessageTableCellEditor(this);
        m_table.setDefaultEditor(Object.class, tableCellEditor);
        tableCellEditor.setReportTable( m_table );            

        c.gridy++;
        // weighty 1 makes the table row take all spare height when the panel grows.
        c.weighty     = 1;

        top.add( tableScroller, c );
        
        // -1 means no cell has been handled yet, so the first real selection is never mistaken for
        // a repeat.
        m_lastRow    = -1;
        m_lastColumn = -1;
        
        // Listening to both the row and the column selection models means a click on another
        // column of the same row still reaches valueChanged.
        ListSelectionModel rowSM = m_table.getSelectionModel();
        rowSM.addListSelectionListener( this );
        
        ListSelectionModel colSM = m_table.getColumnModel().getSelectionModel();
        colSM.addListSelectionListener( this );
        
        // Setting up the action listener for the dimension filter combo.
        m_dimensionFilterComboBox.addActionListener(new ActionListener()
        {
            public void actionPerformed(final ActionEvent e)
            {
                // Programmatic combo changes in refreshMessageData would otherwise rebuild the
                // table several times and overwrite the filter stored in the model.
                if(!m_isInitializing)
                {
                    m_selectedDimension = (String)m_dimensionFilterComboBox.getSelectedItem();
                    refreshMessagesInTable();
                    // Storing the choice in the model lets refreshMessageData reselect it after
                    // the combo list is rebuilt.
                    m_validateModelDO.setMessageDimensionFilter(m_selectedDimension);
                }
            }
        });
        
        tabPane.add( OLAPDVArb.getString("REPORT_ALL_MESSAGES"), top );

        c.gridx       = 0;
        c.gridy       = 0;
        c.gridheight  = 1;
        c.gridwidth   = 1;    
        c.weightx     = 1;
        c.weighty     = 1;
        c.anchor      = GridBagConstraints.NORTHWEST;
        c.insets      = new Insets( 0, 0, 0, 0 );
        c.fill        = GridBagConstraints.BOTH;    

        // The tab pane is the panel's only child and, with zero insets and BOTH fill, covers it
        // entirely.
        this.add( tabPane, c );
    }
    
    public JTable getJTable()
    {
        return m_table;
    }
    
    /**************************************************************************
     *                    REFRESH MESSAGES FUNCTIONALITY
    **************************************************************************/
    /**
     *  public void refreshMessageData()
     *  This method provides refresh capability for all messages
     *  in the table in this report panel.
     */
    public void refreshMessageData()
    {
        // Set before touching the combo, because removeAllElements, addElement and
        // setSelectedIndex can all fire action events.
        m_isInitializing = true;
        m_dimensionFilterComboBoxModel.removeAllElements();
        m_dimensionFilterComboBoxModel.addElement(
            OLAPDVArb.getString("ALL_DIMENSIONS"));            
        
        // Setting up dimensions in the combo (dimension filter)
        ArrayList listOfDimensions = m_validateModelDO.getDimensionDOs();
        // Combo entries follow the list order, so dimension i of the list sits at combo index i +
        // 1.
        for (Iterator it = listOfDimensions.iterator(); it.hasNext();) 
        {
            DimensionDO dimensionDO = (DimensionDO)it.next();
            m_dimensionFilterComboBoxModel.addElement(dimensionDO.getName());
        }
        
        // Processing the previously selected dimension (if any)
        // First get the previous one stored in the model
        m_selectedDimension = m_validateModelDO.getMessageDimensionFilter();
        // Case-insensitive match, and the stored filter must be non-null. Any value other than the
        // all-dimensions label is treated as a dimension name to look up.
        if(!m_selectedDimension.equalsIgnoreCase(
                            OLAPDVArb.getString("ALL_DIMENSIONS")))
        {
            // Starts at 1 to skip the all-dimensions entry; e.g. with dimensions [A, B, C] and a
            // stored filter "b", the loop stops with dimIndex 2.
            int dimIndex = 1;
            boolean isFound = false;
            for (Iterator it = listOfDimensions.iterator(); it.hasNext();) 
            {
                DimensionDO dimensionDO = (DimensionDO)it.next();
                if(dimensionDO.getName().equalsIgnoreCase(m_selectedDimension))
                {
                    isFound = true;
                    break;
                }
                dimIndex++;
            }
            // if found, we select that item from the combo, if not
            if(isFound == true)
                m_dimensionFilterComboBox.setSelectedIndex(dimIndex);
            else
            {
                // restore filter to 'All'
                m_dimensionFilterComboBox.setSelectedIndex(0);
                // The stored name matches none of the model's dimensions, so the panel shows every
                // dimension.
                m_selectedDimension = OLAPDVArb.getString("ALL_DIMENSIONS");
            }
        }
        else
            m_dimensionFilterComboBox.setSelectedIndex(0);
        
        // Show the messages for the selected dimension in the table.
        refreshMessagesInTable();
        
        // Cleared only after the table refresh, so no listener call slips in between.
        m_isInitializing = false;
    }
    
    /**
     * A new DefaultTableModel is built rather than updated, so JTable recreates its columns; that
     * is why widths are reapplied afterwards.
     */
    public void refreshMessagesInTable()
    {
        Object[][] reportData = getMessages();
        String[]   colNames   = getColumnNames();
        m_tableModel          = new DefaultTableModel(reportData, colNames);
        
        m_table.setModel( m_tableModel );
        
        // The old coordinates refer to the replaced rows, so the next selection must count as new
        // even if it hits the same cell.
        m_lastRow    = -1;
        m_lastColumn = -1;
        
        setColumnWidths();
        m_table.repaint();
    }
    
    /*
     * The value changed notification arrives when a table cell has been
     * selected.  The message cell of the selected row is then put into
     * edit mode.
     */
    public void valueChanged( ListSelectionEvent e ) 
    {
        int row,col; 
        boolean adjusting;

        // Row and column listeners can both report one click. Comparing with the last handled cell
        // drops the second call, and a row of -1 means nothing is selected.
        row       = m_table.getSelectedRow();
        col       = m_table.getSelectedColumn();
        adjusting = e.getValueIsAdjusting();
    
        // Ignore notifications for the last handled cell.
        if((row == m_lastRow) && (col == m_lastColumn))
            return;

        if(row < 0)
            return;

        // record the handled cell
        m_lastRow    = row;
        m_lastColumn = col;
    
        // Guards against a selection index beyond the current rows by clamping to the last row.
        if( row >= m_table.getRowCount())
        {
            m_table.editCellAt(m_table.getRowCount() -1, 3);
            return;
        }
        
        // Column 3 is the message column in getColumnNames order, so selecting any cell of a row
        // opens that row's message for editing.
        m_table.editCellAt(row, 3);
    }

    /**
     * Builds the table rows for the current m_selectedDimension. Metadata-and-mapping messages are
     * added first, then data-report rows grouped by report in reportNames order and, within a
     * report, by dimension, hierarchy and level. Each data row's severity, message key and
     * condition depend on which report is being walked.
     */
    private Object[][] getMessages()
    {
        ArrayList              msgList;

        int                    reportCount;     
        int                    previousDistinctMembers;
        int                    distinctMembers;
        int                    totalCount;

        DimensionDO dimensionDO;        
        HierarchyDO hierarchyDO;
        LevelDO     levelDO;
        String name;
        
        // Each name is used both to choose a branch below and as the key passed to
        // getValidateReport, and it appears as the row's report column text.
        String[] reportNames = {
            "Members With Multiple Parents",
            "Distinct Members",
            "Distinct Members And Descriptions",
            "Duplicate Members Across Levels",
            "Rows With Null Members",
            "Members With Null Descriptions",
            "Members With Multiple Descriptions",
            "Descriptions With Multiple Members",
            "Descriptions With Multiple Parent Descriptions"           
        };

        // These counters are shared across iterations; firstLevel is reset per hierarchy, and
        // previousDistinctMembers carries one level's count to the next.
        boolean firstLevel      = true;
        previousDistinctMembers = 0;
        distinctMembers         = 0; 
        totalCount              = 0;
        
        // The text area is shown only while the model reports that validation has never been run.
        if(!m_validateModelDO.hasValidationReportsEverBeenRun())
            messageArea.setVisible(true);
        else
            messageArea.setVisible(false);

        // Collects the rows in the same argument order used for every add: severity, dimension,
        // report, message.
        MessageDO modelAllMessages = new MessageDO();
        
        // Processing all the metadata & mapping validation messages
        // into one list.
        
        msgList = new ArrayList(java.util.Arrays.asList(m_validateModelDO.getMetadataValidationMessages().getMessages()));
        
        Object[] oMsg;
        // Each metadata entry is read as severity at 0, dimension at 1 and message text at 2,
        // matching the positions passed to addAllReportMessage.
        for (Iterator it = msgList.iterator(); it.hasNext();) 
        {
            oMsg = (Object[])it.next();
            String curDimName = (String)oMsg[1];
            
            // With a dimension selected, entries whose dimension differs, ignoring case, are
            // skipped.
            if(!m_selectedDimension.equalsIgnoreCase(
                            OLAPDVArb.getString("ALL_DIMENSIONS")))
            {
                // filter on dimension name
                if(!m_selectedDimension.equalsIgnoreCase(curDimName))
                    continue;
            }
            
            // All of these rows share one localized report label instead of a data-report name.
            modelAllMessages.addAllReportMessage(
                (String)oMsg[0], 
                (String)oMsg[1], 
                OLAPDVArb.getString("METADATA_AND_MAPPING_REPORT"),
                (String)oMsg[2]);
        }

        // Processing all the data validation messages for all dimensions,
        // hierarchies and levels.
        
        ArrayList listOfDimensions = m_validateModelDO.getDimensionDOs();
        
        // The report loop is outermost, so the same levels are revisited once for each of the nine
        // reports.
        for(reportCount = 0; reportCount < ALL_DATA_REPORT_COUNT; reportCount++ )
        {
            name = reportNames[reportCount];
                 
            for (Iterator dimensionIter = listOfDimensions.iterator(); dimensionIter.hasNext();) 
            {
                dimensionDO = (DimensionDO)dimensionIter.next();

                for (Iterator hierarchyIter = dimensionDO.getHierarchyDOs().iterator(); hierarchyIter.hasNext();) 
                {
                    hierarchyDO = (HierarchyDO)hierarchyIter.next();
                    
                    ArrayList listOfLevels = hierarchyDO.getLevelDOs();
                    
                    // Reset for each hierarchy so that hierarchy's first level is checked on its
                    // own and does not compare with the previous hierarchy's last level.
                    firstLevel = true;
                                        
                    for (Iterator levelIter = listOfLevels.iterator(); levelIter.hasNext();) 
                    {
                        levelDO = (LevelDO)levelIter.next();
                        
                        String curDimName = dimensionDO.getName();
                        String curHierName = hierarchyDO.getName();
                        String curLvlName = levelDO.getName();
                        
                        // The filter is checked per level, so a skipped dimension contributes
                        // nothing to any report.
                        if(!m_selectedDimension.equalsIgnoreCase(
                                            OLAPDVArb.getString("ALL_DIMENSIONS")))
                        {
                            // filter on dimension name
                            if(!m_selectedDimension.equalsIgnoreCase(curDimName))
                                continue;
                        }
                                                
                        // Compares each level's distinct member count with the previous level's
                        // count in the same hierarchy, in getLevelDOs order.
                        if(name.equalsIgnoreCase("Distinct Members"))
                        {
                            distinctMembers = levelDO.getValidateReport("Distinct Members");
                            LevelDO parentLevelDO = null;
                            
                            if(levelDO.getDepth() > 1)
                            {
                                parentLevelDO = levelDO.getParentLevelDO();
                                parentLevelDO.getValidateReport("Distinct Members");
                            }
                            
                            if(firstLevel == true)
                            {
                                firstLevel = false;
                                previousDistinctMembers = distinctMembers;
                                // The first level warns unless its count is exactly 1; -1 is left
                                // out here and in every comparison below, so such counts never
                                // produce a row.
                                if((distinctMembers != -1) && (distinctMembers != 1))
                                {
                                    String errorMessage = OLAPDVArb.format("DV_0001",
                                              curLvlName, curDimName, curHierName);
                                    String severity = OLAPDVArb.getString("WARNING_TITLE");
                                    modelAllMessages.addAllReportMessage(severity,
                                            curDimName, name, errorMessage);
                                }                                
                            }                            
                            else if ((previousDistinctMembers != -1) &&
                                     (distinctMembers != -1) &&
                                     (distinctMembers < previousDistinctMembers))
                            {
                                // Reached when a level has fewer members than the level before it,
                                // e.g. counts 1, 5, 3 warn at the third level because 3 < 5. The
                                // leaf check picks DV_0002 for a leaf level and DV_0003 otherwise.
                                boolean isLeaf = hierarchyDO.isLevelALeaf(levelDO);
                                           
                                String errorMessage = null;
                                if(isLeaf == true)
                                {                                    
                                    errorMessage =
                                        OLAPDVArb.format("DV_0002", curLvlName, curDimName,
                                                         curHierName);
                                }
                                else
                                {
                                    errorMessage =
                                        OLAPDVArb.format("DV_0003", curLvlName, curDimName,
                                                         curHierName);
                                }
                                String severity = OLAPDVArb.getString("WARNING_TITLE");
                                modelAllMessages.addAllReportMessage(severity,
                                        curDimName,
                                        name,
                                        errorMessage);
                            }
    
                            // Updated whether or not a warning was added, so each level compares
                            // only with its immediate predecessor.
                            previousDistinctMembers = distinctMembers;
                        }
                        else if(name.equalsIgnoreCase(
                            "Distinct Members And Descriptions"))
                        {
                            distinctMembers   = 
                                levelDO.getValidateReport("Distinct Members");
                            totalCount         = 
                                levelDO.getValidateReport("Distinct Members And Descriptions");
    
                            // Warns when the member/description pair count differs from the member
                            // count, e.g. 10 members with 12 pairs. Levels with no members or a
                            // negative pair count are skipped.
                            if((totalCount != distinctMembers) && 
                               (distinctMembers >= 1) && 
                               (totalCount >= 0))
                            {
                                String errorMessage = 
                                    OLAPDVArb.format("DV_0004", curLvlName, curDimName,
                                                     curHierName);
                                String severity = OLAPDVArb.getString("WARNING_TITLE");
                                modelAllMessages.addAllReportMessage(
                                    severity,
                                    curDimName,
                                    name,
                                    errorMessage);
                            }
                        }
                        else if(name.equalsIgnoreCase("Duplicate Members Across Levels"))
                        {
                            totalCount = 
                                levelDO.getValidateReport("Duplicate Members Across Levels");
                            // Any positive count warns, and the count itself is passed into the
                            // message.
                            if (totalCount > 0)
                            {
                                String errorMessage = 
                                     OLAPDVArb.format("DV_0005", curLvlName, curDimName,
                                                      curHierName, totalCount);
                                String severity = OLAPDVArb.getString("WARNING_TITLE");
                                modelAllMessages.addAllReportMessage(
                                    severity,
                                    curDimName,
                                    name,
                                    errorMessage);
                            }
                        }
                        else if(name.equalsIgnoreCase("Rows With Null Members"))
                        {
                            
                            totalCount =  
                                levelDO.getValidateReport("Rows With Null Members");                       
                            // Like the distinct-member check, leaf and non-leaf levels get
                            // different message keys: DV_0006 and DV_0007.
                            if (totalCount > 0) 
                            {
                                boolean isLeaf = 
                                    hierarchyDO.isLevelALeaf(levelDO);
                                
                                String errorMessage = null;
                                if(isLeaf == true)
                                {
                                    errorMessage = 
                                        OLAPDVArb.format("DV_0006", curLvlName, curDimName,
                                                         curHierName);

                                }
                                else
                                {
                                    errorMessage = 
                                        OLAPDVArb.format("DV_0007", curLvlName, curDimName,
                                                         curHierName);
                                }
                                String severity = OLAPDVArb.getString("WARNING_TITLE");
                                modelAllMessages.addAllReportMessage(
                                    severity,
                                    curDimName,
                                    name,
                                    errorMessage);
                            }
                        }
                        else if(name.equalsIgnoreCase("Members With Null Descriptions"))
                        {
                            distinctMembers           =  
                                levelDO.getValidateReport("Distinct Members");                       
                            int membersWithNullDescs = 0;
                              
                            membersWithNullDescs = 
                                levelDO.getValidateReport("Members With Null Descriptions");                       
                            // Both counts must be positive, so a level with no members never
                            // reports null descriptions.
                            if((distinctMembers > 0) && (membersWithNullDescs > 0)) 
                            {
                                String errorMessage = 
                                    OLAPDVArb.format("DV_0008", curLvlName, curDimName, curHierName,
                                                     membersWithNullDescs);                                
                                String severity = OLAPDVArb.getString("WARNING_TITLE");
                                modelAllMessages.addAllReportMessage(
                                    severity, 
                                    curDimName, 
                                    name,
                                    errorMessage);
                            }
                        }
                        else if(name.equalsIgnoreCase("Members With Multiple Parents"))
                        {
                            totalCount = 
                                levelDO.getValidateReport("Members With Multiple Parents");
                              
                            if (totalCount > 0) 
                            {
                                String errorMessage = 
                                    OLAPDVArb.format("DV_0009", curLvlName, curDimName, 
                                                     curHierName, totalCount);
                                // The only check that produces an error rather than a warning.
                                String severity = OLAPDVArb.getString("ERROR_TITLE");
                                modelAllMessages.addAllReportMessage(
                                    severity,
                                    curDimName,
                                    name,
                                    errorMessage);
                            }
                        }
                        else if(name.equalsIgnoreCase("Members With Multiple Descriptions"))
                        {
                            totalCount = 
                                levelDO.getValidateReport("Members With Multiple Descriptions");
                              
                            if (totalCount > 0) 
                            {
                                String errorMessage = 
                                  OLAPDVArb.format("DV_0010", curLvlName, curDimName, 
                                                   curHierName, totalCount);
                                String severity = OLAPDVArb.getString("WARNING_TITLE");
                                modelAllMessages.addAllReportMessage(
                                    severity,
                                    curDimName,
                                    name,
                                    errorMessage);
                            }
                        }
                        else if(name.equalsIgnoreCase(
                            "Descriptions With Multiple Parent Descriptions"))
                        {
                            totalCount = 
                                levelDO.getValidateReport("Descriptions With Multiple Parent Descriptions");
                              
                            if (totalCount > 0) 
                            {
                                String errorMessage = 
                                  OLAPDVArb.format("DV_0011", curLvlName, curDimName, 
                                                   curHierName, totalCount);
                                String severity = OLAPDVArb.getString("WARNING_TITLE");
                                modelAllMessages.addAllReportMessage(
                                    severity,
                                    curDimName,
                                    name,
                                    errorMessage);
                            }
                        }
                        else if(name.equalsIgnoreCase("Descriptions With Multiple Members"))
                        {
                            totalCount = 
                                levelDO.getValidateReport("Descriptions With Multiple Members");
                              
                            if (totalCount > 0) 
                            {
                                String errorMessage = 
                                    OLAPDVArb.format("DV_0012", curLvlName, curDimName, 
                                                     curHierName, totalCount);
                                String severity = OLAPDVArb.getString("WARNING_TITLE");
                                modelAllMessages.addAllReportMessage(
                                    severity,
                                    curDimName,
                                    name,
                                    errorMessage);
                            }
                        }
                    } // end for levels
                } // end for hierarchies
            } // end for dimensions        
        } // end for error messages
       
        // refreshMessagesInTable hands this array directly to a new DefaultTableModel as row data.
        return modelAllMessages.getAllReportMessages();
    }

    /**
     * The order must match the addAllReportMessage argument order and the message column index 3
     * used by valueChanged.
     */
    private String[] getColumnNames()
    {
        String[] colNames = { OLAPDVArb.getString("SEVERITY_COLUMN_LABEL"), 
                              OLAPDVArb.getString("DIMENSION_COLUMN_LABEL"), 
                              OLAPDVArb.getString("VALIDATION_REPORT_COLUMN_LABEL"), 
                              OLAPDVArb.getString("MESSAGE_COLUMN_LABEL") };
        return colNames;
    }
    
    /**
     * Preferred widths in pixels, reapplied after every setModel because the recreated columns
     * lose them.
     */
    private void setColumnWidths()
    {
        m_table.getColumnModel().getColumn( 0 ).setPreferredWidth( 70 );
        m_table.getColumnModel().getColumn( 1 ).setPreferredWidth( 95 );
        m_table.getColumnModel().getColumn( 2 ).setPreferredWidth( 225 );
        m_table.getColumnModel().getColumn( 3 ).setPreferredWidth( 510 );
    }

    private DefaultTableModel m_tableModel;
    private AllMessageTable m_table;

    private Component            m_parentComponent;
    private AllReportViewer      m_allReportViewer;
    private AllReportPanel       m_allReportPanel;    
    private ValidateModelDO      m_validateModelDO;
    /**
     * Last cell handled by valueChanged; -1 after construction and after each table refresh.
     */
    private int                  m_lastRow;
    private int                  m_lastColumn;
    private JComboBox            m_dimensionFilterComboBox;
    private DefaultComboBoxModel m_dimensionFilterComboBoxModel;
    /**
     * Either the all-dimensions label or a dimension name, compared case-insensitively wherever it
     * filters.
     */
    private String               m_selectedDimension;
    /**
     * True only while refreshMessageData is repopulating the combo.
     */
    private boolean              m_isInitializing;
    private MultiLineTextArea messageArea;
    
}
