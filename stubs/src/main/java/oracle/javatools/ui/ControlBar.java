/* Stand-in for the host IDE's oracle.javatools.ui.ControlBar (the real one is not available): only the members this project calls. */
package oracle.javatools.ui;

import java.awt.FlowLayout;

import javax.swing.JPanel;

/**
 * A strip of controls laid out left to right.
 */
public class ControlBar extends JPanel {

    public ControlBar() {
        super(new FlowLayout(FlowLayout.LEFT, 4, 0));
        setOpaque(false);
    }
}
