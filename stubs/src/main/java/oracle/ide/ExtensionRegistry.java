/* Stand-in for the host IDE's oracle.ide.ExtensionRegistry (the real one is not available): only the members this project calls. */
package oracle.ide;

import javax.ide.extension.Extension;

/**
 * The registry of the extensions the host IDE has loaded.
 */
public class ExtensionRegistry {

    public static ExtensionRegistry getExtensionRegistry() {
        throw new UnsupportedOperationException("ExtensionRegistry.getExtensionRegistry: stand-in not written yet (issue 5)");
    }

    /**
     * The extension that the given class loader loaded; the caller does not check for null.
     */
    public Extension findExtensionByClassLoader(ClassLoader loader) {
        throw new UnsupportedOperationException("ExtensionRegistry.findExtensionByClassLoader: stand-in not written yet (issue 5)");
    }
}
