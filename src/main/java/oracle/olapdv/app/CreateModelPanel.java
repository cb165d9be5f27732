package oracle.olapdv.app;

import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import oracle.olapdv.OLAPDVArb;
import oracle.olapdv.olap.model.DimensionDO;
import oracle.olapdv.olap.model.HierarchyDO;
import oracle.olapdv.olap.model.LevelDO;
import oracle.olapdv.olap.model.LevelMapDO;
import oracle.olapdv.olap.model.ModelMapDO;
import oracle.olapdv.olap.model.ValidateModelDO;
import oracle.olapdv.olap.model.ValidateTopDO;
import oracle.olapdv.reader.ModelReader;
import oracle.olapdv.writer.ModelWriter;

/**
 * The panel used to create or edit the Levels of a simple model.
 */
public class CreateModelPanel extends JPanel {

    private RestrictedTextField m_dimensionNameField, m_hierarchyNameField, m_levelNameField, m_depthField;
    private RestrictedTextField m_tableOwnerNameField, m_tableNameField;
    private RestrictedTextField m_memberColumnNameField, m_descColumnNameField, m_parentColumnNameField;
    private JButton m_createButton, m_closeButton;
    private JDialog m_dialog;
    private ModelPanel m_modelPanel;
    private ValidateModelDO m_validateModelDO;
    private int m_operation;
    private String[] m_currentRowInformation;
    private boolean m_firstInsert;
    private boolean m_insertBetweenRows;
    private String m_lastInsertDimension;
    private String m_lastInsertHierarchy;
    private String m_lastInsertLevel;
    private int m_currentDepth;

    /* constructor */
    public CreateModelPanel(JDialog dialog, ModelPanel modelPanel, ValidateModelDO validateModelDO, String[] currentRowInformation, int operation) {
        m_dialog = dialog;
        m_modelPanel = modelPanel;
        m_validateModelDO = validateModelDO;
        m_currentRowInformation = currentRowInformation;
        m_firstInsert = true;
        m_operation = operation;
        jbinit();

        // In create mode, a non-empty first entry of the row means the dialog was opened on an
        // existing row, so the new level is inserted into that row's hierarchy. An empty or null
        // entry means a free-standing create.
        if (m_operation == EDIT) {
            initializeFieldsForLevelEdit();
        }else {
            /* either a simple create or insert a row */
            m_insertBetweenRows = false;
            String selectedDimension = m_currentRowInformation[0];
            if ((selectedDimension != null) &&  (selectedDimension.length() > 0)) {
                m_insertBetweenRows = true;
                initializeFieldsForLevelInsert();
            }
        }
    }

    private void jbinit() {
        this.setLayout(new GridBagLayout());
        GridBagConstraints gc = new GridBagConstraints();
        gc.gridx = 0;
        gc.gridy = 0;
        gc.gridheight = 1;
        gc.gridwidth = 2;
        gc.weightx = 1;
        gc.weighty = 0;
        gc.fill = GridBagConstraints.HORIZONTAL;
        gc.anchor = GridBagConstraints.NORTHWEST;
        gc.insets = new Insets(5,5,8,5);

        ++gc.gridy;

        JLabel label = null;

        // Any operation value other than CREATE gets the edit wording and the OK/Cancel buttons.
        if (m_operation == CREATE) {
            label =new JLabel(OLAPDVArb.getString("COMPLETE_THE_FIELDS_BELOW_TO_ADD_A_NEW_LEVEL"));
        }else {
            label =new JLabel(OLAPDVArb.getString("COMPLETE_THE_FIELDS_BELOW_TO_EDIT_A_LEVEL"));
        }
        this.add(label, gc);
        gc.insets = new Insets(5,5,5,5);

        gc.gridwidth = 1;
        ++gc.gridy;
        gc.gridx = 0;
        gc.weightx = 0;
        gc.fill = GridBagConstraints.NONE;
        this.add( new JLabel(OLAPDVArb.getString("DIMENSION_NAME")), gc);
        gc.gridx = 1;
        gc.weightx = 1;
        gc.fill = GridBagConstraints.HORIZONTAL;
        m_dimensionNameField = new RestrictedTextField();
        m_dimensionNameField.setMaximumLength(30);
        m_dimensionNameField.setFilterMode(RestrictedTextField.UPPER_CASE);
        this.add(m_dimensionNameField, gc);

        gc.gridx = 0;
        gc.weightx = 0;
        ++gc.gridy;
        gc.fill = GridBagConstraints.NONE;
        this.add( new JLabel(OLAPDVArb.getString("HIERARCHY_NAME")), gc);
        gc.gridx = 1;
        gc.weightx = 1;
        gc.fill = GridBagConstraints.HORIZONTAL;
        m_hierarchyNameField = new RestrictedTextField();
        m_hierarchyNameField.setMaximumLength(30);
        m_hierarchyNameField.setFilterMode(RestrictedTextField.UPPER_CASE);
        this.add(m_hierarchyNameField, gc);

        gc.gridx = 0;
        gc.weightx = 0;
        ++gc.gridy;
        gc.fill = GridBagConstraints.NONE;
        this.add( new JLabel(OLAPDVArb.getString("LEVEL_NAME")), gc);
        gc.gridx = 1;
        gc.weightx = 1;
        gc.fill = GridBagConstraints.HORIZONTAL;
        m_levelNameField = new RestrictedTextField();
        m_levelNameField.setMaximumLength(30);
        m_levelNameField.setFilterMode(RestrictedTextField.UPPER_CASE);
        this.add(m_levelNameField, gc);

        gc.gridx = 0;
        gc.weightx = 0;
        ++gc.gridy;
        gc.fill = GridBagConstraints.NONE;
        this.add( new JLabel(OLAPDVArb.getString("DEPTH")), gc);
        gc.gridx = 1;
        gc.weightx = 1;
        gc.fill = GridBagConstraints.HORIZONTAL;
        m_depthField = new RestrictedTextField();
        // The Depth field takes at most two characters.
        m_depthField.setMaximumLength(2);
        m_depthField.setFilterMode(RestrictedTextField.DIGITS);
        this.add(m_depthField, gc);

        gc.gridx = 0;
        gc.weightx = 0;
        ++gc.gridy;
        gc.fill = GridBagConstraints.NONE;
        this.add( new JLabel(OLAPDVArb.getString("DIMENSION_TABLE_OWNER")), gc);
        gc.gridx = 1;
        gc.weightx = 1;
        gc.fill = GridBagConstraints.HORIZONTAL;
        m_tableOwnerNameField = new RestrictedTextField();
        m_tableOwnerNameField.setMaximumLength(30);
        m_tableOwnerNameField.setFilterMode(RestrictedTextField.UPPER_CASE);
        this.add(m_tableOwnerNameField, gc);

        gc.gridx = 0;
        gc.weightx = 0;
        ++gc.gridy;
        gc.fill = GridBagConstraints.NONE;
        this.add( new JLabel(OLAPDVArb.getString("DIMENSION_TABLE_NAME")), gc);
        gc.gridx = 1;
        gc.weightx = 1;
        gc.fill = GridBagConstraints.HORIZONTAL;
        m_tableNameField = new RestrictedTextField();
        m_tableNameField.setMaximumLength(30);
        m_tableNameField.setFilterMode(RestrictedTextField.UPPER_CASE);
        this.add(m_tableNameField, gc);

        gc.gridx = 0;
        gc.weightx = 0;
        ++gc.gridy;
        gc.fill = GridBagConstraints.NONE;
        this.add( new JLabel(OLAPDVArb.getString("LEVEL_KEY_COLUMN_NAME")), gc);
        gc.gridx = 1;
        gc.weightx = 1;
        gc.fill = GridBagConstraints.HORIZONTAL;
        m_memberColumnNameField = new RestrictedTextField();
        m_memberColumnNameField.setMaximumLength(30);
        m_memberColumnNameField.setFilterMode(RestrictedTextField.UPPER_CASE);
        this.add(m_memberColumnNameField, gc);

        gc.gridx = 0;
        gc.weightx = 0;
        ++gc.gridy;
        gc.fill = GridBagConstraints.NONE;
        this.add( new JLabel(OLAPDVArb.getString("DESCRIPTION_COLUMN_NAME")), gc);
        gc.gridx = 1;
        gc.weightx = 1;
        gc.fill = GridBagConstraints.HORIZONTAL;
        m_descColumnNameField = new RestrictedTextField();
        m_descColumnNameField.setMaximumLength(30);
        m_descColumnNameField.setFilterMode(RestrictedTextField.UPPER_CASE);
        this.add(m_descColumnNameField, gc);

        gc.gridx = 0;
        gc.weightx = 0;
        ++gc.gridy;
        gc.fill = GridBagConstraints.NONE;
        this.add( new JLabel(OLAPDVArb.getString("SNOWFLAKE_JOIN_COLUMN_NAME")), gc);
        gc.gridx = 1;
        gc.weightx = 1;
        gc.fill = GridBagConstraints.HORIZONTAL;
        m_parentColumnNameField = new RestrictedTextField();
        m_parentColumnNameField.setMaximumLength(30);
        m_parentColumnNameField.setFilterMode(RestrictedTextField.UPPER_CASE);
        this.add(m_parentColumnNameField, gc);

        // This empty panel takes all extra vertical space, so the fields stay at the top and the
        // buttons at the bottom.
        gc.weighty = 1;
        gc.gridx = 0;
        gc.gridwidth = 2;
        ++gc.gridy;
        this.add( new JPanel(), gc);

        if (m_operation == CREATE) {
            m_createButton = new JButton(OLAPDVArb.getString("APPLY_BUTTON"));
            m_closeButton = new JButton(OLAPDVArb.getString("CLOSE_BUTTON"));
        }else {
            m_createButton = new JButton("  " + OLAPDVArb.getString("OK_BUTTON") + "  ");
            m_closeButton = new JButton(OLAPDVArb.getString("CANCEL_BUTTON"));
        }

        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new GridBagLayout());

        /* add in two buttons after three invisible cells to push the buttons
         * over without making them extremely wide
         */
        gc.fill = GridBagConstraints.NONE;
        gc.anchor = GridBagConstraints.SOUTH;
        gc.insets = new Insets(5,5,5,5);
        gc.weightx = 0;
        gc.weighty = 0;
        gc.gridwidth = 1;

        // The three blank labels share the extra width (weightx 1). That pushes the two buttons to
        // the right at their natural size.
        gc.gridx = 0;
        gc.weightx = 1;
        gc.insets = new Insets(5,20,5,5);
        buttonPanel.add(new JLabel("     "), gc); /* adjusted as per length of buttons */

        gc.gridx = 1;
        buttonPanel.add(new JLabel("     "), gc); /* adjusted as per length of buttons */

        gc.gridx = 2;
        buttonPanel.add(new JLabel("     "), gc); /* adjusted as per length of buttons */

        gc.gridx = 3;
        gc.weightx = 0;
        gc.insets = new Insets(5,5,5,5);
        buttonPanel.add(m_createButton,gc);

        gc.gridx = 4;
        buttonPanel.add(m_closeButton,gc);

        /* now add in the entire button panel into the panel */
        gc.weightx = 1;
        gc.gridwidth = 5;
        gc.gridx = 0;
        ++gc.gridy;
        gc.fill = GridBagConstraints.HORIZONTAL;
        gc.insets = new Insets(5,5,5,5);
        this.add(buttonPanel, gc);

        /* add in listeners */
        m_createButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e) {
                doCreateProcessing();
            }
        });

        m_closeButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e) {
                m_dialog.dispose();
            }
        });

        // One listener is shared by all eight name fields, so Enter in any of them submits the
        // form.
        KeyAdapter createKeyListener = new KeyAdapter() {
            /* interpret a newline as equivalent to hitting the create
             * button
             */
            public void keyPressed(KeyEvent e) {
                if (e.getKeyChar() == '\n') {
                    doCreateProcessing();
                }
            }

            public void keyTyped(KeyEvent e) {
                /* make sure names don't have a space or a period */
                if (e.getSource() == m_dimensionNameField ||
                    e.getSource() == m_hierarchyNameField ||
                    e.getSource() == m_levelNameField ||
                    e.getSource() == m_tableOwnerNameField ||
                    e.getSource() == m_tableNameField ||
                    e.getSource() == m_memberColumnNameField ||
                    e.getSource() == m_descColumnNameField ||
                    e.getSource() == m_parentColumnNameField) {

                    // Space and period are blocked as they are typed, so names can never hold them
                    // from typing. Text set by code, as in the initialize methods, is not
                    // filtered.
                    if (e.getKeyChar() == ' ' ||
                        e.getKeyChar() == '.') {
                        /* beep */
                        Toolkit.getDefaultToolkit().beep();
                        /* don't allow space or period to be entered */
                        e.consume();
                    }else if (e.getKeyChar() == KeyEvent.VK_ESCAPE) {
                        /* leave escape alone */
                        return;
                    }
                }
            }
        };
        m_dimensionNameField.addKeyListener(createKeyListener);
        m_hierarchyNameField.addKeyListener(createKeyListener);
        m_levelNameField.addKeyListener(createKeyListener);
        m_tableOwnerNameField.addKeyListener(createKeyListener);
        m_tableNameField.addKeyListener(createKeyListener);
        m_memberColumnNameField.addKeyListener(createKeyListener);
        m_descColumnNameField.addKeyListener(createKeyListener);
        m_parentColumnNameField.addKeyListener(createKeyListener);

        // Lets Enter activate whichever of the two buttons has focus.
        KeyAdapter buttonKeyListener = new KeyAdapter() {
            /* interpret a newline as equivalent to hitting a button */
            public void keyPressed(KeyEvent e) {
                if (e.getSource() == m_closeButton) {
                    if (e.getKeyChar() == '\n') {
                        m_dialog.dispose();
                    }
                }else if (e.getSource() == m_createButton) {
                    if (e.getKeyChar() == '\n') {
                        doCreateProcessing();
                    }
                }
            }

            public void keyTyped(KeyEvent e) {
                /* nothing to do for typed keys */
            }
        };
        m_createButton.addKeyListener(buttonKeyListener);
        m_closeButton.addKeyListener(buttonKeyListener);
    } /* end JBINIT */

    /**
     * Runs for both the Apply/OK button and Enter. In CREATE mode the dialog stays open after a
     * plain add, so it can run many times. Each run builds on the names saved from the previous
     * run, which lets the user add a chain of levels one after another. In EDIT mode, and after an
     * insert between rows, the dialog is disposed once the work succeeds.
     */
    private void doCreateProcessing() {
        if (m_operation == CREATE) {
            /*  if not invoked from an existing row
             *    reuse the dimension of that name or create a brand new one,
             *    and add a new hierarchy and level to it
             *
             *  if on a different dimension from the current row
             *    likewise reuse the dimension of that name or create a brand
             *    new one, and add new hierarchy/level objects to it
             *
             *  if on same dimension but different hierarchy as current row
             *    create new hierarchy AND level in existing dimension
             *
             *  if on same dimension AND hierarchy as current row
             *    create new level in existing hierarchy, in between
             *    existing rows when inserting
             */
            if (!allRequireFieldsFilledIn()) {
                return;
            }
            HierarchyDO hierarchyDO = null;
            LevelDO levelDO = null;
            DimensionDO dimensionDO = null;
            setCursor(new Cursor(Cursor.WAIT_CURSOR));

            /* directly add these results into the model */
            String selectedDimension = null;
            String selectedHierarchy = null;
            String selectedLevel = null;

            // The first Apply compares the fields against the row the dialog was opened from.
            // Later Applys compare them against the last level this dialog added. So typing the
            // same dimension and hierarchy again adds the next level below the previous one, not a
            // new hierarchy.
            if (m_firstInsert) {
                /* get values from the existing row we invoked this from */
                selectedDimension = m_currentRowInformation[0];
                selectedHierarchy = m_currentRowInformation[1];
                selectedLevel = m_currentRowInformation[2];
            }else {
                selectedDimension = m_lastInsertDimension;
                selectedHierarchy = m_lastInsertHierarchy;
                selectedLevel = m_lastInsertLevel;
            }

            // An empty or null dimension means the dialog was not opened from a row, and nothing
            // has been added yet. Whatever is typed then starts a new hierarchy at depth 1.
            if ((selectedDimension == null) ||
                        (selectedDimension.length() == 0)) {
                /* check if the same dimension name already exists for another dimension */
                DimensionDO existingDimensionDO = m_validateModelDO.getDimensionDOFromName(m_dimensionNameField.getText());
                if (existingDimensionDO != null) {
                    /* we will attempt to add to the existing dimension */
                    dimensionDO = existingDimensionDO;
                }else {
                    dimensionDO = new DimensionDO(m_dimensionNameField.getText());
                }
                hierarchyDO = new HierarchyDO(m_hierarchyNameField.getText());
                levelDO = new LevelDO(hierarchyDO, m_levelNameField.getText());
                // The depth comes from m_currentDepth, not from the Depth field. For example,
                // Apply with levels A, then B, then C in the same dimension and hierarchy gives
                // depths 1, 2 and 3.
                m_currentDepth = 1; /* starting at depth 1 */
                levelDO.setModelName(m_validateModelDO.getName());
                levelDO.setDepth(m_currentDepth);
                levelDO.setOwningDimensionName(m_dimensionNameField.getText());
                levelDO.setOwningHierarchyName(m_hierarchyNameField.getText());
                levelDO.setDimensionDO(dimensionDO);
                levelDO.setHierarchyDO(hierarchyDO);
                LevelMapDO levelMapDO = new LevelMapDO(ModelMapDO.MAP_TYPE_TABLE);
                levelMapDO.setTableOwner(m_tableOwnerNameField.getText());
                levelMapDO.setTableName(m_tableNameField.getText());
                levelMapDO.setColumnName(m_memberColumnNameField.getText());
                levelMapDO.setLongDescColumnName(m_descColumnNameField.getText());
                levelMapDO.setParentColumnName(m_parentColumnNameField.getText());
                levelDO.setLevelMapDO(levelMapDO);
                // The level must be in the hierarchy before the duplicate check runs. On a
                // duplicate the method returns before the hierarchy is attached to the dimension,
                // so the model is left unchanged.
                hierarchyDO.addLevelDO(levelDO);
                /* check if hierarchy already present in this dimension */
                if (dimensionDO.isHierarchyAlreadyPresent(hierarchyDO)) {
                    /* display a message saying hierarchy already exists in this dimension */
                    String message = OLAPDVArb.format("HIERARCHY_ALREADY_EXISTS_IN_DIMENSION", hierarchyDO.getName(), dimensionDO.getName());
                    String title = OLAPDVArb.getString("HIERARCHY_ALREADY_EXISTS_TITLE");
                    JOptionPane.showMessageDialog(m_modelPanel, message, title, JOptionPane.ERROR_MESSAGE);
                    setCursor(Cursor.getDefaultCursor());
                    return;
                }
                dimensionDO.addHierarchyDO(hierarchyDO);
                // Only a newly built dimension is registered with the model. A reused dimension is
                // already registered, and adding it again would list it twice.
                if (existingDimensionDO == null) {
                    m_validateModelDO.addDimensionDO(dimensionDO);
                }
                /* refresh the main display table of this panel to show the new row of data */
                m_modelPanel.refreshTableData();
                /* fill in data type information for the new level */
                m_modelReader.fillInDataTypeInformationForLevel(levelDO);
                /* save last inserted values */
                m_lastInsertDimension = m_dimensionNameField.getText();
                m_lastInsertHierarchy = m_hierarchyNameField.getText();
                m_lastInsertLevel = m_levelNameField.getText();
                m_firstInsert = false;
                /* write out the dimension to the validate tables */
                ModelWriter modelWriter = new ModelWriter();
                // The write happens after the in-memory model and the table are updated, and the
                // whole dimension is written by name. The pending-updates flag is cleared only
                // after that write.
                modelWriter.writeDimensionToValidateTable(m_validateModelDO, dimensionDO.getName());
                ValidateTopDO.getInstance().setPendingSQLUpdates(false);
            }else {
                // Names are compared without regard to case, so "Time" and "TIME" count as the
                // same dimension here and for hierarchies below.
                if (!selectedDimension.equalsIgnoreCase(m_dimensionNameField.getText())) {
                    /* different dimension: create new hierarchy AND level, in a brand new dimension */
                    /* unless the same dimension name already exists for another dimension */
                    DimensionDO existingDimensionDO = m_validateModelDO.getDimensionDOFromName(m_dimensionNameField.getText());
                    if (existingDimensionDO != null) {
                        /* we will attempt to add to the existing dimension */
                        dimensionDO = existingDimensionDO;
                    }else {
                        dimensionDO = new DimensionDO(m_dimensionNameField.getText());
                    }
                    hierarchyDO = new HierarchyDO(m_hierarchyNameField.getText());
                    levelDO = new LevelDO(hierarchyDO, m_levelNameField.getText());
                    levelDO.setModelName(m_validateModelDO.getName());
                    levelDO.setOwningDimensionName(m_dimensionNameField.getText());
                    levelDO.setOwningHierarchyName(m_hierarchyNameField.getText());
                    levelDO.setDimensionDO(dimensionDO);
                    levelDO.setHierarchyDO(hierarchyDO);
                    m_currentDepth = 1;
                    levelDO.setDepth(m_currentDepth);
                    LevelMapDO levelMapDO = new LevelMapDO(ModelMapDO.MAP_TYPE_TABLE);
                    levelMapDO.setTableOwner(m_tableOwnerNameField.getText());
                    levelMapDO.setTableName(m_tableNameField.getText());
                    levelMapDO.setColumnName(m_memberColumnNameField.getText());
                    levelMapDO.setLongDescColumnName(m_descColumnNameField.getText());
                    levelMapDO.setParentColumnName(m_parentColumnNameField.getText());
                    levelDO.setLevelMapDO(levelMapDO);
                    hierarchyDO.addLevelDO(levelDO);
                    /* check if hierarchy already present in this dimension */
                    if (dimensionDO.isHierarchyAlreadyPresent(hierarchyDO)) {
                        /* display a message saying hierarchy already exists in this dimension */
                        String message = OLAPDVArb.format("HIERARCHY_ALREADY_EXISTS_IN_DIMENSION", hierarchyDO.getName(), dimensionDO.getName());
                        String title = OLAPDVArb.getString("HIERARCHY_ALREADY_EXISTS_TITLE");
                        JOptionPane.showMessageDialog(m_modelPanel, message, title, JOptionPane.ERROR_MESSAGE);
                        setCursor(Cursor.getDefaultCursor());
                        return;
                    }
                    dimensionDO.addHierarchyDO(hierarchyDO);
                    // As above, only a newly built dimension is registered with the model.
                    if (existingDimensionDO == null) {
                        m_validateModelDO.addDimensionDO(dimensionDO);
                    }
                    /* refresh the main display table of this panel to show the new row of data */
                    m_modelPanel.refreshTableData();
                    /* fill in data type information for the new level */
                    m_modelReader.fillInDataTypeInformationForLevel(levelDO);
                    /* save last inserted values */
                    m_lastInsertDimension = m_dimensionNameField.getText();
                    m_lastInsertHierarchy = m_hierarchyNameField.getText();
                    m_lastInsertLevel = m_levelNameField.getText();
                    m_firstInsert = false;
                    /* write out the dimension to the validate tables */
                    ModelWriter modelWriter = new ModelWriter();
                    modelWriter.writeDimensionToValidateTable(m_validateModelDO, dimensionDO.getName());
                    ValidateTopDO.getInstance().setPendingSQLUpdates(false);
                }else if (!selectedHierarchy.equalsIgnoreCase(m_hierarchyNameField.getText())) {
                    /* same dimension but different hierarchy within it */
                    /* create new hierarchy AND level in existing dimension */
                    dimensionDO = m_validateModelDO.getDimensionDOFromName(m_dimensionNameField.getText());
                    hierarchyDO = new HierarchyDO(m_hierarchyNameField.getText());
                    levelDO = new LevelDO(hierarchyDO, m_levelNameField.getText());
                    levelDO.setModelName(m_validateModelDO.getName());
                    levelDO.setOwningDimensionName(m_dimensionNameField.getText());
                    levelDO.setOwningHierarchyName(m_hierarchyNameField.getText());
                    levelDO.setDimensionDO(dimensionDO);
                    levelDO.setHierarchyDO(hierarchyDO);
                    LevelMapDO levelMapDO = new LevelMapDO(ModelMapDO.MAP_TYPE_TABLE);
                    levelMapDO.setTableOwner(m_tableOwnerNameField.getText());
                    levelMapDO.setTableName(m_tableNameField.getText());
                    levelMapDO.setColumnName(m_memberColumnNameField.getText());
                    levelMapDO.setLongDescColumnName(m_descColumnNameField.getText());
                    levelMapDO.setParentColumnName(m_parentColumnNameField.getText());
                    levelDO.setLevelMapDO(levelMapDO);

                    // A new hierarchy always starts again at depth 1. Later same-hierarchy Applys
                    // count up from here.
                    m_currentDepth = 1;
                    levelDO.setDepth(m_currentDepth);
                    hierarchyDO.addLevelDO(levelDO);
                    /* check if hierarchy already present in this dimension */
                    if (dimensionDO.isHierarchyAlreadyPresent(hierarchyDO)) {
                        /* display a message saying hierarchy already exists in this dimension */
                        String message = OLAPDVArb.format("HIERARCHY_ALREADY_EXISTS_IN_DIMENSION", hierarchyDO.getName(), dimensionDO.getName());
                        String title = OLAPDVArb.getString("HIERARCHY_ALREADY_EXISTS_TITLE");
                        JOptionPane.showMessageDialog(m_modelPanel, message, title, JOptionPane.ERROR_MESSAGE);
                        setCursor(Cursor.getDefaultCursor());
                        return;
                    }
                    dimensionDO.addHierarchyDO(hierarchyDO);
                    /* refresh the main display table of this panel to show the new row of data */
                    m_modelPanel.refreshTableData();
                    /* fill in data type information for the new level */
                    m_modelReader.fillInDataTypeInformationForLevel(levelDO);
                    /* save last inserted values */
                    m_lastInsertDimension = m_dimensionNameField.getText();
                    m_lastInsertHierarchy = m_hierarchyNameField.getText();
                    m_lastInsertLevel = m_levelNameField.getText();
                    m_firstInsert = false;
                    /* write out the dimension to the validate tables */
                    ModelWriter modelWriter = new ModelWriter();
                    modelWriter.writeDimensionToValidateTable(m_validateModelDO, dimensionDO.getName());
                    ValidateTopDO.getInstance().setPendingSQLUpdates(false);
                }else {
                    /* same dimension and hierarchy but ensure level does not exist already in this hierarchy */
                    dimensionDO = m_validateModelDO.getDimensionDOFromName(m_dimensionNameField.getText());
                    // Reached when both dimension and hierarchy match, ignoring case. The level is
                    // checked for duplicates before it is placed, so a rejected name leaves the
                    // hierarchy unchanged.
                    hierarchyDO = m_validateModelDO.getHierarchyDOFromDimHier(dimensionDO.getName(), m_hierarchyNameField.getText());
                    levelDO = new LevelDO(hierarchyDO, m_levelNameField.getText());
                    levelDO.setModelName(m_validateModelDO.getName());
                    levelDO.setOwningDimensionName(m_dimensionNameField.getText());
                    levelDO.setOwningHierarchyName(m_hierarchyNameField.getText());
                    levelDO.setDimensionDO(dimensionDO);
                    levelDO.setHierarchyDO(hierarchyDO);
                    LevelMapDO levelMapDO = new LevelMapDO(ModelMapDO.MAP_TYPE_TABLE);
                    levelMapDO.setTableOwner(m_tableOwnerNameField.getText());
                    levelMapDO.setTableName(m_tableNameField.getText());
                    levelMapDO.setColumnName(m_memberColumnNameField.getText());
                    levelMapDO.setLongDescColumnName(m_descColumnNameField.getText());
                    levelMapDO.setParentColumnName(m_parentColumnNameField.getText());
                    levelDO.setLevelMapDO(levelMapDO);
                    /* check if level already present in this hierarchy */
                    if (hierarchyDO.isLevelAlreadyPresent(levelDO)) {
                        /* display a message saying level already exists in this hierarchy */
                        String message = OLAPDVArb.format("LEVEL_ALREADY_EXISTS_IN_HIERARCHY", levelDO.getName(), hierarchyDO.getName());
                        String title = OLAPDVArb.getString("LEVEL_ALREADY_EXISTS_TITLE");
                        JOptionPane.showMessageDialog(m_modelPanel, message, title, JOptionPane.ERROR_MESSAGE);
                        setCursor(Cursor.getDefaultCursor());
                        return;
                    }
                    // An insert between rows positions the new level relative to the selected row,
                    // which is looked up by the originally selected names. Otherwise the level is
                    // appended one deeper than the last level this dialog added.
                    if (m_insertBetweenRows) {
                        /* in between two rows */
                        LevelDO currentLevelDO = m_validateModelDO.getLevelDOFromDimHierLevel(selectedDimension, selectedHierarchy, selectedLevel);
                        hierarchyDO.insertLevelIntoHierarchy(currentLevelDO, levelDO);
                    }else {
                        /* this was not invoked from a row that was selected */
                        m_currentDepth += 1;
                        levelDO.setDepth(m_currentDepth);
                        hierarchyDO.addLevelDO(levelDO);
                    }
                    /* refresh the main display table of this panel to show the new row of data */
                    m_modelPanel.refreshTableData();
                    /* fill in data type information for the new level */
                    m_modelReader.fillInDataTypeInformationForLevel(levelDO);
                    /* save last inserted values */
                    m_lastInsertDimension = m_dimensionNameField.getText();
                    m_lastInsertHierarchy = m_hierarchyNameField.getText();
                    m_lastInsertLevel = m_levelNameField.getText();
                    m_firstInsert = false;
                    /* write out the dimension to the validate tables */
                    ModelWriter modelWriter = new ModelWriter();
                    modelWriter.writeDimensionToValidateTable(m_validateModelDO, dimensionDO.getName());
                    ValidateTopDO.getInstance().setPendingSQLUpdates(false);
                    // An insert between rows is a single operation. Closing here stops a second
                    // Apply from reusing m_insertBetweenRows with names from the last insert.
                    if (m_insertBetweenRows) {
                        /* dispose of this panel because insert processing is DONE at this point */
                        m_dialog.dispose();
                    }
                }
            }
            // Every early return above also resets the cursor, so the wait cursor never stays on
            // after a message box.
            setCursor(Cursor.getDefaultCursor());
        }else {
            /* a level edit was requested */
            if (!allRequireFieldsFilledIn()) {
                return;
            }
            setCursor(new Cursor(Cursor.WAIT_CURSOR));
            // The lookup uses the names from before any change, because the level name may be
            // changed below.
            LevelDO originalLevelDO = m_validateModelDO.getLevelDOFromDimHierLevel(m_currentRowInformation[0], m_currentRowInformation[1], m_currentRowInformation[2]);
            /* check for modifications in level name and ensure new name doesn't exist */
            if (!m_currentRowInformation[2].equalsIgnoreCase(m_levelNameField.getText())) {
                HierarchyDO hierarchyDO = m_validateModelDO.getHierarchyDOFromDimHier(m_currentRowInformation[0], m_currentRowInformation[1]);
                if (hierarchyDO != null) {
                    /* check here to ensure this newly typed name has not already been used */
                    if (hierarchyDO.isLevelAlreadyPresentByName(m_levelNameField.getText())) {
                        /* display a message saying level name already exists for another Level in this hierarchy */
                        String message = OLAPDVArb.format("LEVEL_NAME_IS_A_DUPLICATE_FOR_ANOTHER_LEVEL", m_levelNameField.getText());
                        String title = OLAPDVArb.getString("DUPLICATE_LEVEL_NAME_TITLE");
                        JOptionPane.showMessageDialog(m_modelPanel, message, title, JOptionPane.ERROR_MESSAGE);
                        setCursor(Cursor.getDefaultCursor());
                        return;
                    }
                }
            }
            // Dimension, hierarchy and depth are disabled in edit mode. So only the level name and
            // its table mapping are changed, on the existing objects in place.
            originalLevelDO.setName(m_levelNameField.getText());
            LevelMapDO levelMapDO = originalLevelDO.getLevelMapDO();
            levelMapDO.setTableOwner(m_tableOwnerNameField.getText());
            levelMapDO.setTableName(m_tableNameField.getText());
            levelMapDO.setColumnName(m_memberColumnNameField.getText());
            levelMapDO.setLongDescColumnName(m_descColumnNameField.getText());
            levelMapDO.setParentColumnName(m_parentColumnNameField.getText());

            /* refresh the main display table of this panel to show the new row of data */
            m_modelPanel.refreshTableData();
            /* fill in data type information for the edited level */
            m_modelReader.fillInDataTypeInformationForLevel(originalLevelDO);
            /* write out the dimension to the validate tables */
            ModelWriter modelWriter = new ModelWriter();
            // The level stores its dimension name, so that dimension is the one written back after
            // the edit.
            modelWriter.writeDimensionToValidateTable(m_validateModelDO, originalLevelDO.getOwningDimensionName());
            ValidateTopDO.getInstance().setPendingSQLUpdates(false);
            /* mark the model as modified */
            m_validateModelDO.setModelChangesPending(true);
            setCursor(Cursor.getDefaultCursor());
            /* dispose of this panel because edit processing is DONE at this point */
            m_dialog.dispose();
        }
    }

    /**
     * Needs all nine entries of m_currentRowInformation in table column order: dimension,
     * hierarchy, level, depth, owner, table, key column, description column and join column.
     */
    private void initializeFieldsForLevelEdit() {
        m_dimensionNameField.setText(m_currentRowInformation[0]);
        m_hierarchyNameField.setText(m_currentRowInformation[1]);
        m_levelNameField.setText(m_currentRowInformation[2]);
        m_depthField.setText(m_currentRowInformation[3]);
        m_tableOwnerNameField.setText(m_currentRowInformation[4]);
        m_tableNameField.setText(m_currentRowInformation[5]);
        m_memberColumnNameField.setText(m_currentRowInformation[6]);
        m_descColumnNameField.setText(m_currentRowInformation[7]);
        m_parentColumnNameField.setText(m_currentRowInformation[8]);
        m_dimensionNameField.setEnabled(false);
        m_hierarchyNameField.setEnabled(false);
        m_depthField.setEnabled(false);
        m_levelNameField.requestFocus();
    }

    /**
     * Pre-fills the fields for a level inserted below the selected row. For example, a selected
     * row at depth 2 shows depth 3. The selected level must exist in the model under the names in
     * entries 0 to 2.
     */
    private void initializeFieldsForLevelInsert() {
        /* add a row into a hierarchy after the currentRowInformation row */
        /* defaults the table owner and name to those of the current row, which the user can change */
        m_dimensionNameField.setText(m_currentRowInformation[0]);
        m_hierarchyNameField.setText(m_currentRowInformation[1]);
        m_dimensionNameField.setEnabled(false);
        m_hierarchyNameField.setEnabled(false);
        LevelDO levelDO = m_validateModelDO.getLevelDOFromDimHierLevel(m_currentRowInformation[0],
                                                                       m_currentRowInformation[1],
                                                                       m_currentRowInformation[2]);
        LevelMapDO levelMapDO = levelDO.getLevelMapDO();
        m_depthField.setEnabled(false);
        String depth = Integer.toString(levelDO.getDepth() + 1);
        m_depthField.setText(depth);
        m_tableOwnerNameField.setText(levelMapDO.getOwner());
        m_tableNameField.setText(levelMapDO.getTableName());
        m_levelNameField.requestFocus();
    }

    /**
     * Returns false and shows a single message listing every empty required field, joined by ", ",
     * for example "Level Name, Depth". The snowflake join column is not checked, so it may be left
     * empty.
     */
    private boolean allRequireFieldsFilledIn() {
        /* these fields all MUST have values for the level to be added */
        boolean noErrors = true;
        StringBuffer missingFields = new StringBuffer();
        boolean missingFieldFound = false;

        if ((m_dimensionNameField.getText() == null) ||
            (m_dimensionNameField.getText().length() == 0)) {
            missingFields.append(OLAPDVArb.getString("DIMENSION_NAME"));
            missingFieldFound = true;
        }
        if ((m_hierarchyNameField.getText() == null) ||
            (m_hierarchyNameField.getText().length() == 0)) {
            if (!missingFieldFound) {
                missingFields.append(OLAPDVArb.getString("HIERARCHY_NAME"));
                missingFieldFound = true;
            }else {
                missingFields.append(", " + OLAPDVArb.getString("HIERARCHY_NAME"));
            }
        }
        if ((m_levelNameField.getText() == null) ||
            (m_levelNameField.getText().length() == 0)) {
            if (!missingFieldFound) {
                missingFields.append(OLAPDVArb.getString("LEVEL_NAME"));
                missingFieldFound = true;
            }else {
                missingFields.append(", " + OLAPDVArb.getString("LEVEL_NAME"));
            }
        }
        if ((m_depthField.getText() == null) ||
            (m_depthField.getText().length() == 0)) {
            if (!missingFieldFound) {
                missingFields.append(OLAPDVArb.getString("DEPTH"));
                missingFieldFound = true;
            }else {
                missingFields.append(", " + OLAPDVArb.getString("DEPTH"));
            }
        }
        if ((m_tableOwnerNameField.getText() == null) ||
            (m_tableOwnerNameField.getText().length() == 0)) {
            if (!missingFieldFound) {
                missingFields.append(OLAPDVArb.getString("TABLE_OWNER_HEADER"));
                missingFieldFound = true;
            }else {
                missingFields.append(", " + OLAPDVArb.getString("TABLE_OWNER_HEADER"));
            }
        }
        if ((m_tableNameField.getText() == null) ||
            (m_tableNameField.getText().length() == 0)) {
            if (!missingFieldFound) {
                missingFields.append(OLAPDVArb.getString("TABLE_NAME_HEADER"));
                missingFieldFound = true;
            }else {
                missingFields.append(", " + OLAPDVArb.getString("TABLE_NAME_HEADER"));
            }
        }
        if ((m_memberColumnNameField.getText() == null) ||
            (m_memberColumnNameField.getText().length() == 0)) {
            if (!missingFieldFound) {
                missingFields.append(OLAPDVArb.getString("LEVEL_KEY_COLUMN_NAME"));
                missingFieldFound = true;
            }else {
                missingFields.append(", " + OLAPDVArb.getString("LEVEL_KEY_COLUMN_NAME"));
            }
        }
        if ((m_descColumnNameField.getText() == null) ||
            (m_descColumnNameField.getText().length() == 0)) {
            if (!missingFieldFound) {
                missingFields.append(OLAPDVArb.getString("DESCRIPTION_COLUMN_NAME"));
                missingFieldFound = true;
            }else {
                missingFields.append(", " + OLAPDVArb.getString("DESCRIPTION_COLUMN_NAME"));
            }
        }

        if (missingFieldFound == true) {
            noErrors = false;
            String message = OLAPDVArb.format("FOLLOWING_FIELDS_NEED_TO_BE_FILLED_IN", missingFields.toString());
            String title = OLAPDVArb.getString("MISSING_FIELDS_TITLE");
            JOptionPane.showMessageDialog(m_dialog, message, title, JOptionPane.ERROR_MESSAGE);
        }

        return noErrors;
    }


    /**
     * This field is set when the object is constructed, so it is ready before any button can call
     * doCreateProcessing.
     */
    private ModelReader m_modelReader = new ModelReader(); // to read in datatype information for Level


    /* members for controlling which operation will be performed with this panel  */
    public static final int CREATE = 1;
    public static final int EDIT = 2;

} /* end class CreateModelPanel */
