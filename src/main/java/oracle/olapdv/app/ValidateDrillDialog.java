/*
 * A drill dialog, owned by a frame or by another dialog. When its window closes, it tells its
 * drill panel to close, removes itself from the owning ValidatePanel's list of drill dialogs, and
 * refocuses the current row. setValidateDrillPanel must run before the window can close, since the
 * closing handler dereferences that panel.
 */
package oracle.olapdv.app;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JFrame;

public class ValidateDrillDialog extends JDialog
{
  private ValidatePanel validatePanel;
  private ValidateDrillPanel validateDrillPanel;
    
  public ValidateDrillDialog(ValidatePanel pValidatePanel, JFrame pMainFrame, String pName)
  {
    super(pMainFrame, pName);
    
    validatePanel = pValidatePanel;
    registerWindowClosing();
  }
  
  public ValidateDrillDialog(ValidatePanel pValidatePanel, JDialog pDialog, String pName)
  {
    super(pDialog, pName);
    
    validatePanel = pValidatePanel;
    registerWindowClosing();
  }
  
  private void registerWindowClosing()
  {
    this.addWindowListener(new WindowAdapter() 
    {
      public void windowClosing(WindowEvent e) 
      {
        validateDrillPanel.processCloseDialog();
        
        removeValidateDrillDialogFromList();
        
        // Focus returns through the drill panel's viewer, not through the validatePanel field
        // passed to the constructor.
        validateDrillPanel.getValidateViewer().getValidatePanel().setCurrentRowFocused();
      }
    });
  }
  
  protected void setValidateDrillPanel(ValidateDrillPanel pValidateDrillPanel)
  {
    validateDrillPanel = pValidateDrillPanel;
  }
  
  protected void removeValidateDrillDialogFromList()
  {
    validatePanel.removeValidateDrillDialogFromList(this);
  }
}
