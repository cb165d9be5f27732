/*
 * Turns tree selections into the right-hand view of the split panel. Node depth and node name
 * decide which viewer is shown, and the model, validate and all-report viewers are first refreshed
 * with the ValidateModelDO for the stored owner and model name. The viewers, panels and top data
 * object come in through setters and must all be set before a selection or delete refresh arrives,
 * since every path dereferences them. setOwner and setModelName choose which model each selection
 * looks up, rather than the tree node itself. Focusing a message cell is deferred to the Swing
 * event queue through setMessageCell.
 */
package oracle.olapdv.app;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

import oracle.ide.help.HelpSystem;
import oracle.olapdv.OLAPDVArb;
import oracle.olapdv.olap.model.ValidateModelDO;
import oracle.olapdv.olap.model.ValidateTopDO;

public class TreeSelection
{
  /**
   * Holds all loaded models; while its model list is empty, every selection and delete refresh
   * falls back to the root viewer.
   */
  private ValidateTopDO                         m_validateTopDO;
  /**
   * Split-pane host whose right component is swapped on each selection; resetDividerLocation also
   * forwards here.
   */
  private DataValidatePanel                     m_dataValidatePanel;
  private ModelViewer                           m_modelViewer;
  private ValidateViewer                        m_validateViewer;
  private AllReportViewer                       m_allReportViewer;
  private ValidatePanel                         m_validatePanel;
  private RootNodeViewer                        m_rootNodeViewer;
  /**
   * Only the most recently started validation thread is kept here; each
   * runAutomaticModelValidation call replaces it.
   */
  private AutomaticModelValidation   automaticModelValidation;
  /**
   * Owner and model name together form the key passed to getValidateModelDO on every depth 0 or 1
   * selection and on delete refresh.
   */
  private String                                m_owner;
  private String                                m_modelName;

  public TreeSelection()
  {
    super();
  }

  public void setDataValidatePanel(DataValidatePanel pDataValidatePanel)
  {
    m_dataValidatePanel = pDataValidatePanel;
  }

  public void setModelViewer(ModelViewer pModelViewer)
  {
    m_modelViewer = pModelViewer;
  }

  public void setValidateViewer(ValidateViewer pValidateViewer)
  {
    m_validateViewer = pValidateViewer;
  }
  
  public void setAllReportViewer(AllReportViewer pAllReportViewer)
  {
    m_allReportViewer = pAllReportViewer;
  }

  public void setValidatePanel(ValidatePanel pValidatePanel)
  {
    m_validatePanel = pValidatePanel;
  }

  public void setRootNodeViewer(RootNodeViewer pRootNodeViewer)
  {
    m_rootNodeViewer = pRootNodeViewer;
  }

  public void refreshRootNodePanel()
  {
    m_rootNodeViewer.refreshModelInformation();
  }
  
  /**
   * Model information is refreshed before the root viewer becomes the right component, so it
   * appears with current data.
   */
  public void setRootNodeSelected()
  {
    // don't need to get tree node because it is always the root
    m_rootNodeViewer.refreshModelInformation();

    m_dataValidatePanel.setRightComponent(m_rootNodeViewer);
  }
  
  public void setTopValidateModelDO(ValidateTopDO pValidateTopDO)
  {
    m_validateTopDO = pValidateTopDO;
  }
  
  public void setOwner(String pOwner)
  {
    m_owner = pOwner;
  }
  
  public void setModelName(String pModelName)
  {
    m_modelName = pModelName;
  }
  
  /**
   * The deleted node argument is never read; only whether any models remain decides the outcome.
   * With none left, the root viewer is refreshed and shown. Otherwise the model, validate and
   * all-report viewers are refreshed for the stored owner and model name, and the right component
   * is left as it was.
   */
  public void refreshTreeAfterNodeDelete(DefaultMutableTreeNode pTreeNode)
  {
    if (m_validateTopDO.getModels().size() == 0)
    {
      m_rootNodeViewer.refreshModelInformation();
      m_dataValidatePanel.setRightComponent(m_rootNodeViewer);
    }
    else
    {
      // The lookup uses the stored owner and name, not the deleted node, so those fields need to
      // name a model that is still loaded.
      ValidateModelDO validateModelDO = m_validateTopDO.getValidateModelDO(m_owner, m_modelName);
      
      m_modelViewer.refreshModelViewPanel(validateModelDO);
      m_validateViewer.refreshValidateViewPanels(validateModelDO);
      m_allReportViewer.refreshAllReportPanel(validateModelDO);
    }
  }

  /**
   * Chooses the right-hand view from the node's depth. DefaultMutableTreeNode.getDepth reports the
   * height of the subtree below the node, with 0 for a leaf, not the distance from the root.
   * Example: a report leaf is depth 0, a node whose children are leaves is depth 1, and a node two
   * levels above the leaves is depth 2. Depths above 2 change only the level state reset below.
   */
  public void treeNodeSelected(DefaultMutableTreeNode pTreeNode)
  {
    // The cast requires every node's user object to be a String; any other type throws
    // ClassCastException here.
    String      nodeName = (String)pTreeNode.getUserObject();
    int         nodeDepth = pTreeNode.getDepth();

    // Runs first on every selection, whatever the depth, so the validate panel's level state is
    // reset even when the root viewer ends up shown.
    resetLevelDOInValidatePanel();

    // With no models loaded there is nothing to look up, so the root viewer is shown whichever
    // node was picked.
    if (m_validateTopDO.getModels().size() == 0)
    {
      m_rootNodeViewer.refreshModelInformation();

      m_dataValidatePanel.setRightComponent(m_rootNodeViewer);
    }
    else
    {
      if (nodeDepth == 2)
      {
        m_rootNodeViewer.refreshModelInformation();

        m_dataValidatePanel.setRightComponent(m_rootNodeViewer);
      }
      else
      if (nodeDepth == 1)
      {
        // Depth 1 shows the all-report viewer after the validate and all-report viewers have both
        // been given the current model.
        ValidateModelDO validateModelDO = m_validateTopDO.getValidateModelDO(m_owner, m_modelName);

        m_validateViewer.refreshValidateViewPanels(validateModelDO);
        
        m_allReportViewer.refreshAllReportPanel(validateModelDO);
        
        // Message rows are reloaded after the panel gets the model and before the viewer becomes
        // the right component.
        m_allReportViewer.getAllReportPanel().refreshMessageData();

        m_dataValidatePanel.setRightComponent(m_allReportViewer);
        
        // Column 3 of the all-report message table is put into editing; the per-report message
        // tables below use column 2 instead.
        final int messageIndex = 3;
        setMessageCell(m_allReportViewer.getAllReportPanel().getJTable(), messageIndex);
      }
      else
      if (nodeDepth == 0)
      {
        // Depth 0 is a leaf. Both viewers receive the current model first, and then the leaf name
        // picks the view. The metadata-and-mapping leaf shows the model viewer. Any other name
        // shows the validate viewer with drill-to-detail disabled, including names that match none
        // of the report checks below.
        ValidateModelDO validateModelDO = m_validateTopDO.getValidateModelDO(m_owner, m_modelName);

        m_validateViewer.refreshValidateViewPanels(validateModelDO);
        
        m_allReportViewer.refreshAllReportPanel(validateModelDO);

        if (nodeName.equalsIgnoreCase(TreePanel.METADATA_AND_MAPPING_REPORT))
        {
          m_modelViewer.refreshModelViewPanel(validateModelDO);

          m_dataValidatePanel.setRightComponent(m_modelViewer);
        }
        else
        {
          m_dataValidatePanel.setRightComponent(m_validateViewer);

          m_validatePanel.disableDrillToDetailButton();
        }

        // Each report block below repeats one order. It sets the same report constant on both the
        // panel and the viewer so the two agree, sets the title, and shows the last-validated
        // time. It then registers the help topic, reloads the table after the active report is
        // set, and recomputes the Validate button state. Last, it reloads messages and edits
        // column 2 of the first message row. The name tests are independent ifs, not an else
        // chain.
        if (nodeName.equalsIgnoreCase(TreePanel.MEMBER_COUNT_REPORT))
        {
          m_validatePanel.setActiveReport(ValidateConstants.VALIDATE_DRILL_FOR_DISTINCT_MEMBERS);
          m_validateViewer.setActiveReport(ValidateConstants.VALIDATE_DRILL_FOR_DISTINCT_MEMBERS);
          m_validatePanel.setReportTitle(OLAPDVArb.get("DISTINCT_MEMBERS_HEADER"));
          // The last-validated time is fetched by a fixed report name string, which is separate
          // from the resource key used for the title on the line above.
          updateLastTimeValidatedDisplay(
             validateModelDO.getReportLastTimeValidated("Distinct Members"));
          
          // Each report registers its own help topic id on the same validate panel, so the topic
          // follows whichever report was chosen.
          HelpSystem.getHelpSystem().registerTopic(m_validatePanel, "olapdv_distinct_mem_rpt");

          m_validatePanel.refreshTableData();
          m_validatePanel.updateValidateButtonState();
          
          m_validateViewer.refreshMessages(validateModelDO);
          setMessageCell(m_validateViewer.getValidateMessagePanel().getJTable(), 2);
        }

        if (nodeName.equalsIgnoreCase(TreePanel.DISTINCT_DESCRIPTION_REPORT))
        {
          m_validatePanel.setActiveReport(ValidateConstants.VALIDATE_DRILL_FOR_DISTINCT_MEMBERS_AND_DESCRIPTIONS);
          m_validateViewer.setActiveReport(ValidateConstants.VALIDATE_DRILL_FOR_DISTINCT_MEMBERS_AND_DESCRIPTIONS);
          m_validatePanel.setReportTitle(OLAPDVArb.get("DISTINCT_DESCRIPTION_REPORT"));
          updateLastTimeValidatedDisplay(
             validateModelDO.getReportLastTimeValidated("Distinct Members And Descriptions"));

          HelpSystem.getHelpSystem().registerTopic(m_validatePanel, "olapdv_distinct_mem_descr_rpt");

          m_validatePanel.refreshTableData();
          m_validatePanel.updateValidateButtonState();

          m_validateViewer.refreshMessages(validateModelDO);
          setMessageCell(m_validateViewer.getValidateMessagePanel().getJTable(), 2);
        }

        if (nodeName.equalsIgnoreCase(TreePanel.NONUNIQUE_MEMBERS_ACROSS_LEVEL))
        {
          m_validatePanel.setActiveReport(ValidateConstants.VALIDATE_DRILL_FOR_DUPLICATE_MEMBERS_ACROSS_LEVELS);
          m_validateViewer.setActiveReport(ValidateConstants.VALIDATE_DRILL_FOR_DUPLICATE_MEMBERS_ACROSS_LEVELS);
          m_validatePanel.setReportTitle(OLAPDVArb.get("DUPLICATE_MEMBERS_ACROSS_LEVELS_HEADER"));
          updateLastTimeValidatedDisplay(
             validateModelDO.getReportLastTimeValidated("Duplicate Members Across Levels"));

          HelpSystem.getHelpSystem().registerTopic(m_validatePanel, "olapdv_dup_mem_rpt");

          m_validatePanel.refreshTableData();
          m_validatePanel.updateValidateButtonState();

          m_validateViewer.refreshMessages(validateModelDO);
          setMessageCell(m_validateViewer.getValidateMessagePanel().getJTable(), 2);
        }

        if (nodeName.equalsIgnoreCase(TreePanel.NULL_MEMBER_REPORT))
        {
          m_validatePanel.setActiveReport(ValidateConstants.VALIDATE_DRILL_FOR_NULL_MEMBER_ROWS);
          m_validateViewer.setActiveReport(ValidateConstants.VALIDATE_DRILL_FOR_NULL_MEMBER_ROWS);
          m_validatePanel.setReportTitle(OLAPDVArb.get("NULL_MEMBER_REPORT"));
          updateLastTimeValidatedDisplay(
             validateModelDO.getReportLastTimeValidated("Rows With Null Members"));

          HelpSystem.getHelpSystem().registerTopic(m_validatePanel, "olapdv_rows_null_mem_rpt");
          m_validatePanel.refreshTableData();
          m_validatePanel.updateValidateButtonState();

          m_validateViewer.refreshMessages(validateModelDO);
          setMessageCell(m_validateViewer.getValidateMessagePanel().getJTable(), 2);
        }

        if (nodeName.equalsIgnoreCase(TreePanel.NULL_DESCRIPTION_REPORT))
        {
          m_validatePanel.setActiveReport(ValidateConstants.VALIDATE_DRILL_FOR_NULL_DESCRIPTIONS);
          m_validateViewer.setActiveReport(ValidateConstants.VALIDATE_DRILL_FOR_NULL_DESCRIPTIONS);
          m_validatePanel.setReportTitle(OLAPDVArb.get("NULL_DESCRIPTION_REPORT"));
          updateLastTimeValidatedDisplay(
             validateModelDO.getReportLastTimeValidated("Members With Null Descriptions"));

          HelpSystem.getHelpSystem().registerTopic(m_validatePanel, "olapdv_mem_null_descr_rpt");

          m_validatePanel.refreshTableData();
          m_validatePanel.updateValidateButtonState();

          m_validateViewer.refreshMessages(validateModelDO);
          setMessageCell(m_validateViewer.getValidateMessagePanel().getJTable(), 2);
        }

        if (nodeName.equalsIgnoreCase(TreePanel.MEMBERS_MULTIPLE_DESCRIPTION_REPORT))
        {
          m_validatePanel.setActiveReport(ValidateConstants.VALIDATE_DRILL_FOR_MEMBERS_WITH_MULTIPLE_DESCRIPTION);
          m_validateViewer.setActiveReport(ValidateConstants.VALIDATE_DRILL_FOR_MEMBERS_WITH_MULTIPLE_DESCRIPTION);
          m_validatePanel.setReportTitle(OLAPDVArb.get("MEMBERS_MULTIPLE_DESCRIPTION_REPORT"));
          updateLastTimeValidatedDisplay(
             validateModelDO.getReportLastTimeValidated("Members With Multiple Descriptions"));

          HelpSystem.getHelpSystem().registerTopic(m_validatePanel, "olapdv_mem_mult_descr_rpt");

          m_validatePanel.refreshTableData();
          m_validatePanel.updateValidateButtonState();

          m_validateViewer.refreshMessages(validateModelDO);
          setMessageCell(m_validateViewer.getValidateMessagePanel().getJTable(), 2);
        }

        if (nodeName.equalsIgnoreCase(TreePanel.DESCRIPTIONS_WITH_MULTIPLE_MEMBER_REPORT))
        {
          m_validatePanel.setActiveReport(ValidateConstants.VALIDATE_DRILL_FOR_DESCRIPTIONS_WITH_MULTIPLE_MEMBERS);
          m_validateViewer.setActiveReport(ValidateConstants.VALIDATE_DRILL_FOR_DESCRIPTIONS_WITH_MULTIPLE_MEMBERS);
          m_validatePanel.setReportTitle(OLAPDVArb.get("DESCRIPTIONS_WITH_MULTIPLE_MEMBER_REPORT"));
          updateLastTimeValidatedDisplay(
             validateModelDO.getReportLastTimeValidated("Descriptions With Multiple Members"));

          HelpSystem.getHelpSystem().registerTopic(m_validatePanel, "olapdv_descr_mult_mem_rpt");

          m_validatePanel.refreshTableData();
          m_validatePanel.updateValidateButtonState();

          m_validateViewer.refreshMessages(validateModelDO);
          setMessageCell(m_validateViewer.getValidateMessagePanel().getJTable(), 2);
        }

        if (nodeName.equalsIgnoreCase(TreePanel.MEMBERS_WITH_MULTIPLE_PARENTS_REPORT))
        {
          m_validatePanel.setActiveReport(ValidateConstants.VALIDATE_DRILL_FOR_MEMBERS_WITH_MULTIPLE_PARENTS);
          m_validateViewer.setActiveReport(ValidateConstants.VALIDATE_DRILL_FOR_MEMBERS_WITH_MULTIPLE_PARENTS);
          m_validatePanel.setReportTitle(OLAPDVArb.get("MEMBERS_WITH_MULTIPLE_PARENTS_REPORT"));
          updateLastTimeValidatedDisplay(
             validateModelDO.getReportLastTimeValidated("Members With Multiple Parents"));

          HelpSystem.getHelpSystem().registerTopic(m_validatePanel, "olapdv_mem_mult_parent_rpt");

          m_validatePanel.refreshTableData();
          m_validatePanel.updateValidateButtonState();

          m_validateViewer.refreshMessages(validateModelDO);
          setMessageCell(m_validateViewer.getValidateMessagePanel().getJTable(), 2);
        }

        if (nodeName.equalsIgnoreCase(TreePanel.DESCRIPTIONS_WITH_PARENTS_WITH_MULTIPLE_DESCRIPTION_REPORT))
        {
          m_validatePanel.setActiveReport(ValidateConstants.VALIDATE_DRILL_FOR_DESCRIPTIONS_WITH_MULTIPLE_PARENT_DESCRIPTIONS);
          m_validateViewer.setActiveReport(ValidateConstants.VALIDATE_DRILL_FOR_DESCRIPTIONS_WITH_MULTIPLE_PARENT_DESCRIPTIONS);
          m_validatePanel.setReportTitle(OLAPDVArb.get("DESCRIPTIONS_WITH_PARENTS_WITH_MULTIPLE_DESCRIPTION_REPORT"));
          updateLastTimeValidatedDisplay(
             validateModelDO.getReportLastTimeValidated("Descriptions With Multiple Parent Descriptions"));

          HelpSystem.getHelpSystem().registerTopic(m_validatePanel, "olapdv_descr_mult_parent_dscr_rpt");

          m_validatePanel.refreshTableData();
          m_validatePanel.updateValidateButtonState();

          m_validateViewer.refreshMessages(validateModelDO);
          
          setMessageCell(m_validateViewer.getValidateMessagePanel().getJTable(), 2);
        }
        
        // Runs for every depth 0 selection, including the metadata-and-mapping leaf and names
        // matching no report block.
        m_validatePanel.setFirstRowFocused();
      }
    }
  }
  
  /**
   * Queues the edit with invokeLater so it runs after the current selection handling has finished.
   * A table with no rows is skipped, so editCellAt is never asked for row 0 of an empty table.
   * Example: with three message rows and index 2, cell (0, 2) enters editing.
   */
  private void setMessageCell(final JTable pJTable, final int pMessageIndex)
  {
    SwingUtilities.invokeLater(new Runnable()
          {
          public void run() 
          {
            if (pJTable.getRowCount() > 0) 
              pJTable.editCellAt(0, pMessageIndex);
          }
         });
  }
  
  /**
   * Delegates to the validate panel, which takes the dimension name before the run-all flag, the
   * reverse of this method's parameter order. The all-report message table is reloaded only when
   * that call returns true.
   */
  public void runValidationOnAllReports(boolean pRunOnAllReports, String pDimensionName,
      int[] pReportsToRun)
  {
    boolean updateMessagePanel = 
      m_validatePanel.runValidationOnAllReports(pDimensionName, pRunOnAllReports, pReportsToRun);
    
    if (updateMessagePanel)
    {
      m_allReportViewer.getAllReportPanel().refreshMessageData();
    }
  }

  public void resetDividerLocation()
  {
    m_dataValidatePanel.resetDividerLocation();
  }

  /**
   * This method and the three after it reach the validate panel through the validate viewer, not
   * through the m_validatePanel field.
   */
  public void setReportTitle(String pTitle)
  {
    m_validateViewer.getValidatePanel().setReportTitle(pTitle);
  }

  public void updateLastTimeValidatedDisplay(String pLastTimeRun)
  {
    m_validateViewer.getValidatePanel().showLastTimeRun(pLastTimeRun);
  }
  
  public void updateValidateButtonState()
  {
    m_validateViewer.getValidatePanel().updateValidateButtonState();
  }
  
  public void resetLevelDOInValidatePanel()
  {
    m_validateViewer.getValidatePanel().resetLevelDO();
  }
  
  public void maximizeDialog()
  {
    m_modelViewer.maximizeDialog();
  }
  
  /**
   * Points the model viewer's ModelPanel at the given model before the thread is built, then
   * starts the thread and returns it without waiting, so the caller can monitor or join it. The
   * progress dialog is handed through to the thread. An earlier thread is not stopped here.
   */
  public Thread runAutomaticModelValidation(ValidateModelDO pValidateModelDO,
      ProgressStatusDialog pProgressStatusDialog)
  {
    ModelPanel modelPanel = m_modelViewer.getModelPanel();
                        
    modelPanel.setModelDO(pValidateModelDO);
    automaticModelValidation = new AutomaticModelValidation(modelPanel, pProgressStatusDialog);
    automaticModelValidation.start();
    
    return automaticModelValidation;
  }
}
