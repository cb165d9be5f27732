package oracle.olapdv.csv;

import javax.swing.JDialog;
import javax.swing.JFrame;

/**
 * Dialog for exporting a model to a CSV file.
 *
 */
public class ExportCSVDialog extends JDialog {
  
  /**
   * Only forwards the parent and title to JDialog.
   */
  public ExportCSVDialog (JFrame parent, String title) {
    super (parent, title);
  }

  public ExportCSVDialog (JDialog parent, String title) {
    super (parent, title);
  }

}
