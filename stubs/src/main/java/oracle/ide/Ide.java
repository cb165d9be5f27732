/* Stand-in for the host IDE's oracle.ide.Ide (the real one is not available): only the members this project calls. */
package oracle.ide;

import java.awt.Frame;

/**
 * Static access to the host IDE.
 */
public class Ide {

    private static Frame mainWindow;

    /**
     * The IDE's main window, as the host's start set it.
     */
    public static Frame getMainWindow() {
        return mainWindow;
    }

    /**
     * Called once by the host's start when its main window exists.
     */
    public static void setMainWindow(Frame frame) {
        mainWindow = frame;
    }
}
