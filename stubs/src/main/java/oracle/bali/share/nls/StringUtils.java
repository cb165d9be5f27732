/* Stand-in for the host IDE's oracle.bali.share.nls.StringUtils (the real one is not available): only the members this project calls. */
package oracle.bali.share.nls;

/**
 * Labels whose text carries a mnemonic marker: an ampersand marks the next letter, and a doubled
 * ampersand stands for a literal one.
 */
public class StringUtils {

    /**
     * The label text with its mnemonic marker removed and each "&&" turned into "&".
     */
    public static String stripMnemonic(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '&' && i + 1 < text.length()) {
                // Keep the character after the marker; a doubled marker keeps one ampersand.
                i++;
                c = text.charAt(i);
            }
            sb.append(c);
        }
        return sb.toString();
    }

    /**
     * The key code of the character the mnemonic marker marks, or KeyEvent.VK_UNDEFINED (0).
     */
    public static int getMnemonicKeyCode(String text) {
        int pos = mnemonicIndex(text);
        if (pos < 0) {
            return 0;
        }
        return java.awt.event.KeyEvent.getExtendedKeyCodeForChar(text.charAt(pos));
    }

    /**
     * The index of the character after the first single "&", or -1.
     */
    private static int mnemonicIndex(String text) {
        if (text == null) {
            return -1;
        }
        for (int i = 0; i + 1 < text.length(); i++) {
            if (text.charAt(i) == '&') {
                if (text.charAt(i + 1) != '&') {
                    return i + 1;
                }
                i++;
            }
        }
        return -1;
    }
}
