/*
 * Modal About dialog. Each constructor sets the same localized title and then installs a new
 * AboutPanel as the content pane; that panel's close button disposes this dialog.
 */
package oracle.olapdv.app;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;

import oracle.olapdv.OLAPDVArb;

public class AboutDialog extends JDialog
{

  /**
   * Constructor
   * 
   * @param owner - the owning dialog
   */
  public AboutDialog( JDialog owner )
  {
    super( owner, true );
    setTitle( OLAPDVArb.getString( "ABOUT_DATA_VALIDATION" ) );
    showAboutBox();
  }

  /**
   * Constructor
   * 
   * @param owner - the owning frame
   */
  public AboutDialog( JFrame owner )
  {
    super( owner, true );
    setTitle( OLAPDVArb.getString( "ABOUT_DATA_VALIDATION" ) );
    showAboutBox();
  }

  public void showAboutBox()
  {
    JPanel aboutPanel = new AboutPanel( this );
    setContentPane( aboutPanel );
  }

}
