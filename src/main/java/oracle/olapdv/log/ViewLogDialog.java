/*
 * A dialog owned by a frame or another dialog whose whole content is a ViewLogPanel holding the
 * given log text. The constructors taking a model name give the panel that name, which adds a
 * Clear button for that model's log; the others pass no name and show only Close.
 */
package oracle.olapdv.log;

import javax.swing.JDialog;
import javax.swing.JFrame;

public class ViewLogDialog extends JDialog
{
  public ViewLogDialog(JFrame frame, String title, String logStr, String modelName)
  {
    super(frame, title);
    showLogPanelWithClear(logStr, modelName);
  }

  public ViewLogDialog(JDialog dialog, String title, String logStr, String modelName)
  {
      super(dialog, title);
      showLogPanelWithClear(logStr, modelName);    
  }
  
  private void showLogPanelWithClear(String logStr, String modelName)
  {
    ViewLogPanel dlgPanel = new ViewLogPanel(this, logStr, modelName);
    setContentPane(dlgPanel);
  }

  public ViewLogDialog(JFrame frame, String title, String logStr)
  {
    super(frame, title);
    showLogPanel(logStr);
  }

  public ViewLogDialog(JDialog dialog, String title, String logStr)
  {
      super(dialog, title);
      showLogPanel(logStr);    
  }
  
  private void showLogPanel(String logStr)
  {
    ViewLogPanel dlgPanel = new ViewLogPanel(this, logStr);
    setContentPane(dlgPanel);
  }
}
