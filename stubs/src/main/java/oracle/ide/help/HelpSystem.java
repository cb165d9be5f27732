/* Stand-in for the host IDE's oracle.ide.help.HelpSystem (the real one is not available): only the members this project calls. */
package oracle.ide.help;

import java.awt.Component;
import java.awt.Dialog;
import java.io.IOException;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;

import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.text.Document;

/**
 * Help topics registered on components; a topic is the page help/<topicId>.html on the class
 * path. Also used by the standalone program.
 */
public class HelpSystem {

    private static final HelpSystem INSTANCE = new HelpSystem();

    private final Map<Component, String> topics = new WeakHashMap<Component, String>();
    private JFrame window;
    private JEditorPane page;

    /**
     * The shared help system; never null.
     */
    public static HelpSystem getHelpSystem() {
        return INSTANCE;
    }

    /**
     * Associates a help topic with the component; a later call for the same component replaces it.
     */
    public void registerTopic(JComponent component, String topicId) {
        topics.put(component, topicId);
    }

    /**
     * Shows, in the help window, the topic registered on the component or on its nearest
     * registered parent.
     */
    public void showHelp(JComponent component) {
        String topicId = null;
        for (Component c = component; c != null && topicId == null; c = c.getParent()) {
            topicId = topics.get(c);
        }
        if (topicId == null) {
            throw new IllegalStateException("No help topic is registered for " + component.getClass().getName());
        }
        String resource = "help/" + topicId + ".html";
        URL url = HelpSystem.class.getClassLoader().getResource(resource);
        if (url == null) {
            throw new IllegalStateException("No help page " + resource);
        }
        showPage(url);
    }

    private void showPage(URL url) {
        if (window == null) {
            page = new JEditorPane();
            page.setEditable(false);
            page.addHyperlinkListener(e -> {
                if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED && e.getURL() != null) {
                    showPage(e.getURL());
                }
            });
            window = new JFrame("Help");
            // The window takes the page's title once the page has loaded.
            page.addPropertyChangeListener("page", e -> {
                Object title = page.getDocument().getProperty(Document.TitleProperty);
                window.setTitle(title != null ? title.toString() : "Help");
            });
            // Help stays usable while a modal dialog of the tool is open.
            window.setModalExclusionType(Dialog.ModalExclusionType.APPLICATION_EXCLUDE);
            window.getContentPane().add(new JScrollPane(page));
            window.setSize(640, 560);
            window.setLocationByPlatform(true);
        }
        try {
            page.setPage(url);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read help page " + url, e);
        }
        window.setVisible(true);
        window.toFront();
    }
}
