/* Stand-in for the host IDE's javax.ide.extension.Extension (the real one is not available): only the members this project calls. */
package javax.ide.extension;

/**
 * A loaded extension as the host IDE describes it.
 */
public interface Extension {

    String getName();

    /**
     * The version; the project only calls toString on it.
     */
    Object getVersion();
}
