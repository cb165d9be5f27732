/*
 * Modal dialog shell with a title and no content of its own, owned by either a frame or another
 * dialog.
 */
package oracle.olapdv.app;

import javax.swing.JDialog;
import javax.swing.JFrame;

public class CreateModelDialog extends JDialog {
  public CreateModelDialog(JFrame frame,
                           String title) {
    super(frame, title, true);
  }

  public CreateModelDialog(JDialog dialog,
                           String title) {
    super(dialog, title, true);
  }
}
