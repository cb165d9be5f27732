/*
 * Serves strings, images, icons, integers and formatted text by key from one fixed resource
 * bundle, every static method delegating to a single shared instance.
 */
package oracle.olapdv;

import java.awt.Image;
import java.util.ResourceBundle;

import javax.swing.Icon;

import oracle.dbtools.raptor.utils.MessagesBase;

public class OLAPDVImagesArb extends MessagesBase {


    public static final String EXTENSION_NAME = "EXTENSION_NAME";

    /**
     * Keys for the static getters; the image or text for each comes from the bundle.
     */
    public static final String BUSINESS_MODEL_ICON = "BUSINESS_MODEL_ICON";
    public static final String REFRESH_ICON = "REFRESH_ICON";
    public static final String SUCCESS_ICON = "SUCCESS_ICON";

    public static final String REPORT_NODE_ICON = "REPORT_NODE_ICON";
    public static final String WARNING_ICON = "WARNING_ICON";
    public static final String ERROR_ICON = "ERROR_ICON";
    public static final String NOREPORT_ICON = "NOREPORT_ICON";


    private static final String BUNDLE_NAME = "oracle.olapdv.OLAPDVImagesArb";

    /**
     * Created once when the class loads, and the private constructor allows no other, so all
     * static methods read the same bundle.
     */
    private static final OLAPDVImagesArb INSTANCE = new OLAPDVImagesArb();

    private OLAPDVImagesArb() {
        super(BUNDLE_NAME, OLAPDVImagesArb.class.getClassLoader());
    }

    public static ResourceBundle getBundle() {
        return INSTANCE.getResourceBundle();
    }

    public static String getString(String key) {
        return INSTANCE.getStringImpl(key);
    }

    public static String get(String key) {
        // Returns exactly what getString returns for the same key.
        return getString(key);
    }

    public static Image getImage(String key) {
        return INSTANCE.getImageImpl(key);
    }

    /**
     * formatImpl fills the placeholders of the bundle text under key with args.
     */
    public static String format(String key, Object... args) {
        return INSTANCE.formatImpl(key, args);
    }

    public static Icon getIcon(String key) {
        return INSTANCE.getIconImpl(key);
    }

    public static Integer getInteger(String key) {
        return INSTANCE.getIntegerImpl(key);
    }
}
