/*
 * Builds the main validation view. A vertical split holds a ValidatePanel above a
 * ValidateMessagePanel, with a help button below. Both panels are handed this viewer so they can
 * read the active report id it stores. refreshMessages passes that id to the message panel, which
 * rebuilds its table from it. The help button and the F1 key both open the help topic registered
 * for the validate panel.
 */
package oracle.olapdv.app;

import java.awt.Color;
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
import javax.swing.JSplitPane;
import javax.swing.KeyStroke;

import oracle.bali.share.nls.StringUtils;
import oracle.ide.help.HelpSystem;
import oracle.olapdv.OLAPDVArb;
import oracle.olapdv.olap.model.ValidateModelDO;

/**
  * ValidateViewer - This is the main panel that contains all of the sub-components
  * about the validation work that the user has chosen.
  */
public class ValidateViewer extends JPanel {

  /**
    * ValidateViewer - default constructor
    * @param parentComponent - The Component that should be used as the parent
    * @param vmdo - A ValidateModelDO that "holds" all of the dimension component object data
    * @param validateApp - A DataValidateApp object that holds the high-level application data
   */
  public ValidateViewer(Component parentComponent, ValidateModelDO vmdo, DataValidateApp validateApp) {
    super();
    m_parentComponent = parentComponent;
    m_validateModelDO = vmdo;
    m_validateApp = validateApp;
    // jbinit reads m_parentComponent and m_validateModelDO, so these fields must be set before it
    // runs.
    jbinit();
  }

  
  private void jbinit() {
    setLayout(new GridBagLayout());
    setBackground(Color.WHITE);
    GridBagConstraints gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.gridwidth = 1;
    gbc.gridheight = 1;
    gbc.weightx = 1;
    gbc.weighty = 0;
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.insets = new Insets(5,5,5,5);


    // Components that we are going to use
    m_validatePanel = new ValidatePanel(m_parentComponent, this, m_validateModelDO);
    // While building its message rows, the message panel calls getActiveReport on this viewer.
    m_messagePanel = new ValidateMessagePanel(m_parentComponent, this, m_validateModelDO);
    m_messagePanel.setBackground(Color.WHITE);

    JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, m_validatePanel, m_messagePanel);
    // The top panel starts 500 pixels tall, and the messages get the rest.
    splitPane.setDividerLocation(500);
    gbc.fill =  GridBagConstraints.BOTH;
    gbc.gridy++;
    gbc.weighty = 1.0;
    gbc.insets = new Insets(0,0,0,0);
    add(splitPane, gbc);

    // showHelp asks for help on this same component, so this registration decides which topic
    // opens.
    HelpSystem.getHelpSystem().registerTopic(m_validatePanel,"olapdv_distinct_mem_rpt");
    AbstractAction helpAction = new AbstractAction () {
        public void actionPerformed(ActionEvent ae)
        {
          showHelp();
        }
      };
    // The parent component is the dialog (extension) or the frame (standalone).
    ActionMap am = ((javax.swing.RootPaneContainer)m_parentComponent).getRootPane().getActionMap();
    ((javax.swing.RootPaneContainer)m_parentComponent).getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke("F1"),"help");
    // The parent must be a RootPaneContainer, such as a JDialog or JFrame, or the casts above
    // throw ClassCastException. Because the binding uses the root pane's ancestor-of-focus map, F1
    // works anywhere in the window.
    am.put("help", helpAction);


    JPanel buttonPanel = new JPanel();
    buttonPanel.setLayout(new GridBagLayout());
    // One resource string supplies both the label, with its mnemonic marker removed, and the
    // mnemonic key.
    helpButton = new JButton(StringUtils.stripMnemonic(OLAPDVArb.getString("HELP_BUTTON")));

    helpButton.setMnemonic(StringUtils.getMnemonicKeyCode(OLAPDVArb.getString("HELP_BUTTON")));
    // The same constraints object is reused for the button inside buttonPanel and then for
    // buttonPanel here. Any field not reset carries over from the earlier adds.
    gbc.insets = new Insets(5,5,5,5);
    gbc.gridy++;
    gbc.fill =  GridBagConstraints.NONE;
    gbc.weightx = 1;
    gbc.weighty = 1;
    gbc.gridwidth = 1;
    gbc.gridx = 0;
    buttonPanel.add(helpButton, gbc);

    gbc.gridy++;
    gbc.gridx = 0;
    gbc.weightx = 1;
    gbc.weighty = 0;
    gbc.gridwidth = 6;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.fill =  GridBagConstraints.HORIZONTAL;
    // buttonPanel lands in grid row 3, below the split pane in row 1. The empty rows take no
    // space.
    add(buttonPanel, gbc);
    // Report id 0 applies until setActiveReport is called.
    m_activeReport = 0;

    helpButton.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e){showHelp();}
      });

  } // jbinit


  /**
   * This only swaps the model object held by each panel and this viewer. Nothing is redrawn until
   * refreshMessages runs.
   */
  public void refreshValidateViewPanels(ValidateModelDO vmdo) {
    m_validatePanel.setModelDO(vmdo);
    m_messagePanel.setModelDO(vmdo);
    setValidateModelDO(vmdo);
  }


  /**
   * The table is rebuilt for the stored m_activeReport, so call setActiveReport first to change
   * reports. This viewer's own model field is not updated here.
   */
  public void refreshMessages(ValidateModelDO vmdo) {
    m_messagePanel.setModelDO(vmdo);
    m_messagePanel.refreshMessageData(m_activeReport);
  }

  public void setValidateModelDO(ValidateModelDO vmdo) {
    m_validateModelDO = vmdo;
  }

  public ValidateModelDO getValidateModelDO() {
    return m_validateModelDO;
  }


  public ValidatePanel getValidatePanel() {
    return m_validatePanel;
  }


  protected ValidateMessagePanel getValidateMessagePanel() {
    return m_messagePanel;
  }


  /**
   * This only records the id. The message table keeps its rows until refreshMessages is called.
   */
  public void setActiveReport(int reportId) {
    m_activeReport = reportId;
  }


  public int getActiveReport () {
    return m_activeReport;
  }

  public Component getParentComponent() {
    return m_parentComponent;
  }

  private void showHelp()
  {
    HelpSystem.getHelpSystem().showHelp(m_validatePanel);
  }

  // Instance Variables
  private ValidateModelDO m_validateModelDO;
  private ValidatePanel m_validatePanel;
  private ValidateMessagePanel m_messagePanel;
  private DataValidateApp m_validateApp;
  private Component m_parentComponent;
  private JButton helpButton;
  private int m_activeReport;
  
} // ValidateViewer
