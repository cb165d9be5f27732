/*
 * Modeless dialog shell, owned by a frame or a dialog, that ImportModelPanel disposes on Cancel or
 * on a successful OK.
 */
package oracle.olapdv.app;

import javax.swing.JDialog;
import javax.swing.JFrame;

public class ImportModelDialog extends JDialog {
  public ImportModelDialog(JFrame frame,
                           String title) {
    super(frame, title);
  }

  public ImportModelDialog(JDialog dialog,
                           String title) {
    super(dialog, title);
  }
}
