/*
 * Builds the model detail view: a vertical split with the ModelPanel on top and the
 * ModelMessagePanel below, and a help button underneath. Both panels receive this viewer and the
 * current ValidateModelDO at construction. Later, refreshModelViewPanel pushes a newly validated
 * model into both panels and keeps it, so refreshModelPanelTopLabel shows the new name. F1
 * anywhere in the parent window and the help button both open the help topic registered for the
 * model panel. maximizeDialog resizes the parent window and the DataValidatePanel's frame to
 * nearly fill the screen.
 */
package oracle.olapdv.app;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.logging.Logger;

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
import oracle.olapdv.olap.model.ValidateTopDO;

/**
 * This is the main panel for the model viewer dialog. It contains
 * ModelPanel and ModelMessagePanel and lays out the help button on
 * the bottom.
 */
public class ModelViewer extends JPanel {

    private Logger LOG = Logger.getLogger(ModelViewer.class.getName());
    private Component m_parentComponent;
    /**
     * Target of replaceValidateModelDO; can be swapped through setValidateTopDO.
     */
    private ValidateTopDO m_validateTopDO;
    private ValidateModelDO m_validateModelDO;
    private ModelPanel m_modelPanel;
    private ModelMessagePanel m_modelMessagePanel;
    private DataValidateApp m_validateApp;
    private ValidateViewer m_validateViewer;
    private JButton helpButton;

    /**
     * The parent component must be a JDialog or a JFrame, because jbinit binds F1 on its root pane.
     */
    public ModelViewer(Component parentComp, ValidateTopDO validateTopDO,
                       ValidateModelDO validateModelDO,
                       DataValidateApp validateApp) {
        super();
        m_parentComponent = parentComp;
        m_validateTopDO = validateTopDO;
        m_validateModelDO = validateModelDO;
        m_validateApp = validateApp;
        jbinit();
    }

    public void setValidateTopDO(ValidateTopDO vtdo) {
        m_validateTopDO = vtdo;
    }

    /**
     * Does nothing when no model is set, so the label keeps its previous text.
     */
    public void refreshModelPanelTopLabel() {
        if (m_validateModelDO != null) {
            String topLabel =
                OLAPDVArb.format("MODEL_DETAIL_FOR", m_validateModelDO.getName());
            m_modelPanel.refreshTopLabel(topLabel);
        }
    }

    /**
     * Leaves a 25-pixel margin on each side. On a 1920 by 1080 screen the bounds become (25, 25,
     * 1870, 1030).
     */
    public void maximizeDialog() {
        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        Rectangle screenRect =
            new Rectangle(0, 0, (int) d.getWidth(), (int) d.getHeight());
        Rectangle loc =
            new Rectangle(25, 25, (int) screenRect.getWidth() - 50, (int) screenRect.getHeight() -
                          50);
        DataValidatePanel dvPanel = m_validateApp.getDataValidatePanel();
        Frame frm = dvPanel.getParentFrame();
        // The DataValidatePanel's frame is resized too, and only when it has one.
        if (frm != null) {
            frm.setBounds(loc);
        }
        if (m_parentComponent instanceof JDialog) {
            JDialog dlg = (JDialog) m_parentComponent;
            dlg.setBounds(loc);
            dlg.invalidate();
            dlg.repaint();
            // For a DataValidateDialog parent, both halves of the DataValidatePanel are also
            // invalidated and repainted, so they lay out again at the new size.
            if (m_parentComponent instanceof DataValidateDialog) {
                DataValidateDialog vdlg = (DataValidateDialog) m_parentComponent;
                vdlg.setBounds(loc);
                vdlg.invalidate();
                vdlg.repaint();
                dvPanel.revalidate();
                dvPanel.repaint();
                dvPanel.getRightComponent().invalidate();
                dvPanel.getRightComponent().repaint();
                dvPanel.getLeftComponent().invalidate();
                dvPanel.getLeftComponent().repaint();
            }
        } else {
            // A parent that is not a dialog is resized and repainted directly, with no invalidate.
            m_parentComponent.setBounds(loc);
            m_parentComponent.repaint();
        }
        dvPanel.revalidate();
        dvPanel.repaint();
    }


    private void jbinit() {
        this.setLayout(new GridBagLayout());
        GridBagConstraints n = new GridBagConstraints();
        n.gridx = 0;
        n.gridy = 0;
        n.gridheight = 1;
        n.gridwidth = 1;
        n.weightx = 1;
        n.weighty = 1;
        n.anchor = GridBagConstraints.NORTHWEST;
        n.insets = new Insets(0, 0, 0, 0);
        // The split pane alone fills row 0 and takes the spare space in both directions.
        n.fill = GridBagConstraints.BOTH;
        m_modelPanel =
                new ModelPanel(m_parentComponent, this, m_validateModelDO);
        m_modelMessagePanel =
                new ModelMessagePanel(m_parentComponent, this, m_validateModelDO);
        JSplitPane splitPane =
            new JSplitPane(JSplitPane.VERTICAL_SPLIT, m_modelPanel,
                           m_modelMessagePanel);
        // Gives the model table 525 pixels above the message panel at first.
        splitPane.setDividerLocation(525);

        add(splitPane, n);
        // The topic is tied to the model panel, and showHelp passes the same panel, so help opens
        // on this topic.
        HelpSystem.getHelpSystem().registerTopic(m_modelPanel,
                                                 "olapdv_metadata_and_mapping");


        AbstractAction act = new AbstractAction() {
            public void actionPerformed(ActionEvent evt) {
                showHelp();
            }
        };

        // Binding on the root pane with WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes F1 work whatever
        // component in the window has focus.
        ActionMap actionMap =
            ((javax.swing.RootPaneContainer) m_parentComponent).getRootPane().getActionMap();
        ((javax.swing.RootPaneContainer) m_parentComponent).getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke("F1"),
                                                                               "help");

        actionMap.put("help", act);

        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new GridBagLayout());
        JButton closeButton =
            new JButton(OLAPDVArb.getString("CLOSE_BUTTON"));
        closeButton.setMnemonic('L');
        // The resource text carries a mnemonic marker; it is stripped for the label and turned
        // into the key code for setMnemonic.
        helpButton =
                new JButton(StringUtils.stripMnemonic(OLAPDVArb.getString("HELP_BUTTON")));
        helpButton.setMnemonic(StringUtils.getMnemonicKeyCode(OLAPDVArb.getString("HELP_BUTTON")));

        n.insets = new Insets(5, 5, 5, 5);
        // Within the button panel the help button goes in row 1, and nothing else is placed there.
        n.gridy++;
        n.fill = GridBagConstraints.NONE;
        n.weightx = 1;
        n.weighty = 1;
        n.gridwidth = 1;
        n.gridx = 0;
        buttonPanel.add(helpButton, n);
        // The button panel goes in row 2 of this viewer, under the split pane. Weighty 0 leaves
        // all spare height to the split pane, and the horizontal fill stretches it full width.
        n.gridy++;
        n.gridx = 0;
        n.weightx = 1;
        n.weighty = 0;
        n.gridwidth = 5;
        n.anchor = GridBagConstraints.WEST;

        n.fill = GridBagConstraints.HORIZONTAL;

        add(buttonPanel, n);

        helpButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                ModelViewer.this.showHelp();
            }
        });


    }

    /**
     * The table panel gets the model before it is refreshed, so the refresh reads the new model.
     * The field is updated last, and a later refreshModelPanelTopLabel shows the new model's name.
     */
    public void refreshModelViewPanel(ValidateModelDO vmdo) {
        m_modelPanel.setModelDO(vmdo);
        m_modelPanel.refreshTableData();
        m_modelMessagePanel.refreshMessageData(vmdo);
        m_validateModelDO = vmdo;
    }

    public void setValidateViewer(ValidateViewer validateViewer) {
        m_validateViewer = validateViewer;
    }

    public ValidateViewer getValidateViewer() {
        return m_validateViewer;
    }

    /**
     * Forwards to the ValidateTopDO set at construction or through setValidateTopDO.
     */
    public void replaceValidateModelDO(ValidateModelDO vmdo) {
        m_validateTopDO.replaceValidateModelDO(vmdo);
    }

    private void showHelp() {
        HelpSystem.getHelpSystem().showHelp(m_modelPanel);
    }

    public ModelPanel getModelPanel() {
        return m_modelPanel;
    }

}
