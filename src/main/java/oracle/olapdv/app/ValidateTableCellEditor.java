package oracle.olapdv.app;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;

/**
 * Editor for validation cells that shows the value with a "..." button that drills to detail.
 */
public class ValidateTableCellEditor extends AbstractCellEditor implements TableCellEditor {

  /**
    * Default Constructor
    * @param parentComponent - The parent "holder" that this panel lives in 
    * @param validatePanel - The ValidatePanel we are using
    */
  public ValidateTableCellEditor(Component parentComponent, ValidatePanel validatePanel) {
    super();
    this.parentComponent = parentComponent;
    this.validatePanel = validatePanel;
  } // constructor


  // This method is used to get the editors-component.
  public Component getTableCellEditorComponent(JTable table,
                                               Object value, 
                                               boolean isSelected, 
                                               int row, 
                                               int column) { 
    currentRow = row;
    currentColumn = column;
    // No editor component is returned, so the panel built in this class is never shown in the
    // table.
    return null;
  } // getTableCellEditorComponent


  public void setValidateTable(ValidateTable vt) {

    validateTable = vt;

  } // setValidateTable


  public Object getCellEditorValue() {

    // The text is read back from the table at currentRow and currentColumn, the cell last given
    // to getTableCellEditorComponent, not from the text field.
    return ((MyTableCellEditorComponent)component).getText();
  } // getCellEditorValue


  public boolean isCellEditable(EventObject anEvent) {
    if (anEvent instanceof MouseEvent) { 
      // Any click count of one or more starts editing, so a single click is enough.
      return ((MouseEvent)anEvent).getClickCount() >= 1;
    }
    return true;
  } // isCellEditable



  //
  // -- Private Portion of Class --
  //

  // A specialized editor component for table cells.

  private class MyTableCellEditorComponent extends JPanel {

    public MyTableCellEditorComponent () {
      super();
      jbinit();
    }


    private void jbinit() {

      this.setLayout(new GridBagLayout());
      GridBagConstraints gbc =  new GridBagConstraints();


      // The text field spans three grid cells and takes all extra width; the button after it takes
      // none.
      gbc.gridx = GridBagConstraints.RELATIVE;
      gbc.gridy = 0;
      gbc.gridheight = 1;
      gbc.gridwidth = 3;
      gbc.anchor = GridBagConstraints.WEST;
      gbc.insets = new Insets(0,0,0,0);
      gbc.weightx = 1;
      gbc.weighty = 1;
      gbc.fill = GridBagConstraints.HORIZONTAL;
      textField.setEditable(false); // don't let them type into the cells directly
      this.add(textField,gbc);

      gbc.weightx = 0;
      gbc.gridwidth = 1;
      this.add(drillCellButton,gbc);
      drillCellButton.addActionListener(new ActionListener() {
          // A button press calls drillToDetail on the panel passed to the constructor; that panel
          // must not be null.
          public void actionPerformed(ActionEvent e) {validatePanel.drillToDetail();}}); 

    } // jbinit

    public String getText() {

      return (String)validateTable.getValueAt(currentRow,currentColumn);

    } // getText

    public void setText(String text) {

      textField.setText(text);
    }

    JTextField textField = new JTextField();
    JButton drillCellButton = new JButton("...");

  } // MyTableCellEditorComponent 

  //
  // -- instance variables --
  //
  JComponent component = new MyTableCellEditorComponent();
  ValidateTable validateTable;
  ValidatePanel validatePanel;
  Component parentComponent;
  int currentRow;
  int currentColumn;

} // ValidateTableCellEditor
