package oracle.olapdv;

import oracle.ide.Addin;

/**
 * Addin file for OLAPDV extension.This is main entry point of the extension.
 */
public final class OLAPDVAddin implements Addin {

    /**
     * The IDE creates this class itself. The constructor keeps no state, and initialize does no
     * work.
     */
    public OLAPDVAddin() {
        // We do not need construct.
    }

    /**
     * Entry point of the extension.
     */
    public void initialize() {
        // Nothing to do
    }
}
