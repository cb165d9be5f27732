/* Stand-in for the workspace manager's oracle.olap.util.ButtonMenu (the real one is not available): only the members this project calls. */
package oracle.olap.util;

import java.util.List;

import javax.swing.Icon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JToggleButton;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * A toggle button that, pressed, pops up its menu items below itself; it is released when the
 * menu closes.
 */
public class ButtonMenu extends JToggleButton {

    private final JPopupMenu popup = new JPopupMenu();

    private ButtonMenu(String text, Icon icon) {
        super(text, icon);
    }

    /**
     * A button with the text and icon that pops up the given menu items, which it takes over.
     */
    public static ButtonMenu createButtonMenu(String text, Icon icon, List<? extends JMenuItem> items) {
        final ButtonMenu button = new ButtonMenu(text, icon);
        for (JMenuItem item : items) {
            button.popup.add(item);
        }
        button.addActionListener(e -> {
            if (button.isSelected()) {
                button.popup.show(button, 0, button.getHeight());
            }
        });
        button.popup.addPopupMenuListener(new PopupMenuListener() {
            public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
            }

            public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
                button.setSelected(false);
            }

            public void popupMenuCanceled(PopupMenuEvent e) {
            }
        });
        return button;
    }
}
