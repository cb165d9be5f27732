/* Stand-in for the host IDE's oracle.javatools.ui.ControlBar (the real one is not available): only the members this project calls. */
package oracle.javatools.ui;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

/**
 * A strip of controls laid out left to right; a narrow strip shrinks the controls that can
 * shrink, such as text fields.
 */
public class ControlBar extends JPanel {

    public ControlBar() {
        setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
        setOpaque(false);
    }
}
