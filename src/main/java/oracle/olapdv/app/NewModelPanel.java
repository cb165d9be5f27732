package oracle.olapdv.app;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import oracle.olapdv.OLAPDVArb;
import oracle.olapdv.olap.model.ValidateModelDO;
import oracle.olapdv.olap.model.ValidateTopDO;

/**
 * Panel for entering the name of a new model.
 *
 */
public class NewModelPanel extends JPanel {

  /**
   * Owns no model; the entered name is written into the given validateModelDO only when OK
   * succeeds, and the given dialog is disposed on OK or cancel.
   */
  public NewModelPanel (NewModelDialog newModelDialog, ValidateModelDO validateModelDO) {
    super ();
    m_newModelDialog = newModelDialog;
    m_validateModelDO = validateModelDO;
    jbinit();
  }

  private void jbinit () {
    // Create and add the panel's components.
    //
    setLayout (new GridBagLayout());

    GridBagConstraints gc = new GridBagConstraints();

    gc.gridx = 0;
    gc.gridy = 0;
    gc.gridwidth = 2;
    gc.gridheight = 1;

    // Add instructions label.
    //
    gc.weightx = 1.0D;
    gc.weighty = 0.0D;
    gc.anchor = GridBagConstraints.NORTHWEST;
    gc.insets = new Insets (5,5,10,5);
    gc.fill = GridBagConstraints.HORIZONTAL;

    // gridy starts at 0 and is incremented before the first add, so row 0 stays empty and the
    // instructions land in row 1.
    gc.gridy++;
    add (new JLabel (OLAPDVArb.getString ("PROVIDE_THE_NAME_FOR_THE_NEW_MODEL")), gc);

    // Add model name label and text box.
    //
    gc.insets = new Insets (5,5,5,5);

    gc.gridy++;
    gc.gridx = 0;
    gc.weightx = 0.0D;
    gc.gridwidth = 1;
    gc.fill = GridBagConstraints.NONE;
    add (new JLabel (OLAPDVArb.getString ("MODEL_NAME_LABEL")), gc);

    gc.gridx = 1;
    gc.weightx = 1.0D;
    gc.fill = GridBagConstraints.HORIZONTAL;

    m_modelNameTextField = new RestrictedTextField();
    // The field is upper-cased and accepts at most 30 characters.
    m_modelNameTextField.setMaximumLength(30);
    m_modelNameTextField.setFilterMode(RestrictedTextField.UPPER_CASE);
    add (m_modelNameTextField, gc);

    // Add spacer panel.
    //
    gc.weightx = 1.0D;
    gc.weighty = 1.0D;
    gc.gridwidth = 2;
    gc.gridx = 0;

    gc.gridy++;
    gc.fill = GridBagConstraints.BOTH;
    add (new JPanel(), gc);

    // Add OK and cancel buttons.
    //
    gc.gridx = 0;

    gc.gridy++;
    gc.fill = GridBagConstraints.NONE;
    gc.weighty = 0.0D;
    gc.weightx = 1.0D;
    gc.gridwidth = 1;

    // The buttons sit in a nested grid so that the three blank labels, which keep weightx 1.0,
    // take the spare width and push OK and Cancel to the right.
    JPanel subPanel = new JPanel();
    subPanel.setLayout (new GridBagLayout());

    // The padding spaces widen the OK button.
    m_okButton = new JButton ("  " + OLAPDVArb.getString ("OK_BUTTON") + "  ");
    m_cancelButton = new JButton (OLAPDVArb.getString ("CANCEL_BUTTON"));

    gc.gridx = 0;
    subPanel.add (new JLabel ("     "), gc);

    gc.gridx = 1;
    subPanel.add (new JLabel ("     "), gc);

    gc.gridx = 2;
    subPanel.add (new JLabel ("     "), gc);

    gc.gridx = 3;
    // The buttons get weight 0 so that they keep their preferred size.
    gc.weightx = 0.0D;
    subPanel.add (m_okButton, gc);

    gc.gridx = 4;
    subPanel.add (m_cancelButton, gc);

    // This gc is shared with the subpanel cells above, so gridx, gridwidth, weightx and fill have
    // to be reset before the subpanel itself is added.
    gc.gridx = 0;
    gc.gridwidth = 5;
    gc.weightx = 1.0D;
    gc.fill = GridBagConstraints.HORIZONTAL;
    add (subPanel, gc);

    // Establish listeners for button pressing.
    //
    m_okButton.addActionListener (new ActionListener() {
      public void actionPerformed (ActionEvent e) {
        doOKProcessing();
      }
    });

    // Establish listeners for button pressing.
    //
    m_cancelButton.addActionListener (new ActionListener() {
      public void actionPerformed (ActionEvent e) {
        doCancelProcessing();
      }
    });

    // Establish keyboard listener on the model name text field so that
    // the "Enter" key accepts the entered name.
    //
    KeyAdapter keyAdapterListener = new KeyAdapter () {
      public void keyPressed (KeyEvent e) {
        // This compares the key character against VK_ENTER, so it depends on Enter delivering a
        // newline character in keyPressed.
        if (e.getKeyChar() == KeyEvent.VK_ENTER) {
          doOKProcessing();
        }
      }
      
      public void keyTyped (KeyEvent e) {
        if (e.getSource() == m_modelNameTextField) {
        	// Don't permit spaces and/or periods in the model name text field.
        	// Just beep when either character is typed.
        	if ((e.getKeyChar() == KeyEvent.VK_SPACE) || (e.getKeyChar() == KeyEvent.VK_PERIOD)) {
        		// Beep and consume the event.
        		//
        		Toolkit.getDefaultToolkit().beep();
        		// Consuming the event keeps the character from being inserted into the field.
        		e.consume();
          } else if (e.getKeyChar() == KeyEvent.VK_ESCAPE) {
        	  // Do nothing.
          }
        }
      }
    };

    m_modelNameTextField.addKeyListener (keyAdapterListener);

    // Establish keyboard listener so that the "Enter" key activates the
    // focused "OK" or "Cancel" button.
    //
    keyAdapterListener = new KeyAdapter () {
      public void keyPressed (KeyEvent e) {
        // This listener is shared by both buttons, so the event source decides which action Enter
        // triggers.
        if (e.getSource() == m_cancelButton) {
          if (e.getKeyChar() == KeyEvent.VK_ENTER) {
            doCancelProcessing();
          }
        } else if (e.getSource() == m_okButton) {
          if (e.getKeyChar() == KeyEvent.VK_ENTER) {
            doOKProcessing();
          }
        }
      }
      public void keyTyped (KeyEvent e) {
      }
    };
    
    m_okButton.addKeyListener (keyAdapterListener);
    m_cancelButton.addKeyListener (keyAdapterListener);

  }

  /**
   * A duplicate name shows an error and leaves the dialog open for another try; otherwise the name
   * is stored and the dialog is closed. An empty name is not rejected here.
   */
  private void doOKProcessing () {
    // Check if this model name is already in use.  If so, warn user.
    //
    ValidateTopDO validateTopDO = ValidateTopDO.getInstance();

    // The name is read from the field again for each use, so the check, the message and the stored
    // value all use the current text.
    if (validateTopDO.getValidateModelDO (getModelName()) != null) {
      JOptionPane.showMessageDialog (m_newModelDialog,
                                     OLAPDVArb.format ("MODEL_IS_ALREADY_IN_USE", getModelName()),
                                     OLAPDVArb.getString ("DUPLICATE_MODEL_NAME_TITLE"),
                                     JOptionPane.ERROR_MESSAGE);
      return;
    }
    
    m_validateModelDO.setName (getModelName());
    
    // Dispose the dialog.
    //
    m_newModelDialog.dispose();    
  }

  private void doCancelProcessing () {
	    // Dispose the dialog.
	    //
	    m_newModelDialog.dispose();    
	  }

  private String getModelName() {
    return m_modelNameTextField.getText();
  }


  // Instance variables  
  //
  private NewModelDialog m_newModelDialog;
  private ValidateModelDO m_validateModelDO;

  private RestrictedTextField m_modelNameTextField;

  private JButton m_okButton;
  private JButton m_cancelButton;
}
