/* Stand-in for the host IDE's oracle.ide.Ide (the real one is not available): only the members this project calls. */
package oracle.ide;

import java.awt.Frame;

/**
 * Static access to the host IDE.
 */
public class Ide {

    /**
     * The IDE's main window; never null.
     */
    public static Frame getMainWindow() {
        throw new UnsupportedOperationException("Ide.getMainWindow: stand-in not written yet (issue 5)");
    }
}
