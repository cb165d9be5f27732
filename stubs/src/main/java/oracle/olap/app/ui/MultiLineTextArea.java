/* Stand-in for the workspace manager's oracle.olap.app.ui.MultiLineTextArea (the real one is not available): only the members this project calls. */
package oracle.olap.app.ui;

import javax.swing.BorderFactory;
import javax.swing.JTextArea;
import javax.swing.UIManager;

/**
 * A read-only notice that looks like a label and wraps its text at word ends.
 */
public class MultiLineTextArea extends JTextArea {

    public MultiLineTextArea(String text) {
        super(text);
        setEditable(false);
        setFocusable(false);
        setLineWrap(true);
        setWrapStyleWord(true);
        setOpaque(false);
        setFont(UIManager.getFont("Label.font"));
        setBorder(BorderFactory.createEmptyBorder());
    }
}
