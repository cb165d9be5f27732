/*
 * Draws columns 0 to 2 with the default label renderer. Any later column gets a new read-only,
 * word-wrapping five-row text area, created fresh for every cell painted.
 */
package oracle.olapdv.app;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.table.DefaultTableCellRenderer;

//table cell renderer for report messages
public class AllMessageTableCellRenderer extends DefaultTableCellRenderer{

	 public Component getTableCellRendererComponent(
             final JTable table, Object value, boolean isSelected,
             boolean hasFocus, int row, int column) 
	{
	// Later columns are cast to String, so their values must be strings or null.
	if (column < 3)
			return super.getTableCellRendererComponent(
		            table, value, isSelected, hasFocus, row, column);
		
		//message column is shown as wrapped text
		return new MyAllMessageCellRendererComponent((String)value);
		
	}
	
	protected static class MyAllMessageCellRendererComponent extends JTextArea{
		public MyAllMessageCellRendererComponent(String value){
			jbinit(value);
		}
		
		private void jbinit(String value){
			// Five rows set the area's preferred height, and one column keeps its preferred width
			// minimal.
			setRows(5);
			setColumns(1);
			setEditable(false);
			this.setWrapStyleWord(true);
			this.setLineWrap(true);
			setText(value);
		}
	}
}
