package oracle.olapdv.app;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

import oracle.olapdv.OLAPDVArb;
import oracle.olapdv.olap.model.ValidateModelDO;

/**
 * This panel shows the metadata validation messages of the selected model.
 * 
 * The table contains the severity, the dimension and a validation
 * message. Selecting a row opens its message cell in a read-only
 * multi-line editor.
 *
 */
public class ModelMessagePanel extends JPanel implements ListSelectionListener {
    /**
     * vmdo is stored but not read until refreshMessageData, which replaces it. The table starts
     * with five placeholder rows.
     */
    public ModelMessagePanel(Component parent, ModelViewer aModelViewer,
            ValidateModelDO vmdo) {
        super();
        parentComponent = parent;
        modelViewer = aModelViewer;
        validateModelDO = vmdo;
        jbinit();
    }

    private void jbinit() {
        setLayout(new GridBagLayout());
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        setBackground(Color.WHITE);
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 1;
        gridBagConstraints.gridheight = 1;
        gridBagConstraints.weightx = 1;
        gridBagConstraints.weighty = 1;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        gridBagConstraints.fill = GridBagConstraints.BOTH;

        // create model
        // initialize with empty data
        Object[][] inData = new Object[5][1];

        // get column names 
        String[] columnNames = getColumnNames();

        // create defaultTableModel with empty data and column names
        tableModel = new DefaultTableModel(inData, columnNames);

        // create table
        table = new MessageTable(tableModel);
        // set preferred column widths
        setColumnWidths();
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.setBackground(Color.WHITE);
        // Rows are three times the default height, for example 16 pixels becoming 48, so wrapped
        // messages show several lines.
        initialRowHeight = table.getRowHeight();
        // make room for multi-line messages
        table.setRowHeight(3 * initialRowHeight);

        JScrollPane scrollPane = new JScrollPane(table);
        scrollPane.setBackground(Color.WHITE);

        MessageTableCellEditor editor = new MessageTableCellEditor();
        // The editor applies to every Object column but returns no component for columns 0 and 1,
        // so only message cells open.
        table.setDefaultEditor(Object.class, editor);
        editor.setValidateTable(table);

        gridBagConstraints.gridy++;
        add(scrollPane, gridBagConstraints);

        // Listening to both row and column selection means a change of row or of column triggers a
        // refresh.
        table.getSelectionModel().addListSelectionListener(this);
        table.getColumnModel().getSelectionModel()
                .addListSelectionListener(this);
    }

    /* This processes changes to the ListSelectionModel
     * table selection model for the model message.
     * 
     * @see javax.swing.event.ListSelectionListener#valueChanged(javax.swing.event.ListSelectionEvent)
     */
    public void valueChanged(ListSelectionEvent se) {
        int newSelectedRow = table.getSelectedRow();
        int newSelectedColumn = table.getSelectedColumn();

        // Row and column selection each fire events. This check skips repeats when the pair has
        // not changed.
        if ((newSelectedRow == lastRow) && (newSelectedColumn == lastColumn)) {
            return;
        }

        lastRow = newSelectedRow;
        lastColumn = newSelectedColumn;

        // open the message cell of the selected row, clamped to the last row
        if (newSelectedRow < 0) {
            return;
        }

        // Guards against a selection index left over from a larger model after setModel swapped in
        // fewer rows.
        if (newSelectedRow >= table.getRowCount()) {
            table.editCellAt(table.getRowCount() - 1, 2);
            return;
        }

        table.editCellAt(newSelectedRow, 2);

    }

    /* This updates the message table with a new
     * set of message data and forces a repaint.
     * This method should be called whenever the
     * selected model is changed.
     */

    public void refreshMessageData(ValidateModelDO vmdo) {
        // reinitialize validateModelDO in case we have changed models
        validateModelDO = vmdo;

        // Fails if vmdo is null. The message rows are expected to have severity, dimension and
        // message in that order, matching getColumnNames.
        Object[][] inData = validateModelDO.getMetadataValidationMessages()
                .getMessages();
        String[] columnNames = getColumnNames();
        tableModel = new DefaultTableModel(inData, columnNames);
        // setModel rebuilds the columns, which discards their widths, so the widths are set again
        // just below.
        table.setModel(tableModel);

        setColumnWidths();

        table.revalidate();
        table.repaint();
    }

    /* This method creates the column names to use for
     * the model message table: severity, dimension and message.
     */
    private String[] getColumnNames() {
        String[] columnNames = new String[3];
        columnNames[0] = OLAPDVArb.getString("SEVERITY_HEADER"); // severity column
        columnNames[1] = OLAPDVArb.getString("DIMENSION_HEADER"); // dimension column
        columnNames[2] = OLAPDVArb.getString("MESSAGE_HEADER"); // messages column
        return columnNames;
    }

    private void setColumnWidths() {
        // Preferred widths add up to 835 pixels, most of it for the message column.
        table.getColumnModel().getColumn(0).setPreferredWidth(75);
        table.getColumnModel().getColumn(1).setPreferredWidth(100);
        table.getColumnModel().getColumn(2).setPreferredWidth(660);
    }

    private DefaultTableModel tableModel;
    private MessageTable table;
    private Component parentComponent;
    private ModelViewer modelViewer;
    private ValidateModelDO validateModelDO;
    private int lastRow = -1;
    private int lastColumn = -1;
    private int initialRowHeight;
}
