package oracle.olapdv.app;

import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * Cell editor for the model table; it provides no editing component.
 */
public class ModelTableCellEditor
    extends AbstractCellEditor
    implements TableCellEditor
{
	/**
	 * Returning null means no editing component is ever placed in a cell.
	 */
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
	{
	    return null;
	}

    public Object getCellEditorValue()
    {
        return null;
    }

}
