/*
 * A table cell editor that, for column 2 and above, builds a new read-only text area with word
 * wrap that holds the cell's string. getCellEditorValue returns the text of the most recently
 * built area, so it depends on getTableCellEditorComponent having run first.
 */
package oracle.olapdv.app;

import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.table.TableCellEditor;

public class MessageTableCellEditor extends AbstractCellEditor implements
        TableCellEditor {

    public Component getTableCellEditorComponent(JTable table, Object value,
            boolean isSelected, int row, int column) {
        // Columns 0 and 1 get no editor component: null is returned and the stored row, column and
        // component are left unchanged.
        if (column < 2) {
            return null;
        }

        currentRow = row;
        currentColumn = column;
        // The cell value is cast to String, so any other type throws ClassCastException; each call
        // replaces the previously built component.
        component = new MyTableCellEditorComponent((String) value);
        return component;
    }

    public Object getCellEditorValue() {
        return component.getText();
    }

    private static class MyTableCellEditorComponent extends JTextArea {

        public MyTableCellEditorComponent(String value) {
            super();
            jbinit(value);
        }

        private void jbinit(String value) {
            // Five rows and one column are size hints for the area; the wrap settings make long
            // text break at word boundaries.
            setRows(5);
            setColumns(1);
            setText(value);
            setEditable(false);
            setWrapStyleWord(true);
            setLineWrap(true);
        }
    }

    public void setValidateTable(JTable table) {
        messageTable = table;
    }

    JTable messageTable;
    Component parentComponent;
    int currentRow;
    int currentColumn;

    MyTableCellEditorComponent component;

}
