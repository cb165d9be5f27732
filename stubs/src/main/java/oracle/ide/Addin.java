/* Stand-in for the host IDE's oracle.ide.Addin (the real one is not available): only the members this project calls. */
package oracle.ide;

/**
 * An extension's entry point; the host creates it and calls initialize.
 */
public interface Addin {

    void initialize();
}
