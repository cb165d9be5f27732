/*
 * Stacks an AllReportPanel above a help button and forwards model swaps and refresh requests to
 * it. Construction registers a help topic on the panel and binds F1 on the parent window's root
 * pane. Both the key and the button open that topic through showHelp. m_activeReport is only
 * stored here, starting at 0, for callers to set and read.
 */
package oracle.olapdv.app;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

import oracle.bali.share.nls.StringUtils;
import oracle.ide.help.HelpSystem;
import oracle.olapdv.OLAPDVArb;
import oracle.olapdv.olap.model.ValidateModelDO;

/*
 * This class handles the all messages report.
 *         
 */

public class AllReportViewer extends JPanel 
{ 
    /**
     * inParentComponent must be a JDialog or a JFrame; jbinit attaches the F1 key binding to its
     * root pane.
     */
    public AllReportViewer(Component inParentComponent,
                           ValidateModelDO inModelDO,
                           DataValidateApp inValidateApp)
    { 
        super(); 
        m_parentComponent = inParentComponent;
        m_validateModelDO = inModelDO;
        m_validateApp     = inValidateApp;
        
        jbinit();
    }

    /**
     * The report panel sits at grid row 1 with weighty 1 and takes the spare height; the button
     * row below gets weighty 0.
     */
    private void jbinit()
    {     
        this.setLayout( new GridBagLayout() );

        GridBagConstraints c = new GridBagConstraints();

        c.gridx       = 0;
        c.gridy       = 0;
        c.gridwidth   = 1;
        c.gridheight  = 1;    
        c.weightx     = 1;
        c.weighty     = 0;
        c.anchor      = GridBagConstraints.NORTHWEST;
        c.insets      = new Insets( 0, 0, 0, 0 );

        c.weighty     = 1;
        c.gridy++;
        c.fill        = GridBagConstraints.BOTH;    
        
        m_allReportPanel = new AllReportPanel(m_parentComponent, this, m_validateModelDO);
        this.add(m_allReportPanel, c);
        
        JPanel buttonBox = new JPanel();
        
        buttonBox.setLayout( new GridBagLayout() );
        
        String helpLabel = OLAPDVArb.getString("HELP_BUTTON");
        // One localized label supplies both the button text and its mnemonic key.
        helpButton = new JButton(StringUtils.stripMnemonic(helpLabel));
        helpButton.setMnemonic(StringUtils.getMnemonicKeyCode(helpLabel));
        
        // showHelp passes the same panel, so the topic must stay registered on m_allReportPanel.
        HelpSystem.getHelpSystem().registerTopic(m_allReportPanel, "olapdv_all_msgs");        
        AbstractAction action = new AbstractAction()
        {
            public void actionPerformed(ActionEvent e)
            {
                showHelp();
            }
        };
        
        // The "help" key ties the root pane's input map entry to this action.
        // WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes F1 work while focus is anywhere in the window.
        ActionMap am = ((javax.swing.RootPaneContainer)m_parentComponent).getRootPane().getActionMap();        
        
        // Auto help on F1
        ((javax.swing.RootPaneContainer)m_parentComponent).getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).
            put(KeyStroke.getKeyStroke("F1"),"help");
        am.put("help",action);
        
        c.insets      = new Insets( 5, 5, 5, 5 );
        c.gridy++;
        c.fill        = GridBagConstraints.NONE;
        c.weightx     = 1;
        c.weighty     = 1;
        c.gridwidth   = 1;
        c.gridx       = 0;
        buttonBox.add( helpButton, c);
 
        c.gridy++;
        c.gridx       = 0;
        c.weightx     = 1;
        c.weighty     = 0;
        c.gridwidth   = 6;
        c.anchor      = GridBagConstraints.WEST;
        c.fill        = GridBagConstraints.HORIZONTAL;
        
        this.add( buttonBox, c );
     
        m_activeReport = 0;
        helpButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent event)
            {
                showHelp();
            }
        });
    }
     
    /**
     * Only swaps references; call refreshAllMessages afterwards to rebuild the combo and table
     * from the new model.
     */
    public void refreshAllReportPanel( ValidateModelDO inModelDO ) 
    {   
        m_allReportPanel.setModelDO( inModelDO ); 
        m_validateModelDO = inModelDO;
    }

    public void refreshAllMessages()
    {
        m_allReportPanel.refreshMessageData();
    }
    
    public AllReportPanel getAllReportPanel()
    {
        return m_allReportPanel;
    }

    public void setActiveReport( int reportId )
    {
        m_activeReport = reportId;
    } 
    
    public int getActiveReport()
    {
        return m_activeReport;   
    }
    
    private void showHelp()
    {
        HelpSystem help = HelpSystem.getHelpSystem();
        help.showHelp(m_allReportPanel);
    }
    
    private JButton helpButton;

    private ValidateModelDO m_validateModelDO;
    private DataValidateApp m_validateApp;
    private Component       m_parentComponent;
        
    private AllReportPanel  m_allReportPanel;
    private int             m_activeReport;
}
