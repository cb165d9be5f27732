/*
 * Read-only cell editor for the message columns. getTableCellEditorComponent records the edited
 * row and column and returns a non-editable wrapping text area. getCellEditorValue then reads the
 * text back from reportTable at that position, so setReportTable must be called before an edit
 * ends.
 */
package oracle.olapdv.app;

import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.table.TableCellEditor;

public class AllMessageTableCellEditor extends AbstractCellEditor implements TableCellEditor{
	
	JTable reportTable;
	AllReportPanel allReportPanel;
	Component parentComponent;
	int currentRow;
	int currentColumn;
	
	public AllMessageTableCellEditor(AllReportPanel pAllReportPanel){
		allReportPanel=pAllReportPanel;
	}
	
	public Component getTableCellEditorComponent(JTable table, Object value,
            boolean isSelected,
            int row,
            int column){
		
		// only the message column (3 and beyond) gets an editor
		if (column < 3) return null;

		// These feed getText, which returns the table's current value rather than whatever text
		// the area holds.
		currentRow=row; currentColumn=column;
		
		component = new MyTableCellEditorComponent((String) value);
		return component;
	}
	
	/**
	 * Replaced on each editor request; getCellEditorValue uses the latest one and stays null until
	 * the first request.
	 */
	MyTableCellEditorComponent component;
	
	public void setReportTable(JTable reportTable){	
		this.reportTable=reportTable;		
	}
	
	public Object getCellEditorValue(){			
		return (component.getText());
	}

	private class MyTableCellEditorComponent extends JTextArea{
		public MyTableCellEditorComponent(String aValue){
			jbinit(aValue);
		}
	
		private void jbinit(String aValue){
			setEditable(false);
			this.setWrapStyleWord(true);
			this.setLineWrap(true);
			setText(aValue);
		}	
		
		//the text always comes from the report table cell being edited
		public String getText(){
			return (String)reportTable.getValueAt(currentRow, currentColumn);
		}
	}

}
