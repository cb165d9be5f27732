/* Stand-in for the host IDE's oracle.dbtools.raptor.utils.MessagesBase (the real one is not available): only the members this project calls. */
package oracle.dbtools.raptor.utils;

import java.awt.Image;
import java.util.ResourceBundle;

import javax.swing.Icon;

/**
 * Base of a message catalog backed by one resource bundle.
 */
public abstract class MessagesBase {

    private final String bundleName;
    private final ClassLoader loader;

    protected MessagesBase(String bundleName, ClassLoader loader) {
        this.bundleName = bundleName;
        this.loader = loader;
    }

    protected ResourceBundle getResourceBundle() {
        throw new UnsupportedOperationException("MessagesBase.getResourceBundle: stand-in not written yet (issue 5)");
    }

    protected String getStringImpl(String key) {
        throw new UnsupportedOperationException("MessagesBase.getStringImpl: stand-in not written yet (issue 5)");
    }

    /**
     * The pattern for the key with the arguments filled in, in order.
     */
    protected String formatImpl(String key, Object... args) {
        throw new UnsupportedOperationException("MessagesBase.formatImpl: stand-in not written yet (issue 5)");
    }

    /**
     * The image at the class-path resource path the bundle gives for the key; never null.
     */
    protected Image getImageImpl(String key) {
        throw new UnsupportedOperationException("MessagesBase.getImageImpl: stand-in not written yet (issue 5)");
    }

    protected Icon getIconImpl(String key) {
        throw new UnsupportedOperationException("MessagesBase.getIconImpl: stand-in not written yet (issue 5)");
    }

    protected Integer getIntegerImpl(String key) {
        throw new UnsupportedOperationException("MessagesBase.getIntegerImpl: stand-in not written yet (issue 5)");
    }
}
