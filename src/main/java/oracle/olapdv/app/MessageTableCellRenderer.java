/*
 * Columns 0 and 1 fall back to the default label rendering. Column 2 and above get a new read-only
 * text area with word wrap on each call, so long messages wrap over several lines.
 */
package oracle.olapdv.app;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.table.DefaultTableCellRenderer;

public class MessageTableCellRenderer extends DefaultTableCellRenderer {
    public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column) {

        if (column < 2) {
            return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        } else {

            // A new area is built for every painted cell, and the value is cast to String; the
            // isSelected and hasFocus flags are not applied to it.
            return new MyMessageCellRendererComponent((String) value);
        }
    }

    protected static class MyMessageCellRendererComponent extends JTextArea {
        public MyMessageCellRendererComponent(String data) {
            super();
            jbinit(data);
        }

        private void jbinit(String data) {
        	setRows(5);
        	setColumns(1);
            setEditable(false);
            setWrapStyleWord(true);
            setLineWrap(true);
            setText(data);
        }
    }
}
