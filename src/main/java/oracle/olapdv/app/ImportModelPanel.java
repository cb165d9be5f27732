/*
 * Builds the form for importing a model from an analytic workspace: a model name field and a combo
 * box of the workspaces available to the user, followed by OK and Cancel. The workspace list comes
 * from QueryManager while a wait cursor is shown; on a SQLException the error is logged and the
 * list stays empty. doOKProcessing rejects a model name that ValidateTopDO already knows.
 * Otherwise it writes the model name, owner and workspace name into the shared ImportDetails and
 * disposes the dialog. Cancel disposes the dialog without touching ImportDetails, and Enter in a
 * text field or on a focused button runs the same handlers.
 */
package oracle.olapdv.app;

import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import oracle.olapdv.OLAPDVArb;
import oracle.olapdv.olap.model.ValidateTopDO;
import oracle.olapdv.query.QueryManager;
import oracle.olapdv.util.Logger;

/**
 * Import Model From an Analytic Workspace Dialog Panel
 */
public class ImportModelPanel extends JPanel {
  /**
   * The ImportDetails given by the caller is the panel's only output and is filled only on a
   * successful OK.
   */
  public ImportModelPanel(ImportModelDialog importModelDialog,
                          ImportDetails importDetails) {

    m_importModelDialog = importModelDialog;
    m_importDetails = importDetails;
    jbinit();
  }

  private void jbinit() {
    setLayout(new GridBagLayout());

    GridBagConstraints gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.gridwidth = 2;
    gbc.gridheight = 1;
    gbc.weightx = 1;
    gbc.weighty = 0;
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.insets = new Insets(5, 5, 10, 5);
    gbc.fill = GridBagConstraints.HORIZONTAL;

    gbc.gridy++;
    add(new JLabel(OLAPDVArb.getString("PROVIDE_THE_INFORMATION_BELOW_FOR_IMPORTING")),
        gbc);

    gbc.insets = new Insets(5, 5, 5, 5);
    gbc.gridy++;
    gbc.gridwidth = 1;
    gbc.weightx = 0;
    gbc.fill = GridBagConstraints.NONE;

    gbc.gridx = 0;
    add(new JLabel(OLAPDVArb.getString("MODEL_NAME_LABEL")), gbc);

    gbc.gridx = 1;
    gbc.weightx = 1;
    gbc.fill = GridBagConstraints.HORIZONTAL;

    // Model names are held to 30 characters in upper-case filter mode; the key listener below also
    // rejects spaces and dots.
    m_modelNameTextField = new RestrictedTextField();
    m_modelNameTextField.setMaximumLength(30);
    m_modelNameTextField.setFilterMode(RestrictedTextField.UPPER_CASE);

    add(m_modelNameTextField, gbc);

    gbc.gridy++;
    gbc.weightx = 0;
    gbc.fill = GridBagConstraints.NONE;
    gbc.gridx = 0;

    gbc.weightx = 1;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.gridx = 1;

    m_ownerTextField = new JTextField();

    gbc.gridy++;
    gbc.weightx = 0;
    gbc.fill = GridBagConstraints.NONE;
    gbc.gridx = 0;
    add(new JLabel(OLAPDVArb.getString("ANALYTIC_WORKSPACE_NAME")), gbc);

    gbc.weightx = 1;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.gridx = 1;

    m_awNameTextField = new RestrictedTextField();
    m_awNameTextField.setMaximumLength(30);
    m_awNameTextField.setFilterMode(RestrictedTextField.UPPER_CASE);

    // The query runs synchronously while the panel is built, so the wait cursor covers it.
    setCursor(new Cursor(Cursor.WAIT_CURSOR));

    ArrayList<String> awList = null;
    QueryManager qm = new QueryManager();
    try {
      awList = qm.getAWsAvailableToUser();
    } catch (SQLException e) {
      Logger.logError("jbinit_ImportModelPanel",
                      e);
    }
    setCursor(Cursor.getDefaultCursor());

    m_workspaceComboBoxModel = new DefaultComboBoxModel();
    // A null list, left by a failed query, gives an empty combo box.
    if (awList != null) {
      for (String aw : awList) {
        m_workspaceComboBoxModel.addElement(aw);
      }
    }

    m_workspaceComboBox = new JComboBox(m_workspaceComboBoxModel);
    add(m_workspaceComboBox,
        gbc);

    // The first workspace is preselected, so OK has an item to split whenever the list is not
    // empty.
    if (awList != null && awList.size() > 0) {
      m_workspaceComboBox.setSelectedIndex(0);
    }

    gbc.gridy++;
    gbc.weighty = 1;
    gbc.gridx = 0;
    gbc.gridwidth = 2;

    // The plain panel with weighty 1 takes all spare height, keeping the buttons at the bottom.
    add(new JPanel(),
        gbc);

    gbc.gridx = 0;
    gbc.gridy++;
    gbc.fill = GridBagConstraints.NONE;
    gbc.weighty = 0;
    gbc.weightx = 1;
    gbc.gridwidth = 1;

    final JPanel buttonPanel = new JPanel();
    buttonPanel.setLayout(new GridBagLayout());

    okButton = new JButton("  " + OLAPDVArb.getString("OK_BUTTON") + "  ");
    // With no workspaces OK stays disabled, so doOKProcessing cannot reach a null selection
    // through this button or through Enter in a field.
    if (awList == null || awList.size() == 0) {
      okButton.setEnabled(false);
    }
    cancelButton = new JButton(OLAPDVArb.getString("CANCEL_BUTTON"));


    // The button panel reuses gbc, so its three spacer labels carry weightx 1 and push OK and
    // Cancel (weight 0) to the right.
    gbc.gridx = 0;
    buttonPanel.add(new JLabel("     "), gbc);

    gbc.gridx = 1;
    buttonPanel.add(new JLabel("     "), gbc);

    gbc.gridx = 2;
    buttonPanel.add(new JLabel("     "), gbc);

    gbc.gridx = 3;
    gbc.weightx = 0;
    buttonPanel.add(okButton, gbc);

    gbc.gridx = 4;
    buttonPanel.add(cancelButton, gbc);

    gbc.gridy++;
    gbc.gridx = 0;
    gbc.gridwidth = 5;
    gbc.weightx = 1;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    add(buttonPanel, gbc);

    okButton.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent event) {
            doOKProcessing();
        }
    });

    cancelButton.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent event) {
            doCancelProcessing();
        }
    });

    // Enter in any text field acts as OK, while OK is enabled.
    KeyAdapter textListener = new KeyAdapter() {
        public void keyPressed(KeyEvent event) {
            if (event.getKeyChar() == KeyEvent.VK_ENTER && okButton.isEnabled()) {
                doOKProcessing();
            }
        }

        public void keyTyped(KeyEvent event) {
            // Consuming the event keeps the character out of the text field
            // without overwriting the field's currently selected text.
            if ((event.getSource() == m_modelNameTextField) ||
                (event.getSource() == m_ownerTextField) ||
                (event.getSource() == m_awNameTextField)) {
                if ((event.getKeyChar() == ' ') || (event.getKeyChar() == '.')) {
                    Toolkit.getDefaultToolkit().beep();
                    event.consume();
                    return;
                }
            }
            if (event.getKeyChar() == KeyEvent.VK_ESCAPE) {
                return;
            }
        }
    };

    // Add text listener to all text fields
    m_modelNameTextField.addKeyListener(textListener);
    m_ownerTextField.addKeyListener(textListener);
    m_awNameTextField.addKeyListener(textListener);

    // Enter while OK or Cancel has focus runs the same handler as clicking that button.
    KeyAdapter buttonListener = new KeyAdapter() {
        public void keyPressed(KeyEvent event) {
            if (event.getSource() == cancelButton) {
                if (event.getKeyChar() == KeyEvent.VK_ENTER) {
                    doCancelProcessing();
                }
            } else if (event.getSource() == okButton) {
                if (event.getKeyChar() == KeyEvent.VK_ENTER) {
                    doOKProcessing();
                }
            }
        }
        public void KeyTyped(KeyEvent event) {}
    };

    okButton.addKeyListener(buttonListener);
    cancelButton.addKeyListener(buttonListener);
  }

  /**
   * Checks the model name, splits the selected workspace entry, stores all three values in
   * ImportDetails and closes the dialog.
   */
  private void doOKProcessing() {
    ValidateTopDO validateTopDO = ValidateTopDO.getInstance();
    String modelName = m_modelNameTextField.getText();
    // A name that ValidateTopDO already holds shows an error and returns, keeping the dialog open
    // and ImportDetails unchanged so the user can enter another name.
    if (validateTopDO.getValidateModelDO(modelName) != null) {
        JOptionPane.showMessageDialog(m_importModelDialog,
                                      OLAPDVArb.format("MODEL_IS_ALREADY_IN_USE",
                                                       modelName),
                                      OLAPDVArb.getString("DUPLICATE_MODEL_NAME_TITLE"),
                                      JOptionPane.ERROR_MESSAGE);
        return;
    }
    m_importDetails.setModelName(m_modelNameTextField.getText());

    // The selected entry has the form OWNER.AWNAME
    String s = (String)m_workspaceComboBox.getSelectedItem();
    // The split happens at the first dot: "SCOTT.SALES_AW" gives owner "SCOTT" and workspace
    // "SALES_AW".
    int index = s.indexOf(".");
    String owner = s.substring(0, index);
    String awName = s.substring(index + 1);

    m_importDetails.setOwner(owner);
    m_importDetails.setAWName(awName);

    m_importModelDialog.dispose();
  }

  /**
   * Closes the dialog and leaves ImportDetails as it was.
   */
  private void doCancelProcessing() {
    m_importModelDialog.dispose();
  }

  /**
   * Supplied by the constructor's caller; it holds the import choices once OK succeeds.
   */
  private ImportDetails m_importDetails;
  private ImportModelDialog m_importModelDialog;
  private RestrictedTextField m_modelNameTextField;
  private RestrictedTextField m_awNameTextField;
  private JTextField m_ownerTextField;
  private JButton okButton;
  private JButton cancelButton;
  private JComboBox m_workspaceComboBox;
  private DefaultComboBoxModel m_workspaceComboBoxModel;
}
