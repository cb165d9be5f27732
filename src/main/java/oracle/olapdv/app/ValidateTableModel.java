/*
 * Table model that only hands the row data and column names to DefaultTableModel.
 */
package oracle.olapdv.app;

import javax.swing.table.DefaultTableModel;

public class ValidateTableModel extends DefaultTableModel {

  /**
    * ValidateTableModel - Default constructor
    */
  public ValidateTableModel( Object[][] tableData,
    String[] columnNames) {

    super(tableData,columnNames);

  } // constructor

} // ValidateTableModel
