/*
 * Shows a cell as an icon with no text. An ImageIcon value is shown as it is, a null value gets
 * the success image, and any other value gets the error image. Both images are loaded through
 * MiscUtils on first use and kept for later calls.
 */
package oracle.olapdv.app;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import oracle.olapdv.util.MiscUtils;

public class ValidateTableCellRenderer extends DefaultTableCellRenderer {
  private ImageIcon m_successIcon = null;
  private ImageIcon m_errorIcon = null;
  
  public Component getTableCellRendererComponent( JTable table,
                                                  Object value,
                                                  boolean isSelected,
                                                  boolean hasFocus,
                                                  int row,
                                                  int column) {
    super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

    MiscUtils utils = new MiscUtils();
    // Each image is loaded only while its field is still null, so one renderer object loads it at
    // most once.
    if ( m_successIcon == null )
    {
      m_successIcon = utils.getImage("/images/ok.gif");
    }
    if ( m_errorIcon == null )
    {
      m_errorIcon = utils.getImage("/images/error.gif");
    }
    if (value instanceof ImageIcon)
      setIcon((ImageIcon)value);
    else if ( value == null ) {
      setIcon(m_successIcon); 
    }
    else
      setIcon(m_errorIcon);

    // The superclass call above sets the value's text; clearing it leaves only the icon in the
    // cell.
    setText("");
    return this;

  } // getTableCellRendererComponent
} // ValidateTableCellRenderer
