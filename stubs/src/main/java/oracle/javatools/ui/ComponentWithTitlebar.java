/* Stand-in for the host IDE's oracle.javatools.ui.ComponentWithTitlebar (the real one is not available): only the members this project calls. */
package oracle.javatools.ui;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * A component under a title strip that holds a label on the left and a control bar on the right;
 * the component takes the rest of the space.
 */
public class ComponentWithTitlebar extends JPanel {

    private final JPanel titlebar = new JPanel(new BorderLayout());
    private JComponent component;

    public ComponentWithTitlebar() {
        super(new BorderLayout());
        titlebar.setBackground(UIManager.getColor("InternalFrame.inactiveTitleBackground"));
        titlebar.setBorder(BorderFactory.createEmptyBorder(2, 4, 2, 4));
        add(titlebar, BorderLayout.NORTH);
    }

    public void setLabel(JLabel label) {
        titlebar.add(label, BorderLayout.WEST);
    }

    public void setControlBar(ControlBar controlBar) {
        titlebar.add(controlBar, BorderLayout.EAST);
    }

    /**
     * The main component, which takes the space below the title strip.
     */
    public void setComponent(JComponent component) {
        if (this.component != null) {
            remove(this.component);
        }
        this.component = component;
        add(component, BorderLayout.CENTER);
    }
}
