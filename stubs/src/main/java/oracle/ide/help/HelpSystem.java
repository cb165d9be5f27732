/* Stand-in for the host IDE's oracle.ide.help.HelpSystem (the real one is not available): only the members this project calls. */
package oracle.ide.help;

import javax.swing.JComponent;

/**
 * Help topics registered on components. Also used by the standalone program.
 */
public class HelpSystem {

    /**
     * The shared help system; never null.
     */
    public static HelpSystem getHelpSystem() {
        throw new UnsupportedOperationException("HelpSystem.getHelpSystem: stand-in not written yet (issue 5)");
    }

    /**
     * Associates a help topic with the component; a later call for the same component replaces it.
     */
    public void registerTopic(JComponent component, String topicId) {
        throw new UnsupportedOperationException("HelpSystem.registerTopic: stand-in not written yet (issue 5)");
    }

    /**
     * Shows the topic registered on the component.
     */
    public void showHelp(JComponent component) {
        throw new UnsupportedOperationException("HelpSystem.showHelp: stand-in not written yet (issue 5)");
    }
}
