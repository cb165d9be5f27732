/*
 * A text field whose document filters every insert, either upper-casing it or keeping only its
 * digits, and rejects an insert that would push the text past a maximum length. The filter mode
 * and maximum are read on each insert, so changing them later affects only later input. The rules
 * apply only when the field builds its own document; a Document passed to the constructor is used
 * in its place without filtering.
 */
package oracle.olapdv.app;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

public class RestrictedTextField extends JTextField {
  public static final int NONE = 0;
  public static final int UPPER_CASE = 1;
  public static final int DIGITS = 2;

  private int m_filter = NONE;
  private int m_maxlen = Integer.MAX_VALUE;

  public RestrictedTextField() {
    super();
  }

  public RestrictedTextField(int columns) {
    super(columns);
  }
  
  public RestrictedTextField(String text) {
    super(text);
  }
  
  public RestrictedTextField(String text, int columns) {
    super(text, columns);
  }
  
  public RestrictedTextField(Document doc, String text, int columns) {
    super(doc, text, columns);
  }

  public void setFilterMode(int filter) {
    m_filter = filter;
  }

  public void setMaximumLength(int length) {
    m_maxlen = length;
  }
  
  protected Document createDefaultModel() {
    return new RestrictedDocument();
  }
  
  class RestrictedDocument extends PlainDocument {
    public void insertString(int offset, String str, AttributeSet s)
	throws BadLocationException {
      if (str == null) {
	return;
      }

      // Any mode other than UPPER_CASE or DIGITS leaves the text unchanged.
      if (m_filter == UPPER_CASE) {
        char[] ca = str.toCharArray();
        for (int i = 0;i < ca.length; i++) {
          ca[i] = Character.toUpperCase(ca[i]);
        }
        str = new String(ca);
      } else if (m_filter == DIGITS) {
        // The buffer is sized for the worst case, and j counts the digits kept, so "a1b2" becomes
        // "12".
        char[] buf = new char[str.length()];
	int j = 0;
	for (int i=0;i<str.length();i++) {
          if (Character.isDigit(str.charAt(i))) {
            buf[j++] = str.charAt(i);
          }
        }
        str = new String(buf, 0, j);
      }

      // The whole insert is dropped, not truncated, and the length is checked after filtering.
      // With a maximum of 5 and 3 characters present, pasting "123" adds nothing, while pasting
      // "1a2b" in digit mode adds "12".
      if ((getLength()+str.length()) <= m_maxlen) {
	super.insertString(offset, str, s);
      }
    }
  }
}
