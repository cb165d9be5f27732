/* Stand-in for the host IDE's oracle.javatools.ui.ComponentWithTitlebar (the real one is not available): only the members this project calls. */
package oracle.javatools.ui;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A component under a title strip that holds a label and a control bar.
 */
public class ComponentWithTitlebar extends JPanel {

    public ComponentWithTitlebar() {
        super();
    }

    public void setLabel(JLabel label) {
        throw new UnsupportedOperationException("ComponentWithTitlebar.setLabel: stand-in not written yet (issue 5)");
    }

    public void setControlBar(ControlBar controlBar) {
        throw new UnsupportedOperationException("ComponentWithTitlebar.setControlBar: stand-in not written yet (issue 5)");
    }

    /**
     * The main component, which takes the space below the title strip.
     */
    public void setComponent(JComponent component) {
        throw new UnsupportedOperationException("ComponentWithTitlebar.setComponent: stand-in not written yet (issue 5)");
    }
}
