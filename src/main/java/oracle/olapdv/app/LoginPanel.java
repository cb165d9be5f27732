/*
 * Collects a user name, password and connection string into a three-slot String array that the
 * caller supplies and reads back afterwards. Slots 0 and 2 prefill the user name and connection
 * fields. OK writes all three fields back into the array and disposes the dialog. Cancel sets
 * every slot to null and disposes it, so after the dialog closes the caller can tell a cancel by
 * the null entries. Enter pressed in a text field or on a focused button starts the matching
 * action.
 */
package oracle.olapdv.app;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

import oracle.olapdv.OLAPDVArb;

/**
 * This panel allows the user to enter a user name, password,
 * and a connection (sid) string in order to log into a database.
 *
 */
public class LoginPanel extends JPanel {
    /**
     * loginDetails needs at least three elements: 0 user name, 1 password, 2 connection string.
     * The panel keeps this same array reference and writes its results into it.
     */
    public LoginPanel(JDialog dialog, String[] loginDetails) {
        super();
        m_loginDialog = dialog;
        m_loginDetails = loginDetails;
        jbinit();
    }

    /**
     * A single GridBagConstraints is reused for every row, and settings carry over from one add to
     * the next, so each row resets gridwidth, fill and weightx before adding.
     */
    private void jbinit() {
        setLayout(new GridBagLayout());
        setBackground(Color.WHITE);

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridheight = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.weightx = 1;
        gridBagConstraints.weighty = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(5, 5, 10, 5);
        // gridy goes up before the first add, so rows run 1 header, 2 user name, 3 password, 4
        // connection string, 5 format hint, 6 filler and 8 buttons. GridBagLayout collapses the
        // empty rows 0 and 7.
        gridBagConstraints.gridy++;

        // The header spans both columns and has a larger bottom inset of 10 to set it apart from
        // the fields.
        add(new JLabel(OLAPDVArb.getString("PROVIDE_THE_LOGIN_INFORMATION")),
                gridBagConstraints);

        // First field
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        gridBagConstraints.gridy++;
        gridBagConstraints.gridwidth = 1;
        gridBagConstraints.gridx = 0;
        gridBagConstraints.fill = GridBagConstraints.NONE;
        gridBagConstraints.weightx = 0;
        add(new JLabel(OLAPDVArb.getString("USERNAME")), gridBagConstraints);

        gridBagConstraints.gridx = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1;
        m_userNameField = new RestrictedTextField();
        // setMaximumLength receives 30 for the user name; the connection string field below gets
        // 80.
        m_userNameField.setMaximumLength(30);
        add(m_userNameField, gridBagConstraints);
        m_userNameField.setText(m_loginDetails[0]);
        m_userNameField.requestFocusInWindow();

        // Second field
        gridBagConstraints.gridy++;
        gridBagConstraints.gridwidth = 1;
        gridBagConstraints.gridx = 0;
        gridBagConstraints.fill = GridBagConstraints.NONE;
        gridBagConstraints.weightx = 0;
        add(new JLabel(OLAPDVArb.getString("PASSWORD")), gridBagConstraints);
        gridBagConstraints.gridx = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1;
        // The password field is not prefilled, even when slot 1 already holds a value.
        m_passwordField = new JPasswordField();
        add(m_passwordField, gridBagConstraints);

        // Third field
        gridBagConstraints.gridy++;
        gridBagConstraints.gridwidth = 1;
        gridBagConstraints.gridx = 0;
        gridBagConstraints.fill = GridBagConstraints.NONE;
        gridBagConstraints.weightx = 0;
        add(new JLabel(OLAPDVArb.getString("CONNECTION_STRING")),
                gridBagConstraints);
        gridBagConstraints.gridx = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1;
        m_connectionStringField = new RestrictedTextField();
        m_connectionStringField.setMaximumLength(80);
        add(m_connectionStringField, gridBagConstraints);
        m_connectionStringField.setText(m_loginDetails[2]);

        // Field label
        gridBagConstraints.gridy++;
        gridBagConstraints.gridx = 1;
        // Format hint placed in column 1 under the connection string field.
        add(new JLabel("host:port:sid"), gridBagConstraints);

        // The filler panel has weighty 1, so it takes all spare vertical space and pushes the
        // buttons to the bottom.
        JPanel jp;
        gridBagConstraints.gridx = 0;
        gridBagConstraints.weighty = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.gridy++;
        gridBagConstraints.gridx = 0;
        jp = new JPanel();
        jp.setBackground(Color.WHITE);
        add(jp, gridBagConstraints);

        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy++;
        gridBagConstraints.fill = GridBagConstraints.NONE;
        gridBagConstraints.weighty = 0;
        gridBagConstraints.weightx = 1;
        gridBagConstraints.gridwidth = 1;
        // The buttons panel has its own grid. Blank labels in columns 0 to 2 have weightx 1 and
        // absorb the spare width, while OK and Cancel in columns 3 and 4 have weightx 0, so the
        // buttons sit at the right.
        JPanel buttonsPanel = new JPanel();
        buttonsPanel.setLayout(new GridBagLayout());
        buttonsPanel.setBackground(Color.WHITE);

        // The spaces padded around the OK text make that button wider.
        okButton = new JButton("  "
                + OLAPDVArb.getString("OK_BUTTON") + "  ");
        cancelButton = new JButton(
                OLAPDVArb.getString("CANCEL_BUTTON"));
        gridBagConstraints.gridx = 0;
        buttonsPanel.add(new JLabel("     "), gridBagConstraints);
        gridBagConstraints.gridx = 1;
        buttonsPanel.add(new JLabel("     "), gridBagConstraints);
        gridBagConstraints.gridx = 2;
        buttonsPanel.add(new JLabel("     "), gridBagConstraints);
        gridBagConstraints.gridx = 3;
        gridBagConstraints.weightx = 0;
        buttonsPanel.add(okButton, gridBagConstraints);
        gridBagConstraints.gridx = 4;
        buttonsPanel.add(cancelButton, gridBagConstraints);

        gridBagConstraints.gridy++;
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridwidth = 5;
        gridBagConstraints.weightx = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        add(buttonsPanel, gridBagConstraints);

        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                doOKProcessing();
            }
        });

        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                doCancelProcessing();
            }
        });

        /* A keylistener that blocks typed spaces and periods in the user name
         * field and treats enter as OK. */
        KeyAdapter keyListener = new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                // For the Enter key, getKeyChar returns the newline character, which equals
                // VK_ENTER, so Enter in any of the three fields acts as OK.
                if (e.getKeyChar() == KeyEvent.VK_ENTER) {
                    doOKProcessing();
                }
            }

            // Spaces and periods are rejected in the user name only; a password or a host name
            // in the connection string may contain them.
            public void keyTyped(KeyEvent e) {
                if (e.getSource() == m_userNameField) {
                    if (e.getKeyChar() == ' ' || e.getKeyChar() == '.') {
                        Toolkit.getDefaultToolkit().beep();
                        e.consume();
                    }
                } else if (e.getKeyChar() == KeyEvent.VK_ESCAPE) {
                    return;
                }
            }
        };

        // One listener instance serves all three fields; keyTyped tells the user name field apart
        // by the event source.
        m_userNameField.addKeyListener(keyListener);
        m_passwordField.addKeyListener(keyListener);
        m_connectionStringField.addKeyListener(keyListener);

        // A second listener, attached only to the two buttons, runs the action of whichever button
        // has focus when Enter is pressed.
        keyListener = new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                if (e.getSource() == cancelButton) {
                    if (e.getKeyChar() == KeyEvent.VK_ENTER) {
                        doCancelProcessing();
                    }
                } else if (e.getSource() == okButton) {
                    if (e.getKeyChar() == KeyEvent.VK_ENTER) {
                        doOKProcessing();
                    }
                }
            }

            public void KeyTyped(KeyEvent e) {
            }
        };

        okButton.addKeyListener(keyListener);
        cancelButton.addKeyListener(keyListener);
    }

    /**
     * Reads the fields into slots 0, 1 and 2 in that order before disposing the dialog, so the
     * array is complete by the time the dialog closes.
     */
    private void doOKProcessing() {
        m_loginDetails[0] = m_userNameField.getText();

        char[] passwordCharArray = m_passwordField.getPassword();
        // The char array from getPassword is turned into a String so it fits the String array.
        m_loginDetails[1] = new String(passwordCharArray);

        m_loginDetails[2] = m_connectionStringField.getText();
        m_loginDialog.dispose();
    }

    /**
     * Setting all three slots to null is how the caller learns that the login was cancelled.
     */
    private void doCancelProcessing() {
        m_loginDetails[0] = null;
        m_loginDetails[1] = null;
        m_loginDetails[2] = null;
        m_loginDialog.dispose();
    }

    private JDialog m_loginDialog;
    private String[] m_loginDetails; // this string array passed in from outside
    private RestrictedTextField m_userNameField; // the username field
    private JPasswordField m_passwordField; // the password field
    private RestrictedTextField m_connectionStringField;
    private JButton okButton;
    private JButton cancelButton;
}
