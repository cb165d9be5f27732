/*
 * A JTable that draws column 2 with one shared MessageTableCellRenderer and every other column
 * with the table's default renderer.
 */
package oracle.olapdv.app;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

public class MessageTable extends JTable {
    public MessageTable(DefaultTableModel model) {
        super(model);
    }

    public TableCellRenderer getCellRenderer(int row, int column) {
        if (column == 2) {
            return m_messageTableCellRenderer;
        } else {
            return super.getCellRenderer(row, column);
        }
    }

    /**
     * Created once per table and returned for every row of column 2.
     */
    MessageTableCellRenderer m_messageTableCellRenderer = new MessageTableCellRenderer();
}
