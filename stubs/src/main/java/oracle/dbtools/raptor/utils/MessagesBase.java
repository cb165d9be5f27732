/* Stand-in for the host IDE's oracle.dbtools.raptor.utils.MessagesBase (the real one is not available): only the members this project calls. */
package oracle.dbtools.raptor.utils;

import java.awt.Image;
import java.awt.Toolkit;
import java.net.URL;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Base of a message catalog backed by one resource bundle, loaded when the catalog is made.
 */
public abstract class MessagesBase {

    private final ResourceBundle bundle;
    private final ClassLoader loader;

    protected MessagesBase(String bundleName, ClassLoader loader) {
        this.loader = loader;
        this.bundle = ResourceBundle.getBundle(bundleName, Locale.getDefault(), loader);
    }

    protected ResourceBundle getResourceBundle() {
        return bundle;
    }

    protected String getStringImpl(String key) {
        return bundle.getString(key);
    }

    /**
     * The pattern for the key with the arguments filled in, in order.
     */
    protected String formatImpl(String key, Object... args) {
        return MessageFormat.format(getStringImpl(key), args);
    }

    /**
     * The image at the class-path resource the bundle names for the key; a missing resource fails.
     */
    protected Image getImageImpl(String key) {
        String path = getStringImpl(key);
        URL url = loader.getResource(path);
        if (url == null) {
            throw new IllegalStateException("No image resource " + path + " for key " + key);
        }
        return Toolkit.getDefaultToolkit().getImage(url);
    }

    protected Icon getIconImpl(String key) {
        return new ImageIcon(getImageImpl(key));
    }

    protected Integer getIntegerImpl(String key) {
        return Integer.valueOf(getStringImpl(key).trim());
    }
}
