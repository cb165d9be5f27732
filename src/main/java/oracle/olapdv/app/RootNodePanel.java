/*
 * Shows every model held by the ValidateTopDO singleton in a single-selection table, with the
 * model's name and the time it was last validated. refreshModelInformation rebuilds the table
 * model from scratch, so the table always reflects the singleton's current list.
 */
package oracle.olapdv.app;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

import oracle.olapdv.OLAPDVArb;
import oracle.olapdv.olap.model.ValidateModelDO;
import oracle.olapdv.olap.model.ValidateTopDO;

/**
 * This class displays the models in table format.
 */
public class RootNodePanel extends JPanel {
    private DefaultTableModel m_tableModel;
    private JTable m_table;
    private Component m_parentComponent;
    private RootNodeViewer m_rootNodeViewer;
    private RootNodePanel m_rootPanel;


    public RootNodePanel(Component parentComp, RootNodeViewer rnv) {
        super();
        m_parentComponent = parentComp;
        m_rootNodeViewer = rnv;
        m_rootPanel = this;
        jbinit();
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
        n.insets = new Insets(5, 5, 5, 5);
        n.fill = GridBagConstraints.BOTH;
        Object[][] modelValues = this.getModels();
        String[] colnames = getColumnNames();
        m_tableModel = new DefaultTableModel(modelValues, colnames);
        m_table = new JTable(m_tableModel);
        m_table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        m_table.setBackground(Color.WHITE);
        JScrollPane scroller = new JScrollPane(m_table);
        scroller.setBackground(Color.WHITE);
        // The scroller goes in row 1, and nothing is placed in row 0.
        n.gridy++;
        n.weighty = 1;
        add(scroller,n);
    }

    public void refreshModelInformation(){
        Object[][] modelValues = getModels();
        String[] colnames = getColumnNames();
        // Replacing the whole table model picks up added or removed models as well as changed
        // times.
        m_tableModel = new DefaultTableModel(modelValues, colnames);
        m_table.setModel(m_tableModel);
        m_table.repaint();
    }

    private Object[][] getModels(){
        ValidateTopDO vtdo = ValidateTopDO.getInstance();
        // The array is sized from one call to getModels and filled from a second, so both calls
        // must return the same list.
        Object[][] retvals = new Object[vtdo.getModels().size()][2];
        int i=0;
        for (ValidateModelDO vmdo: vtdo.getModels()){
          retvals[i][0] = vmdo.getName();
          // Both null and an empty string count as no validation time, so a never-validated model
          // named SALES shows as SALES beside the never-validated text.
          String lastVal = vmdo.getLastTimeValidated();
          // When a model has never been validated, column 1 shows the "never validated" text.
          if (lastVal != null && lastVal.length() != 0) {
            retvals[i][1] = lastVal;
          }
          else {
            retvals[i][1] = OLAPDVArb.getString("NEVER_VALIDATED");
          }
          i++;
        }
        return retvals;
    }

    private String[] getColumnNames(){
        return new String[] { OLAPDVArb.getString("MODEL_NAME_HEADER"),
            OLAPDVArb.getString("LAST_TIME_VALIDATED_HEADER")};
    }

}
