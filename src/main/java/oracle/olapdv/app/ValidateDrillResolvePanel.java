/*
 * Builds the option panel for resolving one drill validation report on a level, choosing one of
 * six layouts from the report id and filling it with radio buttons for the possible data fixes
 * plus, for some reports, separator and prefix text fields. The radio buttons are not grouped, so
 * each listener keeps one option on by hand, records the chosen fix constant in
 * m_currentRadioSelection and asks the owning ValidateDrillPanel to refresh its SQL text. The
 * column data types and table names of the level and its parent decide which fixes can be enabled.
 * jbinit must create default controls, then build the report panel (which replaces the controls it
 * shows), then attach the listeners, so the listeners land on the displayed instances. The
 * protected getters and enableRadioButtons are how the owning panel reads the choice and switches
 * the controls on or off.
 */
package oracle.olapdv.app;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import oracle.bali.share.nls.StringUtils;
import oracle.olapdv.OLAPDVArb;
import oracle.olapdv.olap.model.LevelDO;
import oracle.olapdv.olap.model.LevelMapDO;

public class ValidateDrillResolvePanel
    extends JPanel
{
    /**
     * Owner whose updateSQLQueryText is called after every change of option or separator text.
     */
    private ValidateDrillPanel m_validateDrillPanel;
    /**
     * Level being repaired; its map's column data type and table name, and its parent level's,
     * gate the fixes offered.
     */
    private LevelDO m_levelDO;
    /**
     * ValidateConstants report id; chooses the layout in jbinit and the type checks in the
     * listeners and enableRadioButtons.
     */
    private int m_activeReport;
    /**
     * Holds one of the int constants at the end of the class; set by jbinit and each radio
     * listener, read through getCurrentRadioSelection.
     */
    private int m_currentRadioSelection;
    /**
     * One label instance, added by whichever panel builder runs and disabled when
     * panelForNullMembers finds no fix.
     */
    private JLabel m_chooseHowToFixLabel;
    
    /**
     * Used by the parent, description and parent-description reports, with label text set by the
     * builder for each.
     */
    private JRadioButton m_updateMostCommonRadioButton;
    private JRadioButton m_updateSelectMemberRadioButton;
    private JRadioButton m_concatMemberWithParentRadioButton;
    private JRadioButton m_memberPlusAppendedTextRadioButton;
    /**
     * The two descFix buttons are shown only by the descriptions-with-multiple-members report.
     */
    private JRadioButton m_descFix_concatDescWithParentDescRadioButton;
    private JRadioButton m_descFix_mostCommonRadioButton;

    /**
     * Shown only by the null member rows report.
     */
    private JRadioButton m_updateNullMemberWithDescription;
    private JRadioButton m_setNullMemberToParent;
    /**
     * Stays null unless the report's builder adds a separator row; the listeners check for null
     * before using it where that can happen.
     */
    private JLabel m_separatorLabel;
    private RestrictedTextField m_concatTextField;
    /**
     * Cached separator or suffix text returned by getConcatenationString; seeded by the builders
     * and refreshed by the concat field's listener.
     */
    private String m_concatTextValue;
    
    /**
     * Created only for the null descriptions report; enableRadioButtons checks it for null.
     */
    private JLabel m_prefixLabel;
    private RestrictedTextField m_prefixTextField;
    
    /**
     * Keeps the owner, level and report id before jbinit, since the panel builders read m_levelDO
     * and m_activeReport.
     */
    public ValidateDrillResolvePanel(ValidateDrillPanel panel, LevelDO levelDO,
                                     int activeReport)
    {
        m_validateDrillPanel = panel;
        m_levelDO = levelDO;
        m_activeReport = activeReport;
        m_noFixAvailable = false;
        jbinit();
    }

    /**
     * Order matters: default controls first, then the report panel, which swaps in its own
     * instances, and only then the listeners, so they are attached to the controls the user can
     * see.
     */
    private void jbinit()
    {
        this.setLayout(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new Insets(5,5,5,5);
        
        JPanel radioPanel = null;
        
        // Every button and text field gets a default instance so later code can call them without
        // null checks; the report builders overwrite the fields they display, and the rest stay as
        // unseen controls.
        m_updateMostCommonRadioButton =  new JRadioButton();
        m_updateSelectMemberRadioButton = new JRadioButton();
        m_concatMemberWithParentRadioButton = new JRadioButton();
        m_updateNullMemberWithDescription = new JRadioButton();
        m_setNullMemberToParent = new JRadioButton();
        m_memberPlusAppendedTextRadioButton = new JRadioButton();
        m_descFix_concatDescWithParentDescRadioButton = new JRadioButton();
        m_descFix_mostCommonRadioButton = new JRadioButton();
        m_concatTextField = new RestrictedTextField();
        m_chooseHowToFixLabel = new JLabel(OLAPDVArb.getString("DATA_CORRECTION_METHOD_LABEL"));
        m_prefixTextField = new RestrictedTextField();
        
        // build the panel matching the active validation report
        if (m_activeReport == ValidateConstants.VALIDATE_DRILL_FOR_NULL_DESCRIPTIONS)
            radioPanel = panelForMembersWithNullDescriptions();
        else
            if (m_activeReport == ValidateConstants.VALIDATE_DRILL_FOR_NULL_MEMBER_ROWS)
                radioPanel = panelForNullMembers();
            else
                if (m_activeReport == ValidateConstants.VALIDATE_DRILL_FOR_MEMBERS_WITH_MULTIPLE_DESCRIPTION)
                    radioPanel = panelForMembersWithMultipleDescriptions();
                else if (m_activeReport == ValidateConstants.VALIDATE_DRILL_FOR_DESCRIPTIONS_WITH_MULTIPLE_MEMBERS)
                    radioPanel = panelForDescriptionsWithMultipleMembers();
                else if (m_activeReport == ValidateConstants.VALIDATE_DRILL_FOR_MEMBERS_WITH_MULTIPLE_PARENTS)
                    radioPanel = panelForMembersWithMultipleParents();
                else if (m_activeReport == ValidateConstants.VALIDATE_DRILL_FOR_DESCRIPTIONS_WITH_MULTIPLE_PARENT_DESCRIPTIONS)
                    {
                        radioPanel = panelForDescriptionWithMultipleParentDescriptions();
                        // The builder leaves concatenation enabled, so the same-table check has to
                        // run right after it to narrow that.
                        setDescriptionsWithMultipleParentDescSnowflake();
                    }
        gbc.gridy++;
        // An id matching none of the branches leaves radioPanel null, so nothing is added, though
        // the defaults below and the listeners are still set up.
        if (radioPanel != null)
            add(radioPanel, gbc);
        // Default choice for every report not overridden below; for reports that never show this
        // button the selection goes to the unseen default instance.
        m_currentRadioSelection = MOST_COMMON_PARENT;
        m_updateMostCommonRadioButton.setSelected(true);
        
        // These two reports start on a different option, so both the visible button and the
        // recorded constant are changed to match.
        if (m_activeReport == ValidateConstants.VALIDATE_DRILL_FOR_NULL_MEMBER_ROWS) 
        {
            m_setNullMemberToParent.setSelected(true); 
            m_currentRadioSelection = SET_NULL_MEMBER_TO_PARENT;
        }
        else if (m_activeReport == ValidateConstants.VALIDATE_DRILL_FOR_DESCRIPTIONS_WITH_MULTIPLE_MEMBERS)
        {
            m_memberPlusAppendedTextRadioButton.setSelected(true);
            m_currentRadioSelection = CONCAT_DESCRIPTION_AND_MEMBER;
        }
        
        m_updateMostCommonRadioButton.addActionListener
            (new ActionListener()
            {  
            public void actionPerformed(ActionEvent e)
            {
                // With no ButtonGroup, clicking an already selected JRadioButton clears it; the
                // else branch selects it again so one option always stays on, and a real change
                // deselects the sibling buttons by hand.
                if (m_updateMostCommonRadioButton.isSelected())
                {
                    m_currentRadioSelection = MOST_COMMON_PARENT;
                    m_updateSelectMemberRadioButton.setSelected(false);
                    m_concatMemberWithParentRadioButton.setSelected(false);
                    m_validateDrillPanel.updateSQLQueryText();
                    // The multiple descriptions report builds no separator row, so
                    // m_separatorLabel can be null here.
                    if (m_separatorLabel != null)
                    {
                        m_separatorLabel.setEnabled(false);
                        m_concatTextField.setEnabled(false);
                    }
                }
                else
                    m_updateMostCommonRadioButton.setSelected(true);
            }
            });

        m_updateSelectMemberRadioButton.addActionListener
            (new ActionListener()
            {
            public void actionPerformed(ActionEvent e)
            {
                if (m_updateSelectMemberRadioButton.isSelected())
                {
                    m_currentRadioSelection = SELECTED_MEMBER;
                    m_updateMostCommonRadioButton.setSelected(false);
                    m_concatMemberWithParentRadioButton.setSelected(false);
                    m_validateDrillPanel.updateSQLQueryText();
                    if (m_separatorLabel != null)
                    {
                        m_separatorLabel.setEnabled(false);
                        m_concatTextField.setEnabled(false);
                    }
                }
                else
                    m_updateSelectMemberRadioButton.setSelected(true);
            }
            });
            
            m_concatMemberWithParentRadioButton.addActionListener
            (new ActionListener()
            {
            public void actionPerformed(ActionEvent e)
            {
                if (m_concatMemberWithParentRadioButton.isSelected())
                {
                    m_currentRadioSelection = CONCAT_MEMBER;
                    m_updateMostCommonRadioButton.setSelected(false);
                    m_updateSelectMemberRadioButton.setSelected(false);
                    m_validateDrillPanel.updateSQLQueryText();
                    // Concatenation needs character data: the parent report reads the member
                    // column's type, while the parent-description report treats descriptions as
                    // VARCHAR2, so its separator is always enabled. For example "NVARCHAR2"
                    // enables the separator and "NUMBER" leaves it disabled; any other report
                    // leaves dataType null and the separator untouched.
                    String dataType = null;
                    if (m_activeReport == ValidateConstants.VALIDATE_DRILL_FOR_MEMBERS_WITH_MULTIPLE_PARENTS)
                        dataType = m_levelDO.getLevelMapDO().getColumnDataType();
                    else if (m_activeReport == ValidateConstants.VALIDATE_DRILL_FOR_DESCRIPTIONS_WITH_MULTIPLE_PARENT_DESCRIPTIONS)
                        dataType = "VARCHAR2";
                    if (dataType != null && (dataType.startsWith("VARCHAR") || dataType.startsWith("NVARCHAR")))
                    {
                       m_separatorLabel.setEnabled(true);
                       m_concatTextField.setEnabled(true);
                    }
                }
                else
                    m_concatMemberWithParentRadioButton.setSelected(true);
            }
            });
            
            
            
         m_memberPlusAppendedTextRadioButton.addActionListener
             (new ActionListener()
          {
               public void actionPerformed(ActionEvent e)
               {
                   // Both panels that show this button and the two descFix buttons create
                   // m_separatorLabel, so these three handlers use it without a null check; the
                   // separator is on for the two concatenating options and off for the most common
                   // member option.
                   if (m_memberPlusAppendedTextRadioButton.isSelected())
                   {
                       m_descFix_concatDescWithParentDescRadioButton.setSelected(false);
                       m_descFix_mostCommonRadioButton.setSelected(false);
                       m_currentRadioSelection = CONCAT_DESCRIPTION_AND_MEMBER;
                       m_validateDrillPanel.updateSQLQueryText();
                       m_separatorLabel.setEnabled(true);
                       m_concatTextField.setEnabled(true);
                   }
                   else
                       m_memberPlusAppendedTextRadioButton.setSelected(true);
               }
          }
         );
         
         
         m_descFix_concatDescWithParentDescRadioButton.addActionListener
         (new ActionListener()
          {
              public void actionPerformed(ActionEvent e)
              {
                  if (m_descFix_concatDescWithParentDescRadioButton.isSelected())
                  {
                      m_memberPlusAppendedTextRadioButton.setSelected(false);
                      m_descFix_mostCommonRadioButton.setSelected(false);
                      // CONCAT_MEMBER is shared with the parent reports' concatenate option, so
                      // the constant alone does not say which report is active.
                      m_currentRadioSelection = CONCAT_MEMBER;
                      m_validateDrillPanel.updateSQLQueryText();
                      m_separatorLabel.setEnabled(true);
                      m_concatTextField.setEnabled(true);
                  }
                  else
                      m_descFix_concatDescWithParentDescRadioButton.setSelected(true);
              }
          }
         );
         
         m_descFix_mostCommonRadioButton.addActionListener
         (new ActionListener()
          {
              public void actionPerformed(ActionEvent e)
              {
                  if (m_descFix_mostCommonRadioButton.isSelected())
                  {
                      m_descFix_concatDescWithParentDescRadioButton.setSelected(false);
                      m_memberPlusAppendedTextRadioButton.setSelected(false);
                      m_currentRadioSelection = MOST_COMMON_MEMBER; 
                      m_validateDrillPanel.updateSQLQueryText();
                      m_separatorLabel.setEnabled(false);
                      m_concatTextField.setEnabled(false);
                      
                  }
                  else
                      m_descFix_mostCommonRadioButton.setSelected(true);                      
              }
          }
         );

         
         // The two null member options form their own pair, deselecting only each other.
         m_setNullMemberToParent.addActionListener
             (new ActionListener()
          {
             public void actionPerformed(ActionEvent e)
             {
                 if (m_setNullMemberToParent.isSelected())
                 {
                     m_currentRadioSelection = SET_NULL_MEMBER_TO_PARENT;
                     m_updateNullMemberWithDescription.setSelected(false);
                     m_validateDrillPanel.updateSQLQueryText();
                 }
                 else
                     m_setNullMemberToParent.setSelected(true);
             }
           }
          ); 
       
          m_updateNullMemberWithDescription.addActionListener
             (new ActionListener()
          {
             public void actionPerformed(ActionEvent e)
             {
                 if (m_updateNullMemberWithDescription.isSelected())
                 {
                     m_currentRadioSelection = SET_NULL_MEMBER_WITH_DESCRIPTION; 
                     m_setNullMemberToParent.setSelected(false);
                     m_validateDrillPanel.updateSQLQueryText();
                 }
                 else
                     m_updateNullMemberWithDescription.setSelected(true);
             }
           }
          );
         
          // Every insert, remove or change caches the new text and refreshes the query. The
          // builders call setText before this listener exists, which is why each of them also
          // seeds m_concatTextValue itself.
          m_concatTextField.getDocument().addDocumentListener
          (new DocumentListener()
                {
                   public void common()
                   {  
                       m_concatTextValue =  m_concatTextField.getText(); 
                       m_validateDrillPanel.updateSQLQueryText();
                   }
                  public void changedUpdate(DocumentEvent e){ common(); };
                 public void insertUpdate(DocumentEvent e){ common(); };
                public void removeUpdate(DocumentEvent e){ common(); };
              }
            );
          
          // Edits to the prefix also trigger a query refresh; the prefix text is not cached and
          // getPrefixString reads it from the field each time.
          m_prefixTextField.getDocument().addDocumentListener
          (new DocumentListener()
                {
                   public void common()
                   {  
                       m_concatTextValue =  m_concatTextField.getText(); 
                       m_validateDrillPanel.updateSQLQueryText();
                   }
                  public void changedUpdate(DocumentEvent e){ common(); };
                 public void insertUpdate(DocumentEvent e){ common(); };
                public void removeUpdate(DocumentEvent e){ common(); };
              }
            );
    }//jbinit()
    
    
    /**
     * Builds the null descriptions layout: one option, preselected, and a nested panel with a
     * prefix row and a suffix row.
     */
    private JPanel panelForMembersWithNullDescriptions()
    {

        JPanel mainPanel = new JPanel();
        mainPanel.setLayout(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        

        // gridy is advanced before each add, so rows begin at 1; only their relative order matters
        // to GridBagLayout.
        gbc.gridy++;
        mainPanel.add(m_chooseHowToFixLabel, gbc);
        gbc.insets = new Insets(3,5,3,5);
        
        gbc.gridy++;
        m_memberPlusAppendedTextRadioButton = new JRadioButton(OLAPDVArb.getString("SET_NULL_DESCRIPTIONS_TO_MEMBER"));
        m_memberPlusAppendedTextRadioButton.setSelected(true);
        mainPanel.add(m_memberPlusAppendedTextRadioButton, gbc);
        
        gbc.gridy++;
        // The nested panel reuses the same constraints object, so gridx, weightx, fill and insets
        // are reset for each cell.
        JPanel separatorPanel = new JPanel();
        separatorPanel.setLayout(new GridBagLayout());
        gbc.gridwidth = 1;
        gbc.weightx = 0;
        gbc.fill = GridBagConstraints.NONE;
        gbc.gridx = 0;
        // The leading spaces indent the label under the option; the mnemonic marker is stripped
        // from the text and applied as the displayed mnemonic, and setLabelFor makes that key move
        // focus to the field.
        String prefixString = "     " + StringUtils.stripMnemonic(OLAPDVArb.getString("PREFIX")); //NOI18N
        m_prefixLabel = new JLabel(prefixString);
        m_prefixLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(OLAPDVArb.getString("PREFIX")));  // NOI18N
        separatorPanel.add(m_prefixLabel, gbc);
        gbc.gridx = 1;
        gbc.weightx = 1.0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        m_prefixTextField = new RestrictedTextField();
        m_prefixTextField.setMaximumLength(30);
        gbc.insets = new Insets(5,3,5,5);
        separatorPanel.add(m_prefixTextField, gbc); 
        m_prefixLabel.setLabelFor(m_prefixTextField);
        
        gbc.gridy++;
        gbc.gridwidth = 1;
        gbc.weightx = 0;
        gbc.fill = GridBagConstraints.NONE;
        gbc.gridx = 0;
        String separatorString = "     " + StringUtils.stripMnemonic(OLAPDVArb.getString("SUFFIX")); //NOI18N
        m_separatorLabel = new JLabel(separatorString);
        m_separatorLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(OLAPDVArb.getString("SUFFIX")));  // NOI18N
        separatorPanel.add(m_separatorLabel, gbc);
        gbc.gridx = 1;
        gbc.weightx = 1.0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        m_concatTextField = new RestrictedTextField();
        m_concatTextField.setMaximumLength(30);
        gbc.insets = new Insets(5,3,5,5);
        separatorPanel.add(m_concatTextField, gbc); 
        // Default suffix is " - " plus the level name, e.g. level CITY gives " - CITY".
        m_concatTextField.setText(" - "+ m_levelDO.getName()); 
        m_separatorLabel.setLabelFor(m_concatTextField);
        // The document listener is not attached yet, so the cache must be set directly to match
        // the field's starting text.
        m_concatTextValue = " - " + m_levelDO.getName();
        
        gbc.gridx = 0;
        gbc.gridy++;
        gbc.insets = new Insets(3,5,3,5);
        // The nested panel spans two columns of the outer grid.
        gbc.gridwidth = 2;
        mainPanel.add(separatorPanel, gbc);
        
        return mainPanel;  
    }
    
    /**
     * Builds the null member rows layout: set-to-parent, set-to-description and a hidden note that
     * is shown only when no fix applies.
     */
    private JPanel panelForNullMembers()
    {
        JPanel mainPanel = new JPanel();
        mainPanel.setLayout(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new Insets(5,5,5,5);
        
        gbc.gridy++;
        mainPanel.add(m_chooseHowToFixLabel, gbc);
        gbc.insets = new Insets(3,5,3,5);
        
        gbc.gridy++;
        m_setNullMemberToParent = new JRadioButton(StringUtils.stripMnemonic(OLAPDVArb.getString("SET_NULL_MEMBERS_TO_PARENT_MEMBER")));
        m_setNullMemberToParent.setMnemonic(StringUtils.getMnemonicKeyCode(OLAPDVArb.getString("SET_NULL_MEMBERS_TO_PARENT_MEMBER")));
        mainPanel.add(m_setNullMemberToParent, gbc);
        
        gbc.gridy++;
        m_updateNullMemberWithDescription = new JRadioButton(StringUtils.stripMnemonic(OLAPDVArb.getString("SET_NULL_MEMBERS_TO_DESCRIPTION")));
        m_updateNullMemberWithDescription.setMnemonic(StringUtils.getMnemonicKeyCode(OLAPDVArb.getString("SET_NULL_MEMBERS_TO_DESCRIPTION")));
        mainPanel.add(m_updateNullMemberWithDescription, gbc);
        // Starts disabled and is enabled just below only when the member column type starts with
        // VARCHAR or NVARCHAR.
        m_updateNullMemberWithDescription.setEnabled(false);
        
        gbc.gridy++;
        JLabel infoLabel = new JLabel(OLAPDVArb.getString("THERE_IS_NO_FIX_FOR_A_NULL_NUMERIC_MEMBER_KEY"));
        infoLabel.setVisible(false);
        mainPanel.add(infoLabel, gbc);

        String dataType = m_levelDO.getLevelMapDO().getColumnDataType();
        if (dataType != null && (dataType.startsWith("VARCHAR") || dataType.startsWith("NVARCHAR")))
        {
            m_updateNullMemberWithDescription.setEnabled(true);
        }
        
        // getParentLevelDO is used without a null check here, so this layout expects the level to
        // have a parent.
        String parentDataType;
        LevelDO parentLevelDO = m_levelDO.getParentLevelDO();
        parentDataType = parentLevelDO.getLevelMapDO().getColumnDataType();
        
        // Only when both types are known can the no-fix case arise; e.g. member "number" (matched
        // ignoring case) under parent "VARCHAR2" disables everything, while member "VARCHAR2"
        // under parent "NUMBER" changes nothing here. If either type is null the else branch
        // enables and selects set-to-parent.
        if(dataType != null && parentDataType != null)
        {
            // A NUMBER member column under a character parent column has no fix. Both options are
            // disabled, the note is shown, and m_noFixAvailable keeps enableRadioButtons from
            // re-enabling the most common, selected member and parent member buttons.
            if (dataType.equalsIgnoreCase("NUMBER") && 
                (parentDataType.startsWith("VARCHAR") || parentDataType.startsWith("NVARCHAR")))
            {
                //Both radio buttons should be disabled.
                m_chooseHowToFixLabel.setEnabled(false);
                m_setNullMemberToParent.setEnabled(false);
                infoLabel.setVisible(true);
                m_noFixAvailable = true;
            }
        }
        else
        {
            //default case - setting null members to the parent is allowed.
            m_setNullMemberToParent.setEnabled(true);
            m_setNullMemberToParent.setSelected(true);
        }
        
        // jbinit sets the same value again for this report, so the initial choice is set-to-parent
        // either way.
        m_currentRadioSelection = SET_NULL_MEMBER_TO_PARENT;
        
        return mainPanel;
    }
    
    /**
     * Builds the descriptions-with-multiple-members layout: three description fixes and an enabled
     * separator row, since the preselected option concatenates.
     */
    private JPanel panelForDescriptionsWithMultipleMembers()
    {
        JPanel mainPanel = new JPanel();
        mainPanel.setLayout(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        
        gbc.gridy++;
        mainPanel.add(m_chooseHowToFixLabel, gbc);
        gbc.insets = new Insets(3,5,3,5);
        
        gbc.gridy++;
        m_memberPlusAppendedTextRadioButton = new JRadioButton(StringUtils.stripMnemonic(OLAPDVArb.getString("CONCATENATE_DESCRIPTION_WITH_MEMBER")));
        m_memberPlusAppendedTextRadioButton.setMnemonic
                    (StringUtils.getMnemonicKeyCode(OLAPDVArb.getString("CONCATENATE_DESCRIPTION_WITH_MEMBER")));
        m_memberPlusAppendedTextRadioButton.setSelected(true);
        mainPanel.add(m_memberPlusAppendedTextRadioButton, gbc);
        
        gbc.gridy++;
        m_descFix_concatDescWithParentDescRadioButton = new JRadioButton(StringUtils.stripMnemonic
                                                (OLAPDVArb.getString("CONCATENATE_DESCRIPTION_WITH_PARENT_DESCRIPTION"))); //NOI18N
        m_descFix_concatDescWithParentDescRadioButton.setMnemonic
                        (StringUtils.getMnemonicKeyCode(OLAPDVArb.getString(
                                        "CONCATENATE_DESCRIPTION_WITH_PARENT_DESCRIPTION")));  // NOI18N
        m_descFix_concatDescWithParentDescRadioButton.setSelected(false);
        mainPanel.add(m_descFix_concatDescWithParentDescRadioButton, gbc);
        
        gbc.gridy++;
        m_descFix_mostCommonRadioButton = new JRadioButton(StringUtils.stripMnemonic
                                             (OLAPDVArb.getString("SET_MEMBER_TO_MOST_COMMON_MEMBER"))); //NOI18N
        m_descFix_mostCommonRadioButton.setMnemonic
                        (StringUtils.getMnemonicKeyCode(OLAPDVArb.getString(
                                        "SET_MEMBER_TO_MOST_COMMON_MEMBER")));  // NOI18N
        m_descFix_mostCommonRadioButton.setSelected(false);
        mainPanel.add(m_descFix_mostCommonRadioButton, gbc);
        
        gbc.gridy++;
        JPanel separatorPanel = new JPanel();
        separatorPanel.setLayout(new GridBagLayout());
        gbc.gridwidth = 1;
        gbc.weightx = 0;
        gbc.fill = GridBagConstraints.NONE;
        gbc.gridx = 0;
        String separatorString = "     " + StringUtils.stripMnemonic(OLAPDVArb.getString("SEPARATOR")); //NOI18N
        m_separatorLabel = new JLabel(separatorString);
        m_separatorLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(OLAPDVArb.getString("SEPARATOR")));  // NOI18N
        separatorPanel.add(m_separatorLabel, gbc);
        gbc.gridx = 1;
        gbc.weightx = 1.0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        m_concatTextField = new RestrictedTextField();
        m_concatTextField.setMaximumLength(30);
        gbc.insets = new Insets(5,3,5,5);
        separatorPanel.add(m_concatTextField, gbc); 
        // Default separator " - "; the cache is seeded in step for the same reason as in the null
        // descriptions layout.
        m_concatTextField.setText(" - "); 
        m_separatorLabel.setLabelFor(m_concatTextField);
        m_concatTextValue = " - ";
        
        gbc.gridx = 0;
        gbc.gridy++;
        gbc.insets = new Insets(3,5,3,5);
        gbc.gridwidth = 2;
        mainPanel.add(separatorPanel, gbc);
        
        // Concatenating with a parent description needs a parent level, so the option is disabled
        // on a level that has none.
        if (m_levelDO.getParentLevelDO() == null)
            m_descFix_concatDescWithParentDescRadioButton.setEnabled(false);
            
        return mainPanel;  
    }
    
    /**
     * Builds the members-with-multiple-parents layout: most common parent, selected parent, and
     * concatenation with a ", " separator.
     */
    private JPanel panelForMembersWithMultipleParents()
    {
        JPanel mainPanel = new JPanel();
        mainPanel.setLayout(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        
        // add how to fix label
        gbc.gridy++;
        mainPanel.add(m_chooseHowToFixLabel, gbc);
        gbc.insets = new Insets(3,5,3,5);
        
        // add update most common parent radio button
        gbc.gridy++;
        m_updateMostCommonRadioButton = new JRadioButton(StringUtils.stripMnemonic(OLAPDVArb.getString("UPDATE_PARENT_MEMBER_WITH_MOST_COMMON_PARENT")));
        m_updateMostCommonRadioButton.setMnemonic(StringUtils.getMnemonicKeyCode(OLAPDVArb.getString("UPDATE_PARENT_MEMBER_WITH_MOST_COMMON_PARENT")));
        mainPanel.add(m_updateMostCommonRadioButton, gbc);
        
        // add update with selected parent radio button
        gbc.gridy++;
        m_updateSelectMemberRadioButton = new JRadioButton(StringUtils.stripMnemonic(OLAPDVArb.getString("UPDATE_PARENT_MEMBER_WITH_SELECTED_PARENT")));
        m_updateSelectMemberRadioButton.setMnemonic
                (StringUtils.getMnemonicKeyCode(OLAPDVArb.getString("UPDATE_PARENT_MEMBER_WITH_SELECTED_PARENT")));
        mainPanel.add(m_updateSelectMemberRadioButton, gbc);

        // add concat as an option
        gbc.gridy++;
        m_concatMemberWithParentRadioButton = new JRadioButton(StringUtils.stripMnemonic(OLAPDVArb.getString("CONCATENATE_MEMBER_AND_PARENT")));
        m_concatMemberWithParentRadioButton.setMnemonic
                    (StringUtils.getMnemonicKeyCode(OLAPDVArb.getString("CONCATENATE_MEMBER_AND_PARENT")));  // NOI18N
        mainPanel.add(m_concatMemberWithParentRadioButton, gbc);

        gbc.gridy++;
        JPanel separatorPanel = new JPanel();
        separatorPanel.setLayout(new GridBagLayout());
        gbc.gridwidth = 1;
        gbc.weightx = 0;
        gbc.fill = GridBagConstraints.NONE;
        gbc.gridx = 0;
        String separatorString = "     " + StringUtils.stripMnemonic(OLAPDVArb.getString("SEPARATOR")); //NOI18N
        m_separatorLabel = new JLabel(separatorString);
        m_separatorLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(OLAPDVArb.getString("SEPARATOR")));  // NOI18N
        separatorPanel.add(m_separatorLabel, gbc);
        gbc.gridx = 1;
        gbc.weightx = 1.0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        m_concatTextField = new RestrictedTextField();
        m_concatTextField.setMaximumLength(30);
        gbc.insets = new Insets(5,3,5,5);
        separatorPanel.add(m_concatTextField, gbc); 
        m_concatTextField.setText(", "); 
        m_separatorLabel.setLabelFor(m_concatTextField);
        m_concatTextValue = ", ";
        
        gbc.gridx = 0;
        gbc.gridy++;
        gbc.insets = new Insets(3,5,3,5);
        gbc.gridwidth = 2;
        mainPanel.add(separatorPanel, gbc);
        
        // Concatenation and the separator start disabled; the button is enabled only for a
        // character member column (e.g. "VARCHAR2" yes, "NUMBER" no), and the separator waits
        // until concatenation is chosen.
        m_concatMemberWithParentRadioButton.setEnabled(false);
        m_separatorLabel.setEnabled(false);
        m_concatTextField.setEnabled(false);
        
        String dataType = m_levelDO.getLevelMapDO().getColumnDataType();
        if (dataType != null && (dataType.startsWith("VARCHAR") || dataType.startsWith("NVARCHAR")))
        {
            m_concatMemberWithParentRadioButton.setEnabled(true);
        }
            
        
        return mainPanel;  
    }
    
    /**
     * Builds the members-with-multiple-descriptions layout with just two options and no separator
     * row, which leaves m_separatorLabel and m_prefixLabel null and m_concatTextValue unset.
     */
    private JPanel panelForMembersWithMultipleDescriptions()
    {
        JPanel mainPanel = new JPanel();
        mainPanel.setLayout(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        
        // add how to fix label
        gbc.gridy++;
        mainPanel.add(m_chooseHowToFixLabel, gbc);
        gbc.insets = new Insets(3,5,3,5);
        
        // add most common description radio button
        gbc.gridy++;
        m_updateMostCommonRadioButton = new JRadioButton(StringUtils.stripMnemonic(OLAPDVArb.getString("SET_DESCRIPTION_TO_MOST_COMMON_DESCRIPTION")));
        m_updateMostCommonRadioButton.setMnemonic(StringUtils.getMnemonicKeyCode(OLAPDVArb.getString("SET_DESCRIPTION_TO_MOST_COMMON_DESCRIPTION")));
        mainPanel.add(m_updateMostCommonRadioButton, gbc);
        
        // add selected description radio button
        gbc.gridy++;
       
        m_updateSelectMemberRadioButton = new JRadioButton(StringUtils.stripMnemonic(OLAPDVArb.getString("SET_DESCRIPTION_TO_SELECTED_DESCRIPTION")));
        m_updateSelectMemberRadioButton.setMnemonic
                (StringUtils.getMnemonicKeyCode(OLAPDVArb.getString("SET_DESCRIPTION_TO_SELECTED_DESCRIPTION")));
        mainPanel.add(m_updateSelectMemberRadioButton, gbc);

        return mainPanel;  
    }
    
    /**
     * Builds the descriptions-with-multiple-parent-descriptions layout, shaped like the parent
     * layout but with description labels and a ", " separator.
     */
    private JPanel panelForDescriptionWithMultipleParentDescriptions()
    {
        JPanel mainPanel = new JPanel();
        mainPanel.setLayout(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        
        // add how to fix label
        
        gbc.gridy++;
        mainPanel.add(m_chooseHowToFixLabel, gbc);
        gbc.insets = new Insets(3,5,3,5);
        
        // add update most common parent description radio button
        gbc.gridy++;
        m_updateMostCommonRadioButton = new JRadioButton(StringUtils.stripMnemonic(OLAPDVArb.getString("UPDATE_PARENT_DESCRIPTION_WITH_MOST_COMMON")));
        m_updateMostCommonRadioButton.setMnemonic(StringUtils.getMnemonicKeyCode(OLAPDVArb.getString("UPDATE_PARENT_DESCRIPTION_WITH_MOST_COMMON")));
        mainPanel.add(m_updateMostCommonRadioButton, gbc);
        
        // add update with selected parent radio button
        gbc.gridy++;
        m_updateSelectMemberRadioButton = new JRadioButton(StringUtils.stripMnemonic(OLAPDVArb.getString("UPDATE_PARENT_DESCRIPTION_WITH_SELECTED_PARENT")));
        m_updateSelectMemberRadioButton.setMnemonic
                (StringUtils.getMnemonicKeyCode(OLAPDVArb.getString("UPDATE_PARENT_DESCRIPTION_WITH_SELECTED_PARENT")));
        mainPanel.add(m_updateSelectMemberRadioButton, gbc);

        // add concat as an option
        gbc.gridy++;
        m_concatMemberWithParentRadioButton = new JRadioButton(StringUtils.stripMnemonic(OLAPDVArb.getString("CONCATENATE_DESCRIPTION_WITH_PARENT_DESCRIPTION")));
        m_concatMemberWithParentRadioButton.setMnemonic
                    (StringUtils.getMnemonicKeyCode(OLAPDVArb.getString("CONCATENATE_DESCRIPTION_WITH_PARENT_DESCRIPTION")));  // NOI18N
        mainPanel.add(m_concatMemberWithParentRadioButton, gbc);

        gbc.gridy++;
        JPanel separatorPanel = new JPanel();
        separatorPanel.setLayout(new GridBagLayout());
        gbc.gridwidth = 1;
        gbc.weightx = 0;
        gbc.fill = GridBagConstraints.NONE;
        gbc.gridx = 0;
        String separatorString = "     " + StringUtils.stripMnemonic(OLAPDVArb.getString("SEPARATOR")); //NOI18N
        m_separatorLabel = new JLabel(separatorString);
        m_separatorLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(OLAPDVArb.getString("SEPARATOR")));  // NOI18N
        separatorPanel.add(m_separatorLabel, gbc);
        gbc.gridx = 1;
        gbc.weightx = 1.0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        m_concatTextField = new RestrictedTextField();
        m_concatTextField.setMaximumLength(30);
        gbc.insets = new Insets(5,3,5,5);
        separatorPanel.add(m_concatTextField, gbc); 
        m_concatTextField.setText(", "); 
        m_separatorLabel.setLabelFor(m_concatTextField);
        m_concatTextValue = ", ";
        
        gbc.gridx = 0;
        gbc.gridy++;
        // Zero top and bottom insets pull the separator row tight under the concatenate option.
        gbc.insets = new Insets(0,5,0,5);
        gbc.gridwidth = 2;
        mainPanel.add(separatorPanel, gbc);
        
        // Net effect: the button ends enabled and the separator disabled; jbinit then runs
        // setDescriptionsWithMultipleParentDescSnowflake to decide the button.
        m_concatMemberWithParentRadioButton.setEnabled(false);
        m_separatorLabel.setEnabled(false);
        m_concatTextField.setEnabled(false);
        
        m_concatMemberWithParentRadioButton.setEnabled(true);
            
        
        return mainPanel;  
    }
    
    /**
     * Turns every control that exists on or off together; the null checks cover controls that a
     * report never creates. When m_noFixAvailable is set, the most common, selected member and
     * parent member buttons are not changed. On enable, reports 4 and 8 check the member column's
     * type again, report 7 offers the parent description only when the level has a parent, and
     * report 9 runs the same table check again instead of enabling concatenation outright.
     */
    protected void enableRadioButtons(boolean enabled)  
    {
        if (m_updateSelectMemberRadioButton != null)
        {
            // m_noFixAvailable can only become true in panelForNullMembers, so these guards matter
            // only for the null member rows report.
            if(!m_noFixAvailable)
                m_updateSelectMemberRadioButton.setEnabled(enabled);
        }
        if (m_updateMostCommonRadioButton != null)
        {
            if(!m_noFixAvailable)
                m_updateMostCommonRadioButton.setEnabled(enabled);
        }
        if (m_chooseHowToFixLabel != null)
        {
            m_chooseHowToFixLabel.setEnabled(enabled);
        }
        if (m_concatMemberWithParentRadioButton != null)
        {
            if (enabled) 
            {
                // Enabling runs the same checks used at build time, so a re-enable cannot offer
                // concatenation the build step ruled out; disabling always turns it off.
                if(m_activeReport == ValidateConstants.VALIDATE_DRILL_FOR_DESCRIPTIONS_WITH_MULTIPLE_PARENT_DESCRIPTIONS)
                    setDescriptionsWithMultipleParentDescSnowflake();
                else if (m_activeReport == ValidateConstants.VALIDATE_DRILL_FOR_MEMBERS_WITH_MULTIPLE_PARENTS)
                {
                    String dataType = m_levelDO.getLevelMapDO().getColumnDataType();
                    m_concatMemberWithParentRadioButton.setEnabled(dataType != null && (dataType.startsWith("VARCHAR") || dataType.startsWith("NVARCHAR")));
                }
                else
                    m_concatMemberWithParentRadioButton.setEnabled(true);
            }
            else
                m_concatMemberWithParentRadioButton.setEnabled(false);
        }
        if (m_separatorLabel != null)
        {
            m_separatorLabel.setEnabled(enabled);
        }
        if (m_concatTextField != null)
        {
            m_concatTextField.setEnabled(enabled);
        }
        if (m_prefixLabel != null)
        {
            m_prefixLabel.setEnabled(enabled);
        }
        if (m_prefixTextField != null)
        {
            m_prefixTextField.setEnabled(enabled);
        }
        if (m_updateNullMemberWithDescription != null)
        {
            // The else branch covers every disable and every enable for other reports, where this
            // button is the unseen default instance.
            if (enabled && m_activeReport == ValidateConstants.VALIDATE_DRILL_FOR_NULL_MEMBER_ROWS)
            {
                String dataType = m_levelDO.getLevelMapDO().getColumnDataType();
                m_updateNullMemberWithDescription.setEnabled(dataType != null && (dataType.startsWith("VARCHAR") || dataType.startsWith("NVARCHAR")));
            }
            else
                m_updateNullMemberWithDescription.setEnabled(enabled);
        }
        if (m_setNullMemberToParent != null)
        {
            if(!m_noFixAvailable)
                m_setNullMemberToParent.setEnabled(enabled);
        }
        if(m_descFix_concatDescWithParentDescRadioButton != null)
        {
            m_descFix_concatDescWithParentDescRadioButton.setEnabled(enabled && m_levelDO.getParentLevelDO() != null);
        }
        if(m_descFix_mostCommonRadioButton != null)
        {
            m_descFix_mostCommonRadioButton.setEnabled(enabled);
        }
        if (m_memberPlusAppendedTextRadioButton != null)
        {
            m_memberPlusAppendedTextRadioButton.setEnabled(enabled);
        }
        
    }//enableRadioButtons()
    
    // Concatenation is only offered when the level and its parent map to the same table.
    private void setDescriptionsWithMultipleParentDescSnowflake()
    {
        // Starts from enabled and only turns the option off, so a missing parent, parent map or
        // table name leaves concatenation allowed.
        m_concatMemberWithParentRadioButton.setEnabled(true);
        
        LevelDO  parentLevelDO = m_levelDO.getParentLevelDO();
        LevelMapDO levelMapDO = m_levelDO.getLevelMapDO();
        if(parentLevelDO != null)
        {
            LevelMapDO parentLevelMapDO = parentLevelDO.getLevelMapDO();
            if(parentLevelMapDO != null)
            {
                String levelTableName = levelMapDO.getTableName();
                if(levelTableName != null)
                {
                    String parentLevelTableName = parentLevelMapDO.getTableName();
                    if(parentLevelTableName != null)
                    {
                        // Table names are compared ignoring case: "SALES_DIM" and "sales_dim" keep
                        // the option, while "CITY_T" and "REGION_T" disable it.
                        if(!levelTableName.equalsIgnoreCase(parentLevelTableName))
                        {
                            m_concatMemberWithParentRadioButton.setEnabled(false);
                        }
                    }
                } 
            }
        }
        
    }
    
    
    /**
     * Returns the displayed button for the three reports that build it, otherwise the unseen
     * default instance made in jbinit.
     */
    protected JRadioButton getMemberSelectedRadioButton()
    {
        return m_updateSelectMemberRadioButton;
    }
    
    /**
     * Holds one of the constants below, kept current by the radio listeners.
     */
    protected int getCurrentRadioSelection()
    {
        return m_currentRadioSelection;
    }
    
    /**
     * Returns the cached text, which stays null for reports whose builder sets no separator, such
     * as null member rows and multiple descriptions.
     */
    protected String getConcatenationString()
    {
        return m_concatTextValue;
    }
    
    /**
     * Read live from the field; for reports other than null descriptions this is the unseen
     * default field from jbinit.
     */
    protected String getPrefixString()
    {
        return m_prefixTextField.getText();
    }
    
    
    /**
     * The initializer runs before the constructor body, so the field is already false when the
     * constructor sets it again.
     */
    private boolean m_noFixAvailable = false;
    
    /**
     * Values 1 to 3 cover the parent and description-conflict choices; MOST_COMMON_PARENT is also
     * the starting value for reports jbinit does not override.
     */
    protected static final int MOST_COMMON_PARENT = 1;
    protected static final int SELECTED_MEMBER = 2;
    protected static final int CONCAT_MEMBER = 3;
    
    /**
     * Choices for the null member rows report.
     */
    protected static final int SET_NULL_MEMBER_TO_PARENT = 4;
    protected static final int SET_NULL_MEMBER_WITH_DESCRIPTION = 5;
    /**
     * Choices for the description reports; concatenating with the parent description reuses
     * CONCAT_MEMBER instead.
     */
    protected static final int CONCAT_DESCRIPTION_AND_MEMBER = 6;
    protected static final int MOST_COMMON_MEMBER = 7;
}
