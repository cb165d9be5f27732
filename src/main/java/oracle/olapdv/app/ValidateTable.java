package oracle.olapdv.app;

import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

import oracle.javatools.ui.table.GenericTable;

/**
 * A table whose first column is drawn as a status icon rather than text.
 */
public class ValidateTable extends GenericTable {

  public ValidateTable(TableModel tableModel) {
    super(tableModel);  
  } // constructor

  // override the getCellRenderer method (which is used for non-column specific renderer)
  public TableCellRenderer getCellRenderer(int row, int column) {

    if (column == 0) {
      // A new renderer is created on each call for column 0; all other columns use the default
      // renderer.
      return new ValidateTableCellRenderer(); 
    } else
      return super.getCellRenderer(row,column);
   
  } // getCellRenderer
  

} // ValidateTable
