/* Stand-in for the workspace manager's oracle.olap.app.ui.MultiLineTextArea (the real one is not available): only the members this project calls. */
package oracle.olap.app.ui;

import javax.swing.JTextArea;

/**
 * A read-only notice that wraps over several lines.
 */
public class MultiLineTextArea extends JTextArea {

    public MultiLineTextArea(String text) {
        super(text);
    }
}
