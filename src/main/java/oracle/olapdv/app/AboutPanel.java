package oracle.olapdv.app;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.ide.extension.Extension;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

import oracle.bali.share.nls.StringUtils;
import oracle.ide.ExtensionRegistry;
import oracle.olapdv.OLAPDVArb;

public class AboutPanel extends JPanel
{
  /**
   * Disposed by the close button, so it must be non-null by the time the button is clicked.
   */
  private AboutDialog m_aboutDialog;

  public AboutPanel( AboutDialog aboutDialog )
  {
    m_aboutDialog = aboutDialog;
    jbinit();
  }

  public void jbinit()
  {
    setLayout( new GridBagLayout() );

    JPanel panel = new JPanel();
    panel.setLayout( new GridBagLayout() );

    // layout parameters go here
    GridBagConstraints c = new GridBagConstraints();
    c.gridx = 0;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    c.weightx = 1.0;
    c.weighty = 0.0;
    c.anchor = GridBagConstraints.WEST;
    c.fill = GridBagConstraints.HORIZONTAL;
    c.insets = new Insets( 5, 5, 5, 5 );

    // get the extension name and version
    String extensionName = null;
    String extensionVersion = null;

    // The extension is looked up by the class loader that loaded this panel, so the name and
    // version shown are those of the extension containing this code.
    Extension extension = ExtensionRegistry.getExtensionRegistry()
        .findExtensionByClassLoader( getClass().getClassLoader() );
    extensionName = extension.getName();
    extensionVersion = extension.getVersion().toString();

    JLabel nameLabel = new JLabel( extensionName );
    c.anchor = GridBagConstraints.CENTER;
    
    Insets namelabelInset = new Insets( 15, 5, 5, 5 );
    c.insets = namelabelInset;
    c.gridy = c.gridy + 1;
    panel.add( nameLabel, c );

    // how to request enhancements, report bugs or ask questions
    JLabel enhancementBugQuestionsLabel = new JLabel( OLAPDVArb
        .getString( "TO_REQUEST_ENHANCEMENTS_REPORT_A_BUG_OR_ASK_A_QUESTION" ) );

    c.gridy = c.gridy + 1;
    Insets labelInset1 = new Insets( 15, 5, 3, 5 );
    c.insets = labelInset1;
    c.anchor = GridBagConstraints.WEST;
    panel.add( enhancementBugQuestionsLabel, c );

    JLabel askQuestionLabel = new JLabel( OLAPDVArb
        .getString( "USE_THE_OLAP_FORUM_AT" ) );

    Insets labelInset2 = new Insets( 2, 5, 5, 5 );
    c.insets = labelInset2;

    c.gridy = c.gridy + 1;
    panel.add( askQuestionLabel, c );

    // message for the question part
    c.gridy = c.gridy + 1;
    JTextArea askQuestionsArea = new JTextArea();
    askQuestionsArea.setRows( 2 );
    askQuestionsArea.setLineWrap( true );
    askQuestionsArea.setWrapStyleWord( true );
    askQuestionsArea.setEditable( false );
    String communityUrl="https://community.oracle.com/community/developer/english/business_intelligence/data_warehousing/olap";
    askQuestionsArea.setText( communityUrl);
    // The address area inherits the 2-5-5-5 insets and west anchor set for the label above it.
    panel.add( askQuestionsArea, c );

    // add some space after the text label
    c.gridy = c.gridy + 1;
    Insets labelInset = new Insets( 20, 5, 5, 5 );
    c.insets = labelInset;
    c.anchor = GridBagConstraints.WEST;
    JLabel versionLabel = new JLabel( extensionVersion );
    panel.add( versionLabel, c );

    // Copyright
    c.gridy = c.gridy + 1;
    Insets copyrightLabelInset = new Insets( 2, 5, 5, 5 );
    c.insets = copyrightLabelInset;
    c.anchor = GridBagConstraints.WEST;
    JLabel copyrightLabel = new JLabel( OLAPDVArb.getString( "COPYRIGHT_2013_ORACLE" ) );
    panel.add( copyrightLabel, c );

    c.gridy++;
    
    c.anchor = GridBagConstraints.EAST;
    // The mnemonic marker is stripped from the label for display, and the same resource string
    // supplies the mnemonic key.
    JButton okButton = new JButton(
        StringUtils.stripMnemonic( OLAPDVArb.getString( "ABOUT_CLOSE_BUTTON" ) ) );
    okButton.setMnemonic( StringUtils.getMnemonicKeyCode( OLAPDVArb
        .getString( "ABOUT_CLOSE_BUTTON" ) ) );

    Insets okButtonInset = new Insets( 15, 5, 5, 5 );
    c.insets = okButtonInset;
    // With no fill and zero horizontal weight, the button keeps its preferred size at the east
    // edge instead of stretching.
    c.fill = GridBagConstraints.NONE;
    c.weightx = 0.0;
    panel.add( okButton, c );

    // Stretch and default insets are restored before c is reused for the outer layout, where the
    // inner panel lands in row 7.
    c.weightx = 1.0;
    c.fill = GridBagConstraints.HORIZONTAL;
    c.insets = new Insets( 5, 5, 5, 5 );
    add( panel, c );
    
    c.gridy++;
    // The padding panel is the only component with vertical weight, so it takes the spare height
    // and keeps the content at the top.
    c.weighty = 1.0;
    JPanel padding = new JPanel();
    add( padding, c );
    
    okButton.addActionListener( new ActionListener()
    {
      public void actionPerformed( ActionEvent event )
      {
        m_aboutDialog.dispose();
      }
    } );
  }
}
