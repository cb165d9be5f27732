/* Stand-in for the workspace manager's oracle.olap.app.ui.MultiLineTextArea (the real one is not available): only the members this project calls. */
package oracle.olap.app.ui;

import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JTextArea;
import javax.swing.UIManager;

/**
 * A read-only notice that looks like a label and wraps its text at word ends, within whatever
 * width its container gives it.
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

    // A wrapped JTextArea would ask for the width it was last laid out at; ask for none.
    public Dimension getMinimumSize() {
        return new Dimension(0, super.getMinimumSize().height);
    }

    public Dimension getPreferredSize() {
        return new Dimension(0, super.getPreferredSize().height);
    }
}
