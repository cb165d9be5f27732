/* Stand-in for the host IDE's oracle.javatools.ui.table.GenericTable (the real one is not available): only the members this project calls. */
package oracle.javatools.ui.table;

import javax.swing.JTable;
import javax.swing.table.TableModel;

/**
 * The host's general-purpose table.
 */
public class GenericTable extends JTable {

    public GenericTable(TableModel model) {
        super(model);
    }
}
