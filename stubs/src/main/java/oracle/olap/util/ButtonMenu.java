/* Stand-in for the workspace manager's oracle.olap.util.ButtonMenu (the real one is not available): only the members this project calls. */
package oracle.olap.util;

import java.util.List;

import javax.swing.Icon;
import javax.swing.JMenuItem;
import javax.swing.JToggleButton;

/**
 * A button that pops up a menu when pressed.
 */
public class ButtonMenu extends JToggleButton {

    /**
     * A button with the text and icon that pops up the given menu items.
     */
    public static ButtonMenu createButtonMenu(String text, Icon icon, List<? extends JMenuItem> items) {
        throw new UnsupportedOperationException("ButtonMenu.createButtonMenu: stand-in not written yet (issue 5)");
    }
}
