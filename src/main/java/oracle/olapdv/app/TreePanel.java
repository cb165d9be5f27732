package oracle.olapdv.app;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.lang.reflect.InvocationTargetException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeModelListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import oracle.olapdv.OLAPDVArb;
import oracle.olapdv.OLAPDVImagesArb;
import oracle.olapdv.connection.ConnectionManager;
import oracle.olapdv.olap.model.AWDO;
import oracle.olapdv.olap.model.DimensionDO;
import oracle.olapdv.olap.model.ValidateModelDO;
import oracle.olapdv.olap.model.ValidateTopDO;
import oracle.olapdv.olap.provider.AwProvider;
import oracle.olapdv.query.QueryManager;
import oracle.olapdv.reader.ModelReader;
import oracle.olapdv.util.MiscUtils;
import oracle.olapdv.writer.CreateSchemaObjects;
import oracle.olapdv.writer.ModelWriter;

/**
 * TreePanel creates an instance of a Jtree and displays the tree structure.
 */
public class TreePanel extends JPanel
                       implements TreeSelectionListener, ActionListener {

    private static final Logger       LOG             =
        Logger.getLogger(TreePanel.class.getName());


    public TreePanel(ValidateTopDO validateTopObject,
                     Component parentComponent,
                     String modelName) {
      m_validateTopDO = validateTopObject;
      m_parentComponent = parentComponent;
      jbinit(modelName);
    }

    /** set the model owner */
    protected void setOwner(String o) {
      m_owner = o;
      m_treeSelection.setOwner(o);
    }

  /**
   * Set the modelName
   * @param modelName
   */
  protected void setModelName(String modelName) {
    this.m_modelName = modelName;
    m_treeSelection.setModelName(modelName);
  }

  /**
   * Set by the CSV dialogs; null means that no file was chosen.
   */
  public void setImportCSVFileName(String fileName) {
    m_importCSVFileName = fileName;
  }

  public void setExportCSVFileName(String fileName) {
    m_exportCSVFileName = fileName;
  }

  /**
   * Set the TreeSelection object
   * @param treeSelection
   */
  protected void setTreeSelection(TreeSelection treeSelection) {
    this.m_treeSelection = treeSelection;
  }

  public void setValidateTopDO(ValidateTopDO validateTopDO) {
    m_validateTopDO = validateTopDO;
  }

  /** jbinit method is called from the constructor */
  protected void jbinit(String modelName) {

      m_modelNodeImage =
          new ImageIcon(OLAPDVImagesArb.getImage ("BUSINESS_MODEL_ICON"));
      m_reportNodeImage =
          new ImageIcon(OLAPDVImagesArb.getImage ("REPORT_NODE_ICON"));

      // set up grid bag layout for this panel container
      GridBagConstraints gbc = new GridBagConstraints();
      gbc.gridx = 0;
      gbc.gridy = 0;
      gbc.gridwidth = 1;
      gbc.gridheight = 1;
      gbc.weightx = 1.0;
      gbc.weighty = 1.0;
      gbc.anchor = GridBagConstraints.NORTHWEST;
      gbc.insets = new Insets(0, 0, 0, 0);
      gbc.fill = GridBagConstraints.BOTH;
      setLayout(new GridBagLayout());

      // set up the root node of the tree
      DefaultMutableTreeNode rootNode = initializeTree();
      // set up the Tree model
      m_treeModel = new DefaultTreeModel(rootNode);

    // Add tree model listener to listen for model changes.
    TreeModelListener myTreeModelListener =
        new ValidateTreeModelListener();
    m_treeModel.addTreeModelListener(myTreeModelListener);

      m_tree = new Tree(m_treeModel);
      // The hidden root means the top-level nodes appear as the first visible level.
      m_tree.setRootVisible(false);
      MyTreeCellRenderer renderer = new MyTreeCellRenderer();
      m_tree.setCellRenderer(renderer);
      // Runs before the selection listener is registered, so this first selection does not reach
      // valueChanged.
      autoSelectFirstTreeNode();

      JPanel jp = new JPanel();
      jp.setLayout(new GridBagLayout());


      // Add tree to panel
      gbc.insets = new Insets(0, 3, 0, 0);
      jp.add(m_tree, gbc);
      gbc.gridy++;


      //create the scroll pane and add the tree to it
      JScrollPane treeView = new JScrollPane(jp);

      gbc.gridy++;
      gbc.insets = new Insets(0, 0, 0, 0);
      this.add(treeView, gbc);

      // Listen to the tree for selections
      m_tree.getSelectionModel()
          .setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
      m_tree.addTreeSelectionListener(this);


      // set the background color of tree view
      setBackground(Color.WHITE);

    // manages right-click popup menu
    MouseAdapter mouseListener = new MouseAdapter() {
        @Override
        public void mousePressed(MouseEvent e) {
          // get the node on which the right-click was performed on
          int selRow = m_tree.getRowForLocation(e.getX(), e.getY());
          TreePath selPath = m_tree.getPathForLocation(e.getX(), e.getY());
          if (selPath != null) {
            JPopupMenu popupMenu = null;
            DefaultMutableTreeNode treeNode =
              (DefaultMutableTreeNode) selPath.getLastPathComponent();

            // getRowForLocation returns -1 when the click is not on a row. Only single clicks open
            // a menu, so double clicks do not.
            if ((selRow != -1) && (e.getClickCount() == 1)) {
              // take action if a single right-click was
              // performed on a tree node
              int mask = e.getModifiers();
              if ((mask & InputEvent.BUTTON3_MASK) > 0) {
                // only seek to display node menu on a right click
                m_rightClickTreeNode = treeNode;
                // if right-click node is at level 0 (i.e. root node of tree)
                if (m_rightClickTreeNode.getDepth() == 0) {
                  String treeNodeName =
                        (String) m_rightClickTreeNode.getUserObject();
                  if (treeNodeName.equalsIgnoreCase(METADATA_AND_MAPPING_REPORT)) {
                    popupMenu = getPopupMenu(MODEL_MENU);
                  } else {
                    popupMenu = getPopupMenu(VALIDATE_MENU);
                  }
                  // getPopupMenu returns null for MODEL_MENU when more than one node is selected,
                  // so nothing is shown in that case.
                  if (popupMenu != null) {
                    // Translate point to coords relative to TreePanel
                    Point popupPoint = e.getPoint();
                    // The event point is relative to the tree. Adding this panel's x,y gives
                    // getSuitableLocation the offset it works from.
                    popupPoint.translate(getX(), getY());
                    // Get X,Y coords to display popup menu so that popup
                    // menu does not extend past boundary of visible screen
                    popupPoint =
                        TreePanel.getSuitableLocation(popupPoint,
                                                      popupMenu.getPreferredSize(),
                                                      e.getComponent());
                    // and show the popup menu at the suitable x,y location
                    popupMenu.show(e.getComponent(), popupPoint.x, popupPoint.y);
                  }
                } else if (m_rightClickTreeNode.getDepth() == 1) {
                  popupMenu = getPopupMenu(VALIDATE_MENU);
                  // Translate point to coords relative to TreePanel
                  Point popupPoint = e.getPoint();
                  popupPoint.translate(getX(), getY());
                  // Get X,Y coords to display popup menu so that popup
                  // menu does not extend past boundary of visible screen
                  popupPoint =
                      TreePanel.getSuitableLocation(popupPoint,
                                                    popupMenu.getPreferredSize(),
                                                    e.getComponent());
                  // and show the popup menu at the suitable x,y location
                  if (popupMenu != null) {
                    popupMenu.show(e.getComponent(), popupPoint.x, popupPoint.y);
                  }
                }
              }
            }
          }
        }
    };
    m_tree.addMouseListener(mouseListener);

  }

  Action showMenuAction = new AbstractAction() {
    public void actionPerformed(ActionEvent e) {
      showMenu();
    }
  };

  /**
   * Opens the same menus as a right click, positioned from the current selection, and does nothing
   * until a node has been selected or right-clicked.
   */
  public void showMenu() {

    if (m_rightClickTreeNode != null) {
      JPopupMenu popupMenu = null;
      if (m_rightClickTreeNode.getDepth() == 0) {
        String treeNodeName =
              (String) m_rightClickTreeNode.getUserObject();
        if (treeNodeName.equalsIgnoreCase(METADATA_AND_MAPPING_REPORT)) {
          popupMenu = getPopupMenu(MODEL_MENU);
        } else {
          popupMenu = getPopupMenu(VALIDATE_MENU);
        }

        if (popupMenu != null) {
          TreePath selPath = m_tree.getSelectionPath();
          // get bounds of selected tree node
          Rectangle bounds = m_tree.getPathBounds(selPath);
          // use x location offset by 60 rather than location of x within tree
          Point location = new Point((int)bounds.getX() + 60,
                                     (int)bounds.getY() + 10);
          location.translate(getX(), getY());
          location = getSuitableLocation(location,
                                         popupMenu.getPreferredSize(),
                                         this);

          // show the popup menu
          popupMenu.show(this,
                         location.x,
                         location.y);
        }
      } else if (m_rightClickTreeNode.getDepth() == 1) {
           popupMenu = getPopupMenu(VALIDATE_MENU);
           TreePath selPath = m_tree.getSelectionPath();
           // get bounds of selected tree node
           Rectangle bounds = m_tree.getPathBounds(selPath);
           // use x location offset by 60 rather than location of x within tree
           Point location = new Point((int)bounds.getX() + 60,
                                      (int)bounds.getY() + 10);
           location.translate(getX(), getY());
           location = getSuitableLocation(location,
                                          popupMenu.getPreferredSize(),
                                          this);
           // show the popup menu
           if (popupMenu != null) {
             popupMenu.show(this,
                            location.x,
                            location.y);
           }
         }
      }

  }

  public void refreshTree() {
    m_treeModel.reload();
    m_tree.repaint();
  }

  public void autoSelectFirstTreeNode() {
    Runnable r =
        new Runnable() {
        public void run() {
          autoSelectFirstTreeNodeExecute();
        }
      };
    // When already on the event dispatch thread the work runs directly, because invokeAndWait
    // throws an Error if called from that thread. Other threads block until the selection is done.
    if (SwingUtilities.isEventDispatchThread()) {
      autoSelectFirstTreeNodeExecute();
    } else {
      try {
        SwingUtilities.invokeAndWait (r);
      } catch (InterruptedException ex) {
        LOG.log(Level.WARNING,
                "In method autoSelectFirstTreeNode, InterruptedException occurred");
      } catch (InvocationTargetException igex) {
        LOG.log(Level.WARNING,
                "In method autoSelectFirstTreeNode, InvocationTargetException occurred");
      }
    }
  }

  private void autoSelectFirstTreeNodeExecute() {
    // it is possible the tree has no models yet, check for
    // initial tree state
    // check if there is at least one model
    if (m_top.getChildCount() > 0) {
      // now get the first model in the tree and auto-select it
      DefaultMutableTreeNode treeNode =
             (DefaultMutableTreeNode) m_top.getFirstChild();
      m_currentTreeNode = treeNode;
      // cannot auto-select root node
      Object[] objArray = {m_top, treeNode};
      TreePath treePath = new TreePath(objArray);
      m_tree.setSelectionPath(treePath);
      // Expanding the path makes the first model's reports visible at start-up.
      m_tree.fireTreeExpanded(treePath);
      // needed to see initial focus
      m_tree.requestFocus();
    } else {
      // no models so we need to select root node
      Object[] objArray = {m_top};
      TreePath treePath = new TreePath(objArray);
      m_tree.setSelectionPath(treePath);
      // With no models, only the root is selected and the report panels are told so.
      // m_treeSelection may still be null during construction.
      if (m_treeSelection != null) {
          // next, update report panels to disable components
          m_treeSelection.setRootNodeSelected();
          m_treeSelection.resetDividerLocation();
      }
    }

  }

  public void autoSelectNode(String nodeName) {
    final String modelName = nodeName;
    Runnable r =
        new Runnable() {
        public void run() {
          autoSelectNodeExecute(modelName);
        }
      };
    // Same thread rule as autoSelectFirstTreeNode: run directly on the event dispatch thread,
    // otherwise wait for it.
    if (SwingUtilities.isEventDispatchThread()) {
      autoSelectNodeExecute(modelName);
    } else {
      try {
        SwingUtilities.invokeAndWait (r);
      } catch (InterruptedException ex) {
        LOG.log(Level.WARNING,
                "In method autoSelectNode, InterruptedException occurred");
      } catch (InvocationTargetException igex) {
        LOG.log(Level.WARNING,
                "In method autoSelectNode, InvocationTargetException occurred");
      }
    }
  }

  private void autoSelectNodeExecute(String modelName) {
    // check if there is at least one model
    if (m_top.getChildCount() > 0) {
      // now get the specific model in the tree and auto-select it;
      // nothing is selected if no model matches
      int modelCount = m_top.getChildCount();
      for (int i = 0; i < modelCount; i++) {
        DefaultMutableTreeNode childTreeNode =
          (DefaultMutableTreeNode) m_top.getChildAt(i);
        String treeModelName = (String) childTreeNode.getUserObject();
        // only compare beginning of tree model name
        if (treeModelName.startsWith(modelName)) {
          // successful match
          Object[] objArray = {m_top, childTreeNode};
          m_currentTreeNode = childTreeNode;
          TreePath treePath = new TreePath(objArray);
          m_tree.setSelectionPath(treePath);
          m_tree.fireTreeExpanded(treePath);
          break;
        }
      }
    }
  }

  public void customSelectNodeOnCacheRestart(String nodeName) {
    final String customName = nodeName;
    Runnable r =
        new Runnable() {
        public void run() {
          customSelectNodeOnCacheRestartExecute(customName);
        }
      };
    if (SwingUtilities.isEventDispatchThread()) {
      customSelectNodeOnCacheRestartExecute(customName);
    } else {
      try {
        SwingUtilities.invokeAndWait (r);
      } catch (InterruptedException ex) {
        LOG.log(Level.WARNING,
                "In method customSelectNodeOnCacheRestart, InterruptedException occurred");
      } catch (InvocationTargetException igex) {
        LOG.log(Level.WARNING,
                "In method customSelectNodeOnCacheRestart, InvocationTargetException occurred");
      }
    }
  }

  /**
   * Expects m_top to have at least one child; getChildAt(0) throws ArrayIndexOutOfBoundsException
   * on an empty root. Matching on names ignores case, and only the first child and its direct
   * children are searched.
   */
  private void customSelectNodeOnCacheRestartExecute(String nodeName) {
    String rootNodeName = null;
    DefaultMutableTreeNode globalRootNode =
      (DefaultMutableTreeNode) m_top.getChildAt(0);
    rootNodeName = (String) globalRootNode.getUserObject();
    if (nodeName.equalsIgnoreCase(rootNodeName)) {
      Object[] objArray = {m_top, globalRootNode};
      TreePath treePath = new TreePath(objArray);
      m_tree.fireTreeExpanded(treePath);
      m_tree.setSelectionPath(treePath);
      m_tree.requestFocus();
      return;
    }

    // now loop through the children of the root node and find the named one
    Enumeration enumChildren = globalRootNode.children();
    while (enumChildren.hasMoreElements()) {
      DefaultMutableTreeNode modelTreeNode =
        (DefaultMutableTreeNode) enumChildren.nextElement();
      String treeModelName = (String) modelTreeNode.getUserObject();
      if (treeModelName.equalsIgnoreCase(nodeName)) {
        // we found our node
        Object[] objArray = {m_top, globalRootNode, modelTreeNode};
        TreePath treePath = new TreePath(objArray);
        m_tree.fireTreeExpanded(treePath);
        m_tree.setSelectionPath(treePath);
        m_tree.requestFocus();
        return;
      }
    }

  }

  /**
   * Rebuilds the selection path from the right-clicked node. The path is two levels when that node
   * is the first top-level child, and three levels otherwise. Like the method above, it needs
   * m_top to have a child.
   */
  protected void selectNewNode() {
    if (m_rightClickTreeNode != null) {
      // get children of (global)root node
      DefaultMutableTreeNode globalRootNode =
        (DefaultMutableTreeNode) m_top.getChildAt(0);
      String rootNodeName = (String) globalRootNode.getUserObject();
      String rightClickNodeName = (String) m_rightClickTreeNode.getUserObject();
      TreePath selPath;
      if (rootNodeName.equalsIgnoreCase(rightClickNodeName)) {
        // this is, for instance, the root report node
        Object[] objArray = {m_top, m_rightClickTreeNode};
        selPath = new TreePath(objArray);
      } else {
        Object[] objArray =
          {m_top, globalRootNode, m_rightClickTreeNode};
        selPath = new TreePath(objArray);
      }
      m_tree.setSelectionPath(selPath);
    }
  }

  // Method isTreeEmpty only checks the model list of ValidateTopDO
  // and does not check the tree nodes
  public boolean isTreeEmpty() {
    // Checks the singleton ValidateTopDO, not the instance passed to the constructor.
    boolean treeIsEmpty = false;

    ValidateTopDO validateTopDOLocal = ValidateTopDO.getInstance();
    java.util.List modelDOList = validateTopDOLocal.getModels();
    int modelCount = modelDOList.size();
    if (modelCount == 0) {
      treeIsEmpty = true;
    }
    return treeIsEmpty;
  }


  public void valueChanged(TreeSelectionEvent e) {
      //Returns the last path element of the selection.
      DefaultMutableTreeNode node =
          (DefaultMutableTreeNode) m_tree.getLastSelectedPathComponent();
      if (node == null) {
          // Nothing is selected.
          return;
      }

    // Bound lazily on the first selection, since the root pane exists only once the panel sits in
    // a window. Shift+F10 then opens the same menu from the keyboard.
    if (m_actionMap == null) {
      m_actionMap = getRootPane().getActionMap();
      m_inputMap = getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
      KeyStroke f10 = KeyStroke.getKeyStroke("shift F10");
      m_inputMap.put(f10, "showMenu");
      m_actionMap.put("showMenu", showMenuAction);
    }

    // These flags use getDepth, which measures the height of the subtree below the node. A leaf
    // report has depth 0, the report group built in addModelTreeNodeRun has depth 1, and the top
    // node holding groups has depth 2.
    boolean isReportNode = node.getDepth() == 0;
    boolean isModelNode = node.getDepth() == 1;
    boolean isTopNode = node.getDepth() == 2;

    if (isReportNode || isModelNode || isTopNode) {
           // update report panels to reflect new report type currently displayed
           m_treeSelection.treeNodeSelected(node);
           // set the copy of the selected node
           m_currentTreeNode = node;
           m_rightClickTreeNode = node;
        // Get ValidateTopDO object, set name of last selected node
        // and reinitialize field depending on context
        ValidateTopDO validateTopDOLocal = ValidateTopDO.getInstance();
        String nodeName = (String) node.getUserObject();
        validateTopDOLocal.setLastSelectedNodeName(nodeName);
        // if this is a new selection of a tree node in the console window,
        // reinitialize least exceptions/warnings detail level and other fields
        // used for drill-to-detail report filtering
        if (!validateTopDOLocal.isInitializing()) {
            validateTopDOLocal.setLastDrillToDetailLevel(null);
            validateTopDOLocal.setLastTimeDimensionTableUpdated(null);
        }
    }

  }

  protected JPopupMenu getPopupMenu(int popupMenuType) {

    JMenu rptMenu = null;
    ValidateModelDO validateModelDO =
      m_validateTopDO.getValidateModelDO(m_owner, m_modelName);
    int selCount = m_tree.getSelectionCount();
    JPopupMenu popupMenu = new JPopupMenu();

    // Run submenus are enabled only when the model has at least one valid row.
    boolean enableMenu = validateModelDO.getValidModelRowCount() > 0;

    if (popupMenuType == MODEL_MENU) {

      if (selCount > 1) {
        // model specific operations are not allowed on multiple nodes
        return null;
      }

      // Run all reports submenu

      // initialize 'Run All Reports for All Dimensions' menu item
      rptMenu = new JMenu(OLAPDVArb.get("RUN_ALL_REPORTS_FOR_MENU_ITEM"));

      ArrayList<DimensionDO> dimList = validateModelDO.getDimensionDOs();
      JMenuItem menuItem = new JMenuItem(OLAPDVArb.get("ALL_DIMENSIONS_MENU_ITEM"));
      // The command format is "VALIDATE1_" plus a dimension name, with "_ALL_DIMENSIONS_" meaning
      // all dimensions; actionPerformed parses it after the first underscore.
      menuItem.setActionCommand("VALIDATE1" + "_" + "_ALL_DIMENSIONS_");
      menuItem.addActionListener(this);
      rptMenu.add(menuItem);
      rptMenu.setEnabled(enableMenu);
      // build rest of 'Run All Reports' submenu
      for (DimensionDO dimDO : dimList) {
        menuItem = new JMenuItem(dimDO.getName());
        menuItem.setActionCommand("VALIDATE1" + "_" + dimDO.getName());
        menuItem.addActionListener(this);
        rptMenu.add(menuItem);
      }
      popupMenu.add(rptMenu);

      popupMenu.addSeparator();

      String  menuText = OLAPDVArb.format("SYNCH_MODEL_WITH_AW_MENU_ITEM",
                                          m_modelName);
      menuItem = new JMenuItem(menuText);
      menuItem.setActionCommand("SYNCH");
      menuItem.addActionListener(this);
      popupMenu.add(menuItem);
      if (m_rightClickTreeNode != null) {
        // Synchronize is enabled only when a node was right-clicked and the model is an AW.
        if (!m_validateTopDO.isModelAnAW(m_owner, m_modelName)) {
          menuItem.setEnabled(false);
        }
      } else {
        menuItem.setEnabled(false);
      }

    } else if (popupMenuType == VALIDATE_MENU) {

      ArrayList<DimensionDO> dimList = validateModelDO.getDimensionDOs();
      JMenuItem menuItem = null;

      String menuText = null;
      String rightClickLabel = (String) m_rightClickTreeNode.getUserObject();
      // A model's group node is known by its depth: ALL_MESSAGE_REPORT holds the label of the last
      // model added only.
      if (m_rightClickTreeNode.getDepth() == 1) {

        // all reports submenu

        // initialize 'Run All Reports for All Dimensions' menu item
        rptMenu = new JMenu(OLAPDVArb.get("RUN_ALL_REPORTS_FOR_MENU_ITEM"));
        rptMenu.setEnabled(enableMenu);

        // build rest of 'Run All Reports' submenu
        menuItem = new JMenuItem(OLAPDVArb.get("ALL_DIMENSIONS_MENU_ITEM"));
        menuItem.setActionCommand("VALIDATE1" + "_" + "_ALL_DIMENSIONS_");
        menuItem.addActionListener(this);
        rptMenu.add(menuItem);
        for (DimensionDO dimDO : dimList) {
          menuItem = new JMenuItem(dimDO.getName());
          menuItem.setActionCommand("VALIDATE1" + "_" + dimDO.getName());
          menuItem.addActionListener(this);
          rptMenu.add(menuItem);
        }

      } else {

        // Run Report submenu

        // initialize 'Run This Report for All Dimensions' menu item
        if (selCount == 1) {
          // one of the dimension reports is selected
          menuText = OLAPDVArb.format("RUN_REPORT_FOR_MENU_ITEM", rightClickLabel);
          rptMenu = new JMenu(menuText);
        } else {
          // this is for the Run All Reports for All Dimensions option
          rptMenu = new JMenu(OLAPDVArb.getString("RUN_ALL_REPORTS_FOR_MENU_ITEM"));
        }
        menuItem = new JMenuItem(OLAPDVArb.get("ALL_DIMENSIONS_MENU_ITEM"));
        // VALIDATE2 runs only the selected reports, and VALIDATE1 runs every report.
        menuItem.setActionCommand("VALIDATE2" + "_" + "_ALL_DIMENSIONS_");
        menuItem.addActionListener(this);
        rptMenu.add(menuItem);
        rptMenu.setEnabled(enableMenu);
        // build rest of 'Run this (dimension) Report' submenu
        for (DimensionDO dimDO : dimList) {
          menuItem = new JMenuItem(dimDO.getName());
          menuItem.setActionCommand("VALIDATE2" + "_" + dimDO.getName());
          menuItem.addActionListener(this);
          rptMenu.add(menuItem);
        }
      }
      popupMenu.add(rptMenu);

      // 'Disable Duplicate Members Across Level Report'
      // menu item is added to menu when single report selected
      if (selCount == 1 && rightClickLabel.equalsIgnoreCase(NONUNIQUE_MEMBERS_ACROSS_LEVEL)) {

        popupMenu.addSeparator();
        // The menu offers the opposite of the report's current disabled state. When the report is
        // disabled, its run submenu is greyed out.
        if (!validateModelDO.getDisableReport()) {
            menuItem =
                new JMenuItem(OLAPDVArb.get("DISABLE_DUP_MEMBERS_RPT_MENU_ITEM"));
            menuItem.addActionListener(this);
            menuItem.setActionCommand("DISABLE_REPORT");
            popupMenu.add(menuItem);
            rptMenu.setEnabled(enableMenu);
        } else {
            menuItem =
                new JMenuItem(OLAPDVArb.get("ENABLE_DUP_MEMBERS_RPT_MENU_ITEM"));
            menuItem.addActionListener(this);
            menuItem.setActionCommand("ENABLE_REPORT");
            popupMenu.add(menuItem);
            rptMenu.setEnabled(false);
        }
      }
    }

    return popupMenu;
  }

    public void actionPerformed(ActionEvent actionEvent) {

      String actionCommand = actionEvent.getActionCommand();
      int selectionCount = m_tree.getSelectionCount();

      TreePath[] selectedTreeNodes = null;
      selectedTreeNodes = m_tree.getSelectionPaths();
      int[] reportsToRun = null;
      // reportsToRun is built only for a multiple selection. With one selected node it stays null
      // here, and VALIDATE2 fills it from the right-clicked node instead.
      if (selectionCount > 1) {
        reportsToRun = getReportsToRun(selectedTreeNodes);
      }

      if (actionCommand.equalsIgnoreCase("DISABLE_REPORT")) {

          // disable this particular report
          ValidateModelDO vmd =
            m_validateTopDO.getValidateModelDO(m_owner, m_modelName);
          vmd.setDisableReport(true);
          m_treeSelection.setReportTitle(NONUNIQUE_MEMBERS_ACROSS_LEVEL);
          // enable or disable validate button depending on various factors
          m_treeSelection.updateValidateButtonState();
      }
      if (actionCommand.equalsIgnoreCase("ENABLE_REPORT")) {

          // enable this particular report
          ValidateModelDO vmd =
            m_validateTopDO.getValidateModelDO(m_owner, m_modelName);
          vmd.setDisableReport(false);
          m_treeSelection.setReportTitle(NONUNIQUE_MEMBERS_ACROSS_LEVEL);
          // enable or disable validate button depending on various factors
          m_treeSelection.updateValidateButtonState();
      }
      if (actionCommand.startsWith("VALIDATE1")) {
          // all reports option has been selected in pop-up menu
          setCursor(new Cursor(Cursor.WAIT_CURSOR));
          int savedFilter = m_validateTopDO.getFilter();
          boolean runOnAllReports = true;
          // Everything after the first underscore is the dimension name.
          // "VALIDATE1__ALL_DIMENSIONS_" yields "_ALL_DIMENSIONS_", and "VALIDATE1_TIME_DIM"
          // yields "TIME_DIM". Because only the first underscore is used, underscores inside
          // dimension names are kept.
          String dimensionName = actionCommand.substring(
              actionCommand.indexOf("_") + 1);
          if (dimensionName.equalsIgnoreCase
              ("_ALL_DIMENSIONS_")) {
              dimensionName = null;
          }
          m_treeSelection.runValidationOnAllReports(runOnAllReports,
                                                    dimensionName,
                                                    reportsToRun);
          // The filter value read before the run is written back, so running all reports does not
          // leave a changed filter setting behind.
          m_validateTopDO.setFilter(savedFilter);
          setCursor(Cursor.getDefaultCursor());
      }
      if (actionCommand.startsWith("VALIDATE2")) {
          // specific report option has been selected in pop-up menu
          boolean runOnAllReports = false;
          String dimensionName = actionCommand.substring(
              actionCommand.indexOf("_") + 1);
          if (dimensionName.equalsIgnoreCase("_ALL_DIMENSIONS_")) {
              dimensionName = null;
          }
          // with a single selection, run the right-clicked report
          if (reportsToRun == null) {
            reportsToRun = new int[]{getReportToRunFromRightClick()};
          }
          setCursor(new Cursor(Cursor.WAIT_CURSOR));
          m_treeSelection.runValidationOnAllReports(runOnAllReports,
                                                    dimensionName,
                                                    reportsToRun);
          setCursor(Cursor.getDefaultCursor());
      }
      if (actionCommand.equalsIgnoreCase("SYNCH")) {
        // make a cloned connection to perform this caching
        Connection conn = null;
        // If cloning fails, the error is shown and the stored model is left as it is.
        try {
          conn = ConnectionManager.getInstance().getClonedConnection();
        } catch (SQLException sqlex) {
          LOG.log(Level.SEVERE,
                  "In method actionPerformed, action SYNCH caused an SQL Exception, errorcode = " +
                  sqlex.getErrorCode(), sqlex);
          JOptionPane.showMessageDialog(m_parentComponent,
                                        OLAPDVArb.format("CONNECTION_FAILED_WITH", sqlex),
                                        OLAPDVArb.getString("CONNECTION_FAILED_TITLE"),
                                        JOptionPane.ERROR_MESSAGE);
          return;
        }
        // remove model from DOV repository
        ModelWriter modelWriter = new ModelWriter();
        // The stored model is deleted before the re-import, and the import thread writes it back
        // from the AW.
        modelWriter.deleteModelFromTable(m_owner, m_modelName,false);
        String title = OLAPDVArb.get("SYNCH_MODEL_WITH_AW_PROGRESS_TITLE");
        String message = OLAPDVArb.get("SYNCH_MODEL_WITH_AW_PROGRESS_MSG");
        if (m_parentComponent instanceof JFrame) {
            m_progressStatusDialog =
                new ProgressStatusDialog((JFrame) m_parentComponent, title, message, false);
        } else {
            m_progressStatusDialog =
                new ProgressStatusDialog((JDialog) m_parentComponent, title, message, false);
        }
        Rectangle progressStatusDialogBounds =
          MiscUtils.centerWindow(m_parentComponent, 500, 200);
        m_progressStatusDialog.setBounds(progressStatusDialogBounds);
        m_progressStatusDialog.initializeDialogPanel();

        // start the import thread, then block on the modal progress dialog
        LaunchStatus.setInterrupted(false);
        ImportAWThread importAWThread =
            new ImportAWThread(conn, m_owner, m_modelName, m_modelName, false);
        importAWThread.start();
        //Progress indicator for synching
        m_progressStatusDialog.setModal(true);
        m_progressStatusDialog.setVisible(true);

        QueryManager queryManager = new QueryManager();
        // This is checked only after the modal dialog has closed. On interrupt the work is rolled
        // back and validation is skipped; otherwise it is committed before validation starts.
        if (LaunchStatus.getInterrupted()) {
          JOptionPane.showMessageDialog(m_parentComponent,
              OLAPDVArb.getString("SYNCHRONIZE_OPERATION_ABORTED_MSG"),
              OLAPDVArb.getString("SYNCHRONIZE_OPERATION_ABORTED_TITLE"),
                                        JOptionPane.WARNING_MESSAGE);
            // Roll back changes
          queryManager.rollback();
          return;
        } else {
          // Commit changes
          queryManager.commit();
        }
        // now run model validation
        ValidateModelDO vmdo =
          m_validateTopDO.getValidateModelDO(m_owner, m_modelName);
        title = OLAPDVArb.format("RUNNING_MODEL_VALIDATION_TITLE", m_modelName);
        message = OLAPDVArb.format("RUNNING_MODEL_VALIDATION_MSG", m_modelName);
        if (m_parentComponent instanceof JFrame) {
            m_progressStatusDialog =
                new ProgressStatusDialog((JFrame) m_parentComponent, title, message, false);
        } else {
            m_progressStatusDialog =
                new ProgressStatusDialog((JDialog) m_parentComponent, title, message, false);
        }
        progressStatusDialogBounds =
          MiscUtils.centerWindow(m_parentComponent, 600, 200);
        m_progressStatusDialog.setBounds(progressStatusDialogBounds);
        m_progressStatusDialog.initializeDialogPanel();
        // The validation thread is started by runAutomaticModelValidation and reports into this
        // dialog. The modal setVisible below then blocks until that dialog closes.
        Thread modelValidationThread = m_treeSelection.runAutomaticModelValidation(vmdo, m_progressStatusDialog);

        //Progress indicator for model validation
        m_progressStatusDialog.setModal(true);
        m_progressStatusDialog.setVisible(true);

        try {
          // join waits for the thread to finish even if the dialog was closed before the thread
          // ended.
          modelValidationThread.join();
        } catch (InterruptedException iex) {
          LOG.severe("Model validation background thread interrupted.");
        }

        // in case models selected during model validation, make sure
        // original model/node is now selected and report panel is in proper state
        m_treeSelection.treeNodeSelected(m_currentTreeNode);

      }

      // After any command with a single selection, the selection is put back on the right-clicked
      // node.
      if (selectionCount == 1) {
        selectNewNode();
      }
  }  // end actionPerformed

    /**
     * Returns one report number per selected path, in selection order. Duplicates are not removed,
     * and labels that are not report names (such as a group node) map to report 1.
     */
    private int[] getReportsToRun(TreePath[] selectedTreeNodes) {
        // determine number of selected reports
        int[] reportsToRun = new int[selectedTreeNodes.length];
        // now find out what reports were selected
        int index = 0;
        for (TreePath treePathElem : selectedTreeNodes) {
            DefaultMutableTreeNode
                myNode =
                (DefaultMutableTreeNode) treePathElem.getLastPathComponent();
            String
                myNodeName =
                (String) myNode.getUserObject();
            reportsToRun[index++] = getReportFromNodeName(myNodeName);
        }
        return reportsToRun;
    }

    private int getReportToRunFromRightClick() {
        String rightClickLabel = (String) m_rightClickTreeNode.getUserObject();
        // one report option selected in pop-up menu
        return getReportFromNodeName(rightClickLabel);
    }

    // maps a report node label to its report number; unknown labels map to 1
    private int getReportFromNodeName(String nodeLabel) {
        int reportToRun = ValidateConstants.VALIDATE_DRILL_FOR_DISTINCT_MEMBERS;
        if (nodeLabel.equalsIgnoreCase(MEMBER_COUNT_REPORT)) {
            reportToRun = ValidateConstants.VALIDATE_DRILL_FOR_DISTINCT_MEMBERS;
        } else if (nodeLabel.equalsIgnoreCase(DISTINCT_DESCRIPTION_REPORT)) {
            reportToRun = ValidateConstants.VALIDATE_DRILL_FOR_DISTINCT_MEMBERS_AND_DESCRIPTIONS;
        } else if (nodeLabel.equalsIgnoreCase(NONUNIQUE_MEMBERS_ACROSS_LEVEL)) {
            reportToRun = ValidateConstants.VALIDATE_DRILL_FOR_DUPLICATE_MEMBERS_ACROSS_LEVELS;
        } else if (nodeLabel.equalsIgnoreCase(NULL_MEMBER_REPORT)) {
            reportToRun = ValidateConstants.VALIDATE_DRILL_FOR_NULL_MEMBER_ROWS;
        } else if (nodeLabel.equalsIgnoreCase(NULL_DESCRIPTION_REPORT)) {
            reportToRun = ValidateConstants.VALIDATE_DRILL_FOR_NULL_DESCRIPTIONS;
        } else if (nodeLabel.equalsIgnoreCase(MEMBERS_MULTIPLE_DESCRIPTION_REPORT)) {
            reportToRun = ValidateConstants.VALIDATE_DRILL_FOR_MEMBERS_WITH_MULTIPLE_DESCRIPTION;
        } else if (nodeLabel.equalsIgnoreCase(DESCRIPTIONS_WITH_MULTIPLE_MEMBER_REPORT)) {
            reportToRun = ValidateConstants.VALIDATE_DRILL_FOR_DESCRIPTIONS_WITH_MULTIPLE_MEMBERS;
        } else if (nodeLabel.equalsIgnoreCase(MEMBERS_WITH_MULTIPLE_PARENTS_REPORT)) {
            reportToRun = ValidateConstants.VALIDATE_DRILL_FOR_MEMBERS_WITH_MULTIPLE_PARENTS;
        } else if (nodeLabel.equalsIgnoreCase(DESCRIPTIONS_WITH_PARENTS_WITH_MULTIPLE_DESCRIPTION_REPORT)) {
            reportToRun = ValidateConstants.VALIDATE_DRILL_FOR_DESCRIPTIONS_WITH_MULTIPLE_PARENT_DESCRIPTIONS;
        }
        return reportToRun;
    }


    /*
   * initialize tree with top level Models node
   */
  protected DefaultMutableTreeNode initializeTree() {
    m_top = new DefaultMutableTreeNode(OLAPDVArb.get("MODELS_LABEL2"));
    // Null while the constructor runs, because the selection object is set afterwards.
    if (m_treeSelection != null) {
        // update divider location
        m_treeSelection.resetDividerLocation();
    }
    return m_top;
  }

  /*
   * add tree node
   */
  protected void addModelTreeNode(String nodeName) {
    final String modelName = nodeName;
    Runnable r =
        new Runnable() {
        public void run() {
          addModelTreeNodeRun(modelName);
        }
      };
    // Same thread rule: the node is built on the event dispatch thread, and callers from other
    // threads wait for it.
    if (SwingUtilities.isEventDispatchThread()) {
      addModelTreeNodeRun(modelName);
    } else {
      try {
        SwingUtilities.invokeAndWait (r);
      } catch (InterruptedException ex) {
        LOG.log(Level.WARNING,
                "In method addModelTreeNode, An InterrupedException occurred.");
      } catch (InvocationTargetException igex) {
        LOG.log(Level.WARNING,
                "In method addModelTreeNode, An InvocationTargetException occurred.");
      }
    }
  }

  protected void addModelTreeNodeRun(String modelName) {

    // the root report node label contains the name of the model
    ALL_MESSAGE_REPORT =
        OLAPDVArb.format("ALL_MESSAGE_REPORT", modelName);

    String rptTitle = null;
    DefaultMutableTreeNode topNode =
      new DefaultMutableTreeNode(ALL_MESSAGE_REPORT);
    DefaultMutableTreeNode child = null;
    rptTitle = METADATA_AND_MAPPING_REPORT;
    child = new DefaultMutableTreeNode(rptTitle);
    topNode.add(child);
    rptTitle = MEMBER_COUNT_REPORT;
    child = new DefaultMutableTreeNode(rptTitle);
    topNode.add(child);
    rptTitle = DISTINCT_DESCRIPTION_REPORT;
    child = new DefaultMutableTreeNode(rptTitle);
    topNode.add(child);
    rptTitle = NONUNIQUE_MEMBERS_ACROSS_LEVEL;
    child = new DefaultMutableTreeNode(rptTitle);
    topNode.add(child);
    rptTitle = NULL_MEMBER_REPORT;
    child = new DefaultMutableTreeNode(rptTitle);
    topNode.add(child);
    rptTitle = NULL_DESCRIPTION_REPORT;
    child = new DefaultMutableTreeNode(rptTitle);
    topNode.add(child);
    rptTitle = MEMBERS_MULTIPLE_DESCRIPTION_REPORT;
    child = new DefaultMutableTreeNode(rptTitle);
    topNode.add(child);
    rptTitle = DESCRIPTIONS_WITH_MULTIPLE_MEMBER_REPORT;
    child = new DefaultMutableTreeNode(rptTitle);
    topNode.add(child);
    rptTitle = MEMBERS_WITH_MULTIPLE_PARENTS_REPORT;
    child = new DefaultMutableTreeNode(rptTitle);
    topNode.add(child);
    rptTitle = DESCRIPTIONS_WITH_PARENTS_WITH_MULTIPLE_DESCRIPTION_REPORT;
    child = new DefaultMutableTreeNode(rptTitle);
    topNode.add(child);
    // The first model is added directly and followed by a full reload and selection. Later models
    // go through insertNodeInto, which notifies the model's listeners, and they are appended at
    // the end.
    if (m_top.getChildCount() == 0) {
      m_top.add(topNode);
      refreshTree();
      autoSelectFirstTreeNode();
    } else {
      // now append the model at the end of the model list
      m_treeModel.insertNodeInto(topNode, m_top, m_top.getChildCount());
    }

  }


    /**
     * Moves a popup so it stays inside the enclosing JFrame or JDialog. The point is converted to
     * screen coordinates, clamped against the window bounds, and converted back to target-relative
     * coordinates. For example, with window x=0 and width=800, a popup 200 wide at x=700 overflows
     * (700+200 > 800). It moves to 800-200 = 600, then to 584 because of the extra 16-pixel
     * margin.
     */
    protected static Point getSuitableLocation(Point location,
                                               Dimension dimension,
                                               Component target) {
      // Get highest Component
      Component c = target;
      while (c != null &&
             !(c instanceof JFrame) &&
             !(c instanceof JDialog)) {
        c = c.getParent();
      }

      // Convert location to screen point
      SwingUtilities.convertPointToScreen(location, target);
      if (c != null) {
        Rectangle b = c.getBounds();
        int newX;
        int newY;
        // The 16-pixel margin is applied only when the clamped coordinate is above 16, so a popup
        // wider than the window plus margin cannot be pushed far off the left edge by it.
        if (location.x + dimension.width > b.x + b.width) {
          newX = b.x + b.width - dimension.width;
          if (newX > 16) {
            newX -= 16;
          }
        } else {
          newX = location.x;
        }
        if (location.y + dimension.height > b.y + b.height) {
          newY = b.y + b.height - dimension.height;
          if (newY > 16) {
            newY -= 16;
          }
        } else {
          newY = location.y;
        }
        // The clamped coordinates are applied only when both are non-negative. If the popup is
        // larger than the window on either axis, the original location is kept unchanged.
        if (newX >= 0 && newY >= 0) {
          location.x = newX;
          location.y = newY;
        }
      }
      // Convert location back to source component
      SwingUtilities.convertPointFromScreen(location, target);
      return location;
    }

    /**
     * Background import of an AW into the validation repository. Each stage checks LaunchStatus
     * before running, so a cancel stops it at the next boundary, and the progress bar goes 10, 40,
     * 60, 80. A cancelled run never disposes the dialog itself.
     */
    protected class ImportAWThread extends Thread {

        private Connection conn;
        private String owner, awName, newModelName;
        private boolean updateTreeFlag;

        protected ImportAWThread(Connection conn, String owner, String awName,
                                 String newModelName, boolean updateTreeFlag) {
            this.conn = conn;
            this.owner = owner;
            this.awName = awName;
            this.newModelName = newModelName;
            this.updateTreeFlag = updateTreeFlag;
        }

        public void run() {
            ProgressStatusPanel progressStatusPanel =
                m_progressStatusDialog.getProgressStatusPanel();
            if (!LaunchStatus.getInterrupted()) {
              progressStatusPanel.updateProgressLabel
                (OLAPDVArb.format ("IMPORT_AW_PROGRESS_MSG1", awName));
              progressStatusPanel.updateProgressBar(10);
                AwProvider awProvider = new AwProvider();
                AWDO awDO = awProvider.getOLAPObjectModel(owner, awName);
                awDO.setName(newModelName);
                if (!LaunchStatus.getInterrupted()) {
                  progressStatusPanel.updateProgressLabel
                      (OLAPDVArb.get("IMPORT_AW_PROGRESS_MSG2"));
                  progressStatusPanel.updateProgressBar(40);
                    CreateSchemaObjects csos = new CreateSchemaObjects();
                    csos.create();
                    if (!LaunchStatus.getInterrupted()) {
                      progressStatusPanel.updateProgressLabel
                          (OLAPDVArb.get("IMPORT_AW_PROGRESS_MSG3"));
                        progressStatusPanel.updateProgressBar(60);
                        ModelWriter modelWriter =
                            new ModelWriter(awDO,
                                            m_parentComponent);
                        boolean timeDimensionCreated =
                            modelWriter.writeDimensionsToDataValidationTable(owner,
                                                                             false);
                        ValidateModelDO vmdo = null;
                        if (!LaunchStatus.getInterrupted()) {
                          progressStatusPanel.updateProgressLabel
                              (OLAPDVArb.get("IMPORT_AW_PROGRESS_MSG4"));
                            progressStatusPanel.updateProgressBar(80);
                            vmdo = new ModelReader().populateDataValidationObjectModel
                                   (conn, owner, newModelName);
                            if (!LaunchStatus.getInterrupted()) {
                                // reset depth in case last time through an
                                // error processing reading of metadata changed it
                                if (!timeDimensionCreated) {
                                    vmdo.resetDepthAfterErrorFromCreateFromAW();
                                    // write to the DOV repository
                                    modelWriter = new ModelWriter(vmdo);
                                    modelWriter.writeValidateModelToValidationTable(owner,
                                        false);
                                }
                                // changes written out to DOV repository
                                vmdo.setModelChangesPending(false);
                                m_validateTopDO.setPendingSQLUpdates(false);
                                vmdo.setLaunchedFromCache(false);
                                // this to keep track of whether cached model
                                // dimensions have been modified after model has
                                // been cached
                                recordLastTimeDimensionsModified(owner, vmdo);
                                // get a list of the dimensions in the model for use
                                // on the flush cache form
                                vmdo.setAllDimensionListCache(new QueryManager().
                                    getDimensionsInAW(owner, awName));

                                // SYNCH passes false, so an existing model is replaced. true adds
                                // the model and a new tree node.
                                if (updateTreeFlag){
                                    // Since this was an import, add model
                                    // node to the tree
                                    m_validateTopDO.addNewValidateModel(vmdo);
                                    updateTree(vmdo);
                                } else {
                                    m_validateTopDO.replaceValidateModelDO(vmdo);
                                }
                                if (m_progressStatusDialog != null) {
                                    m_progressStatusDialog.dispose();
                                }
                            }
                        }
                    }
                }
            }
        }

        /**
         * This runs on the import thread, so the tree change is queued onto the event dispatch
         * thread.
         */
        protected void updateTree(final ValidateModelDO vmdo) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    addModelTreeNode(vmdo.getName());
                    m_treeSelection.refreshRootNodePanel();
                }
            });
        }
    }

  /**
   * Stores each dimension's last modification time, so later changes can be detected against the
   * cached model.
   */
  private void recordLastTimeDimensionsModified(String owner,
                                                ValidateModelDO vmdo) {
    QueryManager queryManager = new QueryManager();
    ArrayList<DimensionDO> dimDOs = vmdo.getDimensionDOs();
    for (DimensionDO dimDO : dimDOs) {
      // store the last time the dimension in the model was modified
      dimDO.setLastTimeDimensionModified(
          queryManager.getLastTimeDimensionModified(owner, dimDO.getName()));
    }
  }

  /**
   * Shows the report icon only for leaves whose label is not the models label. All other nodes get
   * the model icon.
   */
  protected class MyTreeCellRenderer extends DefaultTreeCellRenderer {
        @Override
        public Component getTreeCellRendererComponent(JTree tree,
                                                      Object value,
                                                      boolean sel,
                                                      boolean expanded,
                                                      boolean leaf,
                                                      int row,
                                                      boolean hasFocus) {
            super.getTreeCellRendererComponent(tree, value, sel,
                                               expanded, leaf, row,
                                               hasFocus);
            DefaultMutableTreeNode myTreeNode =
                (DefaultMutableTreeNode) value;
            String userObject = (String)myTreeNode.getUserObject();
            // getDepth counts the levels below a node, not above it. Depth 0 is a leaf (a single
            // report node), depth 1 is a node whose children are all leaves (a model's report
            // group), and depth 2 is a node with grandchildren.
            if (myTreeNode.getDepth() == 0) {
                if (userObject.equalsIgnoreCase(OLAPDVArb.get("MODELS_LABEL2"))) {
                    setIcon(m_modelNodeImage);
                } else {
                    setIcon(m_reportNodeImage);
                }
            }
            if (myTreeNode.getDepth() == 1) {
                setIcon(m_modelNodeImage);
            }
            if (myTreeNode.getDepth() == 2) {
                setIcon(m_modelNodeImage);
            }
            return this;
        }
    }

  private Tree m_tree;
  private DefaultTreeModel m_treeModel;
  // root node of tree
  private DefaultMutableTreeNode m_top;
  // 'copy' of the currently selected tree node
  private DefaultMutableTreeNode m_currentTreeNode;
  private DefaultMutableTreeNode m_rightClickTreeNode;
  // owner of the schema
  private String m_owner;
  // schema model name
  private String m_modelName;
  // pointer back to ValidateTopDO for getting various model info
  private ValidateTopDO m_validateTopDO;

  private ActionMap m_actionMap = null;
  private InputMap m_inputMap = null;
  private ImageIcon m_modelNodeImage = null;
  private ImageIcon m_reportNodeImage = null;

  // treeSelection that receives selections made in this tree
  private TreeSelection m_treeSelection;

  private static final int MODEL_MENU = 1;
  private static final int VALIDATE_MENU = 2;
  private static final int ROOT_MENU = 3;
  // labels of the report tree nodes
  public String ALL_MESSAGE_REPORT =
    OLAPDVArb.format("ALL_MESSAGE_REPORT", "ModelName");
  public static final String METADATA_AND_MAPPING_REPORT =
      OLAPDVArb.get("METADATA_AND_MAPPING_REPORT");
  public static final String MEMBER_COUNT_REPORT =
      OLAPDVArb.get("MEMBER_COUNT_REPORT");
  public static final String DISTINCT_DESCRIPTION_REPORT =
      OLAPDVArb.get("DISTINCT_DESCRIPTION_REPORT");
  public static final String NONUNIQUE_MEMBERS_ACROSS_LEVEL =
      OLAPDVArb.get("NONUNIQUE_MEMBERS_ACROSS_LEVEL");
  public static final String NULL_MEMBER_REPORT =
      OLAPDVArb.get("NULL_MEMBER_REPORT");
  public static final String NULL_DESCRIPTION_REPORT =
      OLAPDVArb.get("NULL_DESCRIPTION_REPORT");
  public static final String MEMBERS_MULTIPLE_DESCRIPTION_REPORT =
      OLAPDVArb.get("MEMBERS_MULTIPLE_DESCRIPTION_REPORT");
  public static final String DESCRIPTIONS_WITH_MULTIPLE_MEMBER_REPORT =
      OLAPDVArb.get("DESCRIPTIONS_WITH_MULTIPLE_MEMBER_REPORT");
  public static final String MEMBERS_WITH_MULTIPLE_PARENTS_REPORT =
      OLAPDVArb.get("MEMBERS_WITH_MULTIPLE_PARENTS_REPORT");
  public static final String DESCRIPTIONS_WITH_PARENTS_WITH_MULTIPLE_DESCRIPTION_REPORT =
      OLAPDVArb.get("DESCRIPTIONS_WITH_PARENTS_WITH_MULTIPLE_DESCRIPTION_REPORT");

  // Can use this as parent of any modal dialog
  private Component m_parentComponent;

  private ProgressStatusDialog m_progressStatusDialog;

  private String m_importCSVFileName;
  private String m_exportCSVFileName;

}
