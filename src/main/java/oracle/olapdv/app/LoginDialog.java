/*
 * A JDialog owned by the given frame, adding nothing else.
 */
package oracle.olapdv.app;

import javax.swing.JDialog;
import javax.swing.JFrame;

public class LoginDialog extends JDialog {
    public LoginDialog(JFrame frame) {
        super(frame);
    }
}
