/*
 * Builds the main split pane of the validation window, with the navigator tree on the left and one
 * viewer on the right. jbinit picks a model from the ValidateTopDO singleton according to the
 * launch type, then builds the tree panel and four viewers around it. It wires them all into one
 * TreeSelection, which the tree panel uses to send selections on to the viewers. The other public
 * methods pass requests on to the tree panel, model viewer or validate viewer built there.
 */
package oracle.olapdv.app;

import java.awt.Component;
import java.awt.Frame;

import javax.swing.JSplitPane;

import oracle.olapdv.olap.model.LevelDO;
import oracle.olapdv.olap.model.ValidateModelDO;
import oracle.olapdv.olap.model.ValidateTopDO;

/**
 * This component presents the tree panel and model panel components.
 *
 */
public class DataValidatePanel extends JSplitPane {
    /**
     * m_frameComponent is never set by this constructor, so getParentFrame returns null for panels
     * built this way.
     */
    public DataValidatePanel(Component parentComponent,
            DataValidateApp validateApp) {
        super();
        m_parentComponent = parentComponent;
        m_validateApp = validateApp;
        jbinit();
    }

    public DataValidatePanel(Component parentComponent, Frame parentFrame,
            DataValidateApp validateApp) {
        super();
        m_parentComponent = parentComponent;
        m_frameComponent = parentFrame;
        m_validateApp = validateApp;
        jbinit();
    }

    /**
     * The order matters: every viewer must exist before the TreeSelection setters run, and
     * setValidatePanel reads from m_validateViewer, so the ValidateViewer has to be built first.
     */
    private void jbinit() {
        ValidateTopDO topVDO = ValidateTopDO.getInstance();
        m_treeSelection = new TreeSelection();

        ValidateModelDO vmdo = null;

        // The standalone launch type starts on the first model and shows the root node viewer on the right. Any
        // other launch type uses the plug-in model named by getPlugInAWName, falling back to the
        // first model when that name is null or empty.
        if (m_validateApp.getLaunchType() == DataValidateApp.STANDALONE) {
            vmdo = topVDO.getFirstValidateModelDO();
        } else {
            String modelName = m_validateApp.getPlugInAWName();
            if (modelName != null && modelName.length() > 0) {
                vmdo = topVDO.getValidateModelDO(modelName);
            } else {
                vmdo = topVDO.getFirstValidateModelDO();
            }
        }

        // vmdoName stays null when no model was found, and that null is handed to the tree panel.
        String vmdoName = null;
        if (vmdo != null) {
            vmdoName = vmdo.getName();
        }
        m_treePanel = new TreePanel(topVDO, m_parentComponent, vmdoName);
        m_modelViewer = new ModelViewer(m_parentComponent, topVDO, vmdo,
                m_validateApp);
        m_validateViewer = new ValidateViewer(m_parentComponent, vmdo,
                m_validateApp);
        m_allReportViewer = new AllReportViewer(m_parentComponent, vmdo,
                m_validateApp);
        m_rootNodeViewer = new RootNodeViewer(m_parentComponent, m_validateApp);

        // The model viewer gets its own reference to the validate viewer as well as the one held
        // by TreeSelection.
        m_modelViewer.setValidateViewer(m_validateViewer);

        m_treeSelection.setModelViewer(m_modelViewer);
        m_treeSelection.setValidateViewer(m_validateViewer);
        m_treeSelection.setAllReportViewer(m_allReportViewer);
        m_treeSelection.setValidatePanel(m_validateViewer.getValidatePanel());
        m_treeSelection.setTopValidateModelDO(topVDO);
        m_treeSelection.setDataValidatePanel(this);
        m_treeSelection.setRootNodeViewer(m_rootNodeViewer);

        m_treePanel.setTreeSelection(m_treeSelection);

        // Standalone launches open on the root node viewer; the other launch types open straight
        // on the model viewer for the chosen model.
        setLeftComponent(m_treePanel);
        if (m_validateApp.getLaunchType() == DataValidateApp.STANDALONE) {
            setRightComponent(m_rootNodeViewer);
        } else {
            setRightComponent(m_modelViewer);
        }
        // Places the divider 300 pixels from the left edge, the same value resetDividerLocation
        // restores.
        setDividerLocation(300);
    }

    public void resetDividerLocation() {
        setDividerLocation(300);
    }

    public TreePanel getTreePanel() {
        return m_treePanel;
    }

    public ModelViewer getModelViewer() {
        return m_modelViewer;
    }

    public AllReportViewer getAllReportViewer() {
        return m_allReportViewer;
    }

    public ValidateViewer getValidateViewer() {
        return m_validateViewer;
    }

    public TreeSelection getTreeSelection() {
        return m_treeSelection;
    }

    public Frame getParentFrame() {
        return m_frameComponent;
    }

    /**
     * Only the model viewer gets the new top object; the tree panel and the other viewers keep the
     * references they were given in jbinit.
     */
    public void refreshModelViewerWithValidateTopDO(ValidateTopDO vtdo) {
        m_modelViewer.setValidateTopDO(vtdo);
    }

    public void refreshModelPanelTopLabel() {
        m_modelViewer.refreshModelPanelTopLabel();
    }

    public void notifyModelPanelReady() {
        m_modelViewer.getModelPanel().notifyCellRendererReady();
    }

    /**
     * When selectFirstChild is false, the first tree node is selected. When it is true, the node
     * named by the last selection stored in ValidateTopDO is selected, and the first node is used
     * when no name is stored.
     */
    public void setNavigatorTreeFocused(boolean selectFirstChild) {
        if (!selectFirstChild) {
            m_treePanel.autoSelectFirstTreeNode();
        } else {
            ValidateTopDO topVDO = ValidateTopDO.getInstance();
            String nodeName = topVDO.getLastSelectedNodeName();
            if (nodeName != null) {
                m_treePanel.customSelectNodeOnCacheRestart(nodeName);
            } else {
                m_treePanel.autoSelectFirstTreeNode();
            }
        }
    }

    /**
     * Passes the level on to the validate viewer's panel so its cached report row for that level
     * is highlighted.
     */
    public void setReportPanelRow(LevelDO aLDO) {
        m_validateViewer.getValidatePanel().setCachedReportRowHighlighted(aLDO);
    }

    /**
     * These are created once in jbinit and never replaced, so the getters always return the same
     * instances.
     */
    private TreePanel m_treePanel;
    private TreeSelection m_treeSelection;
    private ModelViewer m_modelViewer;
    private ValidateViewer m_validateViewer;
    private AllReportViewer m_allReportViewer;
    private RootNodeViewer m_rootNodeViewer;

    private Component m_parentComponent = null;
    private Frame m_frameComponent;

    private DataValidateApp m_validateApp;
}
