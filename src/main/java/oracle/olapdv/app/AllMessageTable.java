/*
 * Table over a DefaultTableModel that draws column 3 with one shared wrapped-text
 * AllMessageTableCellRenderer and leaves every other column to the default renderer.
 */
package oracle.olapdv.app;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

public class AllMessageTable extends JTable{

	public AllMessageTable(DefaultTableModel dtm) {
		super(dtm);
	}
	
	AllMessageTableCellRenderer m_messageTableCellRenderer = 
		new AllMessageTableCellRenderer();

	public TableCellRenderer getCellRenderer(int row, int column) {
		// column 3 holds the messages
		if (column == 3){
			return m_messageTableCellRenderer;
		}
		return super.getCellRenderer(row, column);
	}
	  	
}
