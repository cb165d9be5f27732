/*
 * Drives the extension end to end through HostIde's window, on a database prepared by Ui.start.
 * The Order annotations run the seven tests in sequence, and they share one dialog, the log file
 * and the validation tables, so each test starts from the state the previous one left. start seeds
 * the log and runs the host on its own thread; launch clicks the host's menu item, and shown waits
 * out the dialog's startup timers. Later tests relaunch from the cache, change the AW's mapping,
 * try refused AWs and connections, and end with the host's disconnect.
 */
package oracle.olapdv;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

import oracle.dbtools.raptor.utils.Connections;
import oracle.dbtools.raptor.utils.DBObject;
import oracle.javatools.db.ora.OracleDatabaseImpl;
import oracle.jdbc.pool.OracleDataSource;
import oracle.olapdv.actions.OlapDVAction;
import oracle.olapdv.connection.ConnectionManager;
import oracle.olapdv.olap.model.ValidateTopDO;
import standin.HostIde;

/**
 * The extension's jobs, started as the host does (README command 4): launch, the log, saving on
 * close, the quick relaunch from the session's cache and its check, and the host's disconnect.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ExtensionTest {

    /**
     * The dialog is looked up by this title in each test, so a change in its wording breaks every
     * lookup.
     */
    static final String TITLE = "OLAP Data Validation - Analytic Workspace GLOBAL";
    /**
     * Set once by Ui.start. It serves the host's launch, the second sessions and the named
     * connections registered later.
     */
    static String connect;
    static Container host;

    @BeforeAll
    static void start(@TempDir Path dir) throws Exception {
        connect = Ui.start(dir);
        // The log in the user's home gets content before the host starts, so the log test can see
        // earlier text and then prove that Clear empties the file.
        Files.write(Path.of(System.getProperty("user.home"), "GLOBAL.log"), "REM an earlier session\n".getBytes(StandardCharsets.UTF_8));
        // HostIde.main runs on a separate thread so that start can go on to wait for the host
        // window. An exception from main is rethrown as an AssertionError on that thread.
        new Thread(() -> {
            try {
                HostIde.main(new String[] { "GLOBAL", "global", connect, "GLOBAL" });
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }).start();
        host = (Container) Ui.window("Host IDE");
    }

    @AfterAll
    static void stop() {
        Ui.stop();
    }

    /** The host's menu item on the AW node. */
    static AbstractButton hostItem(String text) {
        // The host's actions live in the tree's component popup menu. The item is searched for by
        // its text, inside Ui.edt.
        JTree tree = Ui.tree(host);
        return Ui.edt(() -> Ui.first(AbstractButton.class, tree.getComponentPopupMenu(), b -> text.equals(b.getText())));
    }

    static Container launch() throws InterruptedException {
        // Launches through the host's menu item, as a user does, then waits for the dialog as
        // shown does.
        Ui.clickLater(hostItem("Data Validation..."));
        return shown();
    }

    /**
     * The dialog, once the timers it starts when shown have run: they select a tree node 750 ms
     * and a report row 1000 ms later, and would otherwise change the selection under the test.
     */
    static Container shown() throws InterruptedException {
        Container dialog = (Container) Ui.window(TITLE);
        // The first empty Ui.edt call lets events already queued by the showing run before the
        // wait. The sleep of 1100 ms outlasts the later timer at 1000 ms, and the second empty
        // call drains the events that the timers posted.
        Ui.edt(() -> null);
        Thread.sleep(1100);
        Ui.edt(() -> null);
        return dialog;
    }

    /**
     * Ordered row keys of the model table. Comparing them before and after a launch tells whether
     * the model rows were written again.
     */
    static List<List<Object>> rowKeys() throws Exception {
        return Ui.rows("SELECT ROW_KEY FROM GLOBAL.OLAP_DIM_DATA_VALIDATION ORDER BY ROW_KEY");
    }

    static String selectedNode(Container dialog) {
        JTree tree = Ui.tree(dialog);
        return Ui.edt(() -> {
            TreePath p = tree.getSelectionPath();
            return p == null ? null : String.valueOf(p.getLastPathComponent());
        });
    }

    @Test
    @Order(1)
    void launchOpensTheDialogWithTheModelAndItsTables() throws Exception {
        // This test clicks nothing: the dialog is the one already opening after start, and shown
        // only waits for it to settle.
        Container dialog = shown();
        JTree tree = Ui.tree(dialog);
        assertTrue(Ui.path(tree, "GLOBAL - All Messages") != null);
        // The first launch creates the two validation tables and the sequence in GLOBAL, so the
        // two counts must be exactly 2 and 1.
        assertEquals(2L, ((Number) Ui.value("SELECT COUNT(*) FROM INFORMATION_SCHEMA.TABLES WHERE TABLE_SCHEMA = 'GLOBAL'"
                                            + " AND TABLE_NAME IN ('OLAP_DIM_DATA_VALIDATION', 'OLAP_DIM_VALIDATE_LAST_RUN')")).longValue());
        assertEquals(1L, ((Number) Ui.value("SELECT COUNT(*) FROM INFORMATION_SCHEMA.SEQUENCES WHERE SEQUENCE_SCHEMA = 'GLOBAL'"
                                            + " AND SEQUENCE_NAME = 'OLAP_DIM_DATA_VALIDATE_SEQ'")).longValue());
        // Eight model rows were written. The Metadata and Mapping table shows the same 8 rows,
        // each with a success icon in its first cell.
        assertEquals(8, rowKeys().size());
        Ui.select(tree, "Metadata and Mapping");
        List<List<Object>> rows = Ui.cells(Ui.table(dialog, "Key Column"));
        assertEquals(8, rows.size());
        for (List<Object> row : rows)
            assertEquals("SUCCESS_ICON", Ui.icon(row.get(0)), row.toString());
        // Showing the messages again before any report has run must not squeeze the tree.
        Ui.select(tree, "GLOBAL - All Messages");
        Ui.edt(() -> null);
        // The tree is the split pane's left component, so a width over 200 pixels after switching
        // back means the divider did not move in.
        assertTrue(Ui.edt(() -> ((JSplitPane) SwingUtilities.getAncestorOfClass(JSplitPane.class, tree)).getLeftComponent().getWidth()) > 200);

        // A second launch while the dialog is open is refused with a message that the test
        // dismisses with OK.
        Ui.clickLater(hostItem("Data Validation..."));
        Ui.answer("OLAP Data Validation is already running", JOptionPane.OK_OPTION);

        // refused from another of the host's connections too, and the open dialog keeps its sessions
        Connection main = ConnectionManager.getInstance().getMainConnection();
        Connection clone = ConnectionManager.getInstance().getClonedConnection();
        // try-with-resources closes the second session once the refusal has been answered.
        try (Connection other = session()) {
            Connections.getInstance().addConnection("GLOBAL@other", other, "GLOBAL", "global", connect);
            launchOn(other, "GLOBAL@other", "GLOBAL");
            Ui.answer("OLAP Data Validation is already running", JOptionPane.OK_OPTION);
        }
        assertSame(main, ConnectionManager.getInstance().getMainConnection());
        assertSame(clone, ConnectionManager.getInstance().getClonedConnection());
    }

    /** A second session of the user, as the host opens one for another named connection. */
    static Connection session() throws Exception {
        OracleDataSource ods = new OracleDataSource();
        ods.setURL("jdbc:oracle:thin:@" + connect);
        ods.setUser("GLOBAL");
        ods.setPassword("global");
        return ods.getConnection();
    }

    /** Runs the action on an AW node of the named connection, as the host's menu does. */
    static void launchOn(Connection conn, String name, String aw) {
        OlapDVAction action = new OlapDVAction();
        action.setArgs(null);
        action.setDBObject(new DBObject(conn, new OracleDatabaseImpl(name), "GLOBAL", aw));
        SwingUtilities.invokeLater(action::launch);
    }

    @Test
    @Order(2)
    void viewAndClearTheLog() throws Exception {
        Container dialog = (Container) Ui.window(TITLE);
        Ui.clickLater(Ui.button(dialog, "Log"));
        // The log window is titled with the log file's name, which is the AW name plus .log.
        Container log = (Container) Ui.window("GLOBAL.log");
        JTextArea text = Ui.find(JTextArea.class, log, a -> true, "log text");
        String shown = Ui.edt(text::getText);
        assertTrue(shown.contains("REM an earlier session"), shown);
        Ui.click(Ui.button(log, "Clear"));
        // Clear empties both the text area and the file on disk, as the next check on the file's
        // bytes shows.
        assertEquals("", Ui.edt(text::getText));
        String file = new String(Files.readAllBytes(Path.of(System.getProperty("user.home"), "GLOBAL.log")), StandardCharsets.UTF_8);
        assertFalse(file.contains("earlier session"), file);
        Ui.click(Ui.button(log, "Close"));
    }

    @Test
    @Order(3)
    void escapeSavesTheCounts() throws Exception {
        Container dialog = (Container) Ui.window(TITLE);
        JTree tree = Ui.tree(dialog);
        // The root node's popup switches the view to All Dimensions before a report is chosen. The
        // Escape key pressed on the tree then closes the dialog.
        Ui.choose(Ui.popup(tree, "GLOBAL - All Messages"), "All Dimensions");
        Ui.select(tree, "Members With Multiple Parents");
        Ui.run(() -> tree.dispatchEvent(new KeyEvent(tree, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0,
                                                     KeyEvent.VK_ESCAPE, KeyEvent.CHAR_UNDEFINED)));
        Ui.await(() -> !Ui.edt(((Window) dialog)::isShowing), "the dialog to close");
        // Expected saved counts: ITEM has 11 distinct members and 10 distinct descriptions, and
        // CITY has 4 and 4. LEVEL_NAME DESC puts ITEM before CITY.
        assertEquals(Arrays.asList(Arrays.asList(11L, 10L), Arrays.asList(4L, 4L)),
                     StandaloneTest.longs(Ui.rows("SELECT COUNT_DIST_MBR, COUNT_DIST_DESC FROM GLOBAL.OLAP_DIM_DATA_VALIDATION"
                                                  + " WHERE LEVEL_NAME IN ('ITEM', 'CITY') ORDER BY LEVEL_NAME DESC")));
        // Closing with Escape also saved nine last-run rows for the model GLOBAL.
        assertEquals(9L, ((Number) Ui.value("SELECT COUNT(*) FROM GLOBAL.OLAP_DIM_VALIDATE_LAST_RUN WHERE MODEL_NAME = 'GLOBAL'")).longValue());
    }

    @Test
    @Order(4)
    void relaunchFromTheSessionCache() throws Exception {
        // If the keys are unchanged after the relaunch, the dialog came from the session's cache
        // and did not write the model again.
        List<List<Object>> before = rowKeys();
        Container dialog = launch();
        // The relaunched dialog restores the node that was selected when the earlier test closed
        // it with Escape.
        Ui.await(() -> "Members With Multiple Parents".equals(selectedNode(dialog)), "the last selected node");
        // no re-read: the model rows were not written again
        assertEquals(before, rowKeys());
        // CITY of CUSTOMER shows an error with a count of 1 in this report, carried over from the
        // cached run.
        assertEquals(Arrays.asList("ERROR_ICON", "1"), report(dialog, "Members With Multiple Parents", "CUSTOMER.CITY"));
    }

    /**
     * Selects the report node and scans the table found by its Depth column. It matches the row
     * whose columns 1 and 3, joined by a dot, equal level, and returns the icon of column 0 with
     * the text of column 5. It returns null when no row matches.
     */
    static List<String> report(Container dialog, String name, String level) {
        Ui.select(Ui.tree(dialog), name);
        for (List<Object> row : Ui.cells(Ui.table(dialog, "Depth")))
            if (level.equals(row.get(1) + "." + row.get(3)))
                return Arrays.asList(Ui.icon(row.get(0)), String.valueOf(row.get(5)));
        return null;
    }

    @Test
    @Order(5)
    void cacheCheck_aChangedAwIsReadAgainWithTheCountsCarriedOver() throws Exception {
        Container dialog = (Container) Ui.window(TITLE);
        Ui.click(Ui.button(dialog, "Close"));
        List<List<Object>> before = rowKeys();
        // Changing the CHANNEL level's attribute map in the catalog makes the cache check see a
        // changed AW on the next launch.
        Ui.rows("UPDATE SYS.OLAP_ATTRIBUTE_MAP SET EXPRESSION = 'GLOBAL.CHANNEL_DIM.CHANNEL_ID' WHERE LEVEL_NAME = 'CHANNEL'");
        dialog = launch();
        Ui.select(Ui.tree(dialog), "Metadata and Mapping");
        boolean changed = false;
        for (List<Object> row : Ui.cells(Ui.table(dialog, "Key Column")))
            changed |= "CHANNEL".equals(row.get(3)) && "CHANNEL_ID".equals(row.get(8));
        assertTrue(changed, "the new description column is shown");
        // A first row key that is absent from the old keys shows that the model rows were written
        // again with new keys.
        assertFalse(before.contains(rowKeys().get(0)), "the model rows were written again");
        // CHANNEL's earlier Distinct Members result, success with 3, survives the re-read, so the
        // counts were carried over.
        assertEquals(Arrays.asList("SUCCESS_ICON", "3"), report(dialog, "Distinct Members", "CHANNEL.CHANNEL"));
        Ui.click(Ui.button(dialog, "Close"));
    }

    @Test
    @Order(6)
    void anAwWithNoDimensionsOrAConnectionThatCannotBeClonedIsRefused() throws Exception {
        // Adds an AW row that no dimension refers to, so the launch on it finds nothing to
        // validate.
        Ui.rows("INSERT INTO SYS.OLAP_AW (OWNER, AW_NAME, AW_NUMBER) VALUES ('GLOBAL', 'EMPTY', 1001)");
        String name = "GLOBAL@" + connect;
        launchOn(Connections.getInstance().getConnection(name), name, "EMPTY");
        String message = Ui.answer("No Dimensions Found", JOptionPane.OK_OPTION);
        assertEquals("No dimensions were found in the analytic workspace GLOBAL.EMPTY, so there is nothing to validate.", message);

        // a connection that cannot be cloned (its password changed since it was opened) stops the launch
        try (Connection stale = session()) {
            // The named connection is registered with a password that differs from the session's
            // own, so cloning it fails and the launch stops with a plain Message box.
            Connections.getInstance().addConnection("GLOBAL@stale", stale, "GLOBAL", "changed", connect);
            launchOn(stale, "GLOBAL@stale", "GLOBAL");
            message = Ui.answer("Message", JOptionPane.OK_OPTION);
        }
        assertTrue(message.startsWith("Cannot clone the connection GLOBAL@stale"), message);
    }

    @Test
    @Order(7)
    void theHostsDisconnectClosesTheDialog() throws Exception {
        Container dialog = launch();
        // The host's Disconnect closes the dialog, clears ValidateTopDO's models and leaves no
        // GLOBAL session open in the database.
        Ui.click(hostItem("Disconnect"));
        Ui.await(() -> !Ui.edt(((Window) dialog)::isShowing), "the dialog to close");
        assertTrue(ValidateTopDO.getInstance().getModels().isEmpty(), "the session's cache is cleared");
        assertEquals(0L, ((Number) Ui.value("SELECT COUNT(*) FROM INFORMATION_SCHEMA.SESSIONS WHERE USER_NAME = 'GLOBAL'")).longValue());
    }
}
