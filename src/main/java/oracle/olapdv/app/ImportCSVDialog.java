/*
 * Modeless dialog shell for the CSV file choice, owned by a frame or a dialog; ImportCSVPanel
 * disposes it on OK or Cancel.
 */
package oracle.olapdv.app;

import javax.swing.JDialog;
import javax.swing.JFrame;

public class ImportCSVDialog extends JDialog {
  ImportCSVDialog(JDialog dialog,
                  String title) {
    super(dialog, title);
  }

  ImportCSVDialog(JFrame frame,
                  String title) {
    super(frame, title);
  }
}
