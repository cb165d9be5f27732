/*
 * Modeless dialog shell with a title, owned by either a frame or another dialog.
 */
package oracle.olapdv.app;

import javax.swing.JDialog;
import javax.swing.JFrame;

public class NewModelDialog extends JDialog {
    public NewModelDialog(JFrame frame, String title) {
        super(frame, title);
    }

    public NewModelDialog(JDialog dialog, String title) {
        super(dialog, title);
    }
}
