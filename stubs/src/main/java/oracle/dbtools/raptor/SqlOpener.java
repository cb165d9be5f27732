/* Stand-in for the host IDE's type returned by RaptorDBAddin.getSqlOpener() (the real one is not available, and the code never names it): only the members this project calls. */
package oracle.dbtools.raptor;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;

import oracle.dbtools.raptor.utils.Connections;

/**
 * Opens SQL worksheets: a window on a named connection holding SQL that the user can edit and
 * run.
 */
public class SqlOpener {

    /**
     * Opens a new worksheet holding the SQL text, connected to the named connection.
     */
    public void openNewEditor(String sqlText, final String connectionName) {
        final JTextArea editor = new JTextArea(sqlText, 16, 80);
        editor.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
        final JTextArea output = new JTextArea(6, 80);
        output.setEditable(false);
        JButton runButton = new JButton("Run");
        runButton.addActionListener(e -> output.setText(run(editor.getText(), connectionName)));
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
        buttons.add(runButton);
        JFrame frame = new JFrame(connectionName);
        frame.getContentPane().add(buttons, BorderLayout.NORTH);
        frame.getContentPane().add(new JSplitPane(JSplitPane.VERTICAL_SPLIT, new JScrollPane(editor), new JScrollPane(output)),
                                   BorderLayout.CENTER);
        frame.pack();
        frame.setLocationByPlatform(true);
        frame.setVisible(true);
    }

    /**
     * Runs the script's statements in order on the named connection: a statement ends with ";"
     * at a line end, and REM and "--" lines are comments. All of them are committed together;
     * the first error rolls back and stops the run. Returns what happened, to be shown.
     */
    String run(String script, String connectionName) {
        Connections connections = Connections.getInstance();
        Connection conn = connections.getConnection(connectionName);
        if (conn == null) {
            return "No connection named " + connectionName;
        }
        StringBuilder out = new StringBuilder();
        StringBuilder sql = new StringBuilder();
        if (!connections.lock(conn)) {
            return "The connection " + connectionName + " is busy";
        }
        try (Statement st = conn.createStatement()) {
            for (String line : (script + "\n;").split("\n")) {
                String trimmed = line.trim();
                if (trimmed.startsWith("--") || trimmed.toUpperCase().matches("REM(\\s.*)?")) {
                    continue;
                }
                sql.append(line).append('\n');
                if (trimmed.endsWith(";")) {
                    String statement = sql.toString().trim();
                    statement = statement.substring(0, statement.length() - 1).trim();
                    sql.setLength(0);
                    if (statement.length() > 0) {
                        st.execute(statement);
                        String verb = statement.split("\\s+")[0].toUpperCase();
                        out.append(verb.matches("UPDATE|INSERT|DELETE|MERGE") ? st.getUpdateCount() + " rows affected.\n"
                                                                                : verb + " done.\n");
                    }
                }
            }
            conn.commit();
            out.append("Commit complete.\n");
        } catch (SQLException ex) {
            out.append("Error: ").append(ex.getMessage()).append('\n');
            try {
                conn.rollback();
                out.append("Rolled back.\n");
            } catch (SQLException ex2) {
                out.append("Rollback failed: ").append(ex2.getMessage()).append('\n');
            }
        } finally {
            connections.unlock(conn);
        }
        return out.toString();
    }
}
