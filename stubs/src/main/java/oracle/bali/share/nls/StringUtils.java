/* Stand-in for the host IDE's oracle.bali.share.nls.StringUtils (the real one is not available): only the members this project calls. */
package oracle.bali.share.nls;

/**
 * Labels whose text carries a mnemonic marker (an ampersand).
 */
public class StringUtils {

    /**
     * The label text with its mnemonic marker removed.
     */
    public static String stripMnemonic(String text) {
        throw new UnsupportedOperationException("StringUtils.stripMnemonic: stand-in not written yet (issue 5)");
    }

    /**
     * The key code of the character the mnemonic marker marks, or KeyEvent.VK_UNDEFINED.
     */
    public static int getMnemonicKeyCode(String text) {
        throw new UnsupportedOperationException("StringUtils.getMnemonicKeyCode: stand-in not written yet (issue 5)");
    }
}
