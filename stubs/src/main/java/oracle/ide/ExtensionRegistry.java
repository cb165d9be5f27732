/* Stand-in for the host IDE's oracle.ide.ExtensionRegistry (the real one is not available): only the members this project calls. */
package oracle.ide;

import java.io.InputStream;
import java.net.URL;

import javax.ide.extension.Extension;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;

/**
 * The registry of the extensions the host IDE has loaded; each is described by the
 * META-INF/extension.xml its class loader holds.
 */
public class ExtensionRegistry {

    private static final ExtensionRegistry INSTANCE = new ExtensionRegistry();

    public static ExtensionRegistry getExtensionRegistry() {
        return INSTANCE;
    }

    /**
     * The extension that the given class loader loaded, read from its manifest; a loader without
     * one fails, as the caller does not check for null.
     */
    public Extension findExtensionByClassLoader(ClassLoader loader) {
        URL url = loader.getResource("META-INF/extension.xml");
        if (url == null) {
            throw new IllegalStateException("No META-INF/extension.xml in the class loader " + loader);
        }
        try (InputStream in = url.openStream()) {
            Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
            final String name = root.getElementsByTagName("name").item(0).getTextContent().trim();
            final String version = root.getAttribute("version");
            return new Extension() {
                public String getName() {
                    return name;
                }

                public Object getVersion() {
                    return version;
                }
            };
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read the extension manifest " + url, e);
        }
    }
}
