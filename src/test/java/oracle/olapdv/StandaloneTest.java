/*
 * Drives the desktop validation program through its Swing windows, as a user would, against the
 * seed data, and checks both the screens and the tables the program writes. The tests run in
 * @Order sequence and share static state: connect comes from setup, frame and tree are set by the
 * login test, and every later test reuses them. Each test leaves the program where the next one
 * expects it, such as an open drill window, a chosen fix option or a fresh run of all reports.
 * Helpers turn the on-screen report tables into maps of strings that are compared with fixed
 * values such as EXPECTED. The last test closes the program, checks what it saved, then starts it
 * again in the same JVM after clearing its singletons.
 */
package oracle.olapdv;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Container;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.KeyEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

import oracle.olapdv.app.DataValidateApp;
import oracle.olapdv.connection.ConnectionManager;
import oracle.olapdv.olap.model.ValidateTopDO;

/**
 * The jobs of the standalone program (README command 3), one start on the seed data, in the
 * order a user goes: log in, synchronize, run and view the reports, drill, fix, close.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class StandaloneTest {

    /** The report nodes, in the order of the reports 1 to 9. */
    static final String[] REPORTS = { "Distinct Members", "Distinct Members And Descriptions",
        "Duplicate Members Across Levels", "Rows With Null Members", "Members With Null Descriptions",
        "Members With Multiple Descriptions", "Descriptions With Multiple Members", "Members With Multiple Parents",
        "Descriptions With Multiple Parent Descriptions" };
    /** The seed's counts per level (DIMENSION.LEVEL), reports 1 to 9, counted by hand from sample.sql. */
    static final Map<String, int[]> EXPECTED = new LinkedHashMap<>();
    static {
        // Index i holds the count of report i + 1 in REPORTS order. Report 2 shows two cells, and
        // runAllReportsCountsEachLevel takes its first cell from index 0 and its second from index
        // 1. For example, PRODUCT.ITEM must show "11", "10" under Distinct Members And
        // Descriptions.
        EXPECTED.put("CHANNEL.TOTAL_CHANNEL", new int[] { 1, 1, 0, 0, 0, 0, 0, 0, 0 });
        EXPECTED.put("CHANNEL.CHANNEL", new int[] { 3, 3, 0, 0, 0, 0, 0, 0, 0 });
        EXPECTED.put("CUSTOMER.REGION", new int[] { 5, 5, 0, 0, 0, 0, 0, 0, 0 });
        // CITY is the one CUSTOMER level with a nonzero count, at indexes 7 and 8. These are the
        // two multiple-parent reports, which eachReportShowsStatusMessagesAndLastRun expects to
        // flag as errors.
        EXPECTED.put("CUSTOMER.CITY", new int[] { 4, 4, 0, 0, 0, 0, 0, 1, 1 });
        EXPECTED.put("PRODUCT.TOTAL_PRODUCT", new int[] { 1, 1, 0, 0, 0, 0, 0, 0, 0 });
        EXPECTED.put("PRODUCT.CLASS", new int[] { 2, 2, 0, 0, 0, 0, 0, 0, 0 });
        EXPECTED.put("PRODUCT.FAMILY", new int[] { 5, 5, 1, 0, 0, 0, 0, 1, 1 });
        EXPECTED.put("PRODUCT.ITEM", new int[] { 11, 10, 1, 1, 1, 1, 1, 0, 0 });
    }

    /**
     * Shared by all tests because each test builds on the one before. The login test sets frame
     * and tree, and the restart in the last test sets them again.
     */
    static String connect;
    static Container frame;
    static JTree tree;

    /**
     * JUnit gives this static method one temporary directory for the whole class. The order
     * matters: connect is kept for later logins, and the exit trap is in place before main starts.
     * The last test relies on that trap when it waits for an exit code in Ui.EXITS.
     */
    @BeforeAll
    static void start(@TempDir Path dir) throws Exception {
        connect = Ui.start(dir);
        Ui.trapExit();
        // The model named here is what produces the "GLOBAL - All Messages" node that later tests
        // open.
        DataValidateApp.main(new String[] { "NAME=GLOBAL" });
    }

    @AfterAll
    static void stop() {
        Ui.stop();
    }

    /** Fills in the login dialog and presses OK. */
    static void logIn(String user, String password, String connectString) {
        // The fields are read by position, in the order loginFields collects them: user name,
        // password, then connect string. That is why index 1 can be cast to JPasswordField.
        List<JTextField> fields = loginFields();
        // The lambda returns null because only its side effects are needed.
        Ui.edt(() -> {
            fields.get(0).setText(user);
            ((JPasswordField) fields.get(1)).setText(password);
            fields.get(2).setText(connectString);
            return null;
        });
        // clickLater is used here and wherever a window follows the press, such as the
        // failed-login message or the SQL dialogs. Plain click is used where nothing has to be
        // answered.
        Ui.clickLater(Ui.button((Container) Ui.window("Login"), "OK"));
    }

    /** The login dialog's fields: user name, password, connect string. */
    static List<JTextField> loginFields() {
        Container login = (Container) Ui.window("Login");
        return Ui.edt(() -> {
            List<JTextField> all = new ArrayList<>();
            // The predicate adds each field it is given and then always answers false, so no field
            // is ever accepted as the match. The list ends up holding every field in the order
            // they were offered.
            Ui.first(JTextField.class, login, f -> all.add(f) && false);
            return all;
        });
    }

    /** Types the text into the field key by key, as a user does. */
    static void type(JTextField field, String text) {
        // Each character becomes its own KEY_TYPED event with an undefined key code. The text
        // therefore reaches the field through its key handling, not through setText, and periods
        // and spaces go in just as a typed key would put them.
        for (char ch : text.toCharArray())
            Ui.run(() -> field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, ch)));
    }

    /** The rows of the report on screen, by DIMENSION.LEVEL: status, then the count cells. */
    static Map<String, List<String>> report(String name) {
        // Selecting the tree node shows that report's panel, and its table is picked by its
        // "Depth" column. Column 0 holds the status icon, columns 1 and 3 the dimension and level,
        // and columns 5 onward the counts. For example, PRODUCT.ITEM in Distinct Members And
        // Descriptions becomes the key "PRODUCT.ITEM" with the value ["WARNING_ICON", "11", "9"]
        // after the fix.
        Ui.select(tree, name);
        Map<String, List<String>> rows = new LinkedHashMap<>();
        for (List<Object> row : Ui.cells(Ui.table(frame, "Depth"))) {
            List<String> shown = new ArrayList<>();
            shown.add(Ui.icon(row.get(0)));
            // Most reports have one count cell; report 2 has two. A cell that is shown empty comes
            // through as "", which is how the tests spot a level the report did not run on.
            for (Object cell : row.subList(5, row.size()))
                shown.add(String.valueOf(cell));
            // If two rows had the same dimension and level, the later one would replace the
            // earlier value in the map.
            rows.put(row.get(1) + "." + row.get(3), shown);
        }
        return rows;
    }

    /**
     * Every row is checked. If several match, the last one stays selected, because
     * setRowSelectionInterval replaces the selection. If none match, the selection is left as it
     * was.
     */
    static void selectRow(JTable table, String dimension, String level) {
        Ui.run(() -> {
            for (int r = 0; r < table.getRowCount(); r++)
                if (dimension.equals(table.getValueAt(r, 1)) && level.equals(table.getValueAt(r, 3)))
                    table.setRowSelectionInterval(r, r);
        });
    }

    /**
     * Takes the first text area of the window with this title, accepting any. It is read before
     * the dialog is closed.
     */
    static String dialogText(String title) {
        Container dialog = (Container) Ui.window(title);
        return Ui.edt(() -> Ui.first(JTextArea.class, dialog, a -> true).getText());
    }

    /**
     * Order values start at 3 and have gaps, and only their relative order counts. This test must
     * run first because it sets frame and tree for all the rest.
     */
    @Test
    @Order(3)
    void logInAsksAgainAfterAWrongPassword() {
        // typed as a user does: a host name and a password may hold periods and spaces
        List<JTextField> fields = loginFields();
        Ui.run(() -> fields.get(0).setText("GLOBAL"));
        type(fields.get(1), "wrong. pass");
        type(fields.get(2), "127.0.0.1:" + Ui.port + ":ORCL");
        Ui.clickLater(Ui.button((Container) Ui.window("Login"), "OK"));
        // The message must open with the failure prefix and carry the cause. After it is answered,
        // the login dialog is expected again, since logIn looks it up by the same title.
        String message = Ui.answer("Connection Failed", JOptionPane.OK_OPTION);
        assertTrue(message.startsWith("The connection to the database failed"), message);
        assertTrue(message.contains("Wrong user name or password"), message);
        logIn("global", "global", connect);
        // The main window's title names the schema. Finding it is the proof that the second login
        // succeeded.
        Window main = Ui.window("OLAP Data Validation - Schema GLOBAL");
        frame = (Container) main;
        tree = Ui.tree(frame);
    }

    @Test
    @Order(4)
    void theModelNamedOnTheCommandLineIsEmptyUntilSynchronized() {
        // The model node's children are read directly from the tree model. The expected list is
        // "Metadata and Mapping" followed by the nine reports in REPORTS order.
        DefaultMutableTreeNode model = (DefaultMutableTreeNode) Ui.path(tree, "GLOBAL - All Messages").getLastPathComponent();
        List<String> leaves = new ArrayList<>();
        for (int i = 0; i < model.getChildCount(); i++)
            leaves.add(String.valueOf(((DefaultMutableTreeNode) model.getChildAt(i)).getUserObject()));
        List<String> expected = new ArrayList<>(Arrays.asList(REPORTS));
        expected.add(0, "Metadata and Mapping");
        assertEquals(expected, leaves);

        // Column 3 of the mapping table is the level, and it is null on every row until the model
        // is synchronized.
        Ui.select(tree, "Metadata and Mapping");
        for (List<Object> row : Ui.cells(Ui.table(frame, "Key Column")))
            assertEquals(null, row.get(3), "no level before the synchronize");
        // the panel's Action button checks the mappings; on the empty model its progress dialog closes at once
        Ui.click(Ui.button(frame, "Action"));
        // The Action button opens a popup, and the shown popup is then searched for the item to
        // choose.
        Ui.choose(Ui.shownPopup(), "Check Source Mappings");
        // After synchronizing, the node is selected again so the table is read fresh. It should
        // show eight rows, one for each level in EXPECTED.
        Ui.choose(Ui.popup(tree, "Metadata and Mapping"), "Synchronize GLOBAL with Analytic Workspace");
        Ui.select(tree, "Metadata and Mapping");
        assertEquals(8, Ui.cells(Ui.table(frame, "Key Column")).size());
    }

    @Test
    @Order(6)
    void metadataAndMappingShowsEachLevelsSource() throws Exception {
        // Each row is turned into its icon name followed by the rest of its cells as a list. This
        // lets one string compare the whole row, and the last cell is null except for CITY.
        Ui.select(tree, "Metadata and Mapping");
        List<String> rows = new ArrayList<>();
        for (List<Object> row : Ui.cells(Ui.table(frame, "Key Column")))
            rows.add(Ui.icon(row.get(0)) + " " + row.subList(1, row.size()));
        assertEquals(Arrays.asList(
            "SUCCESS_ICON [CHANNEL, PRIMARY, TOTAL_CHANNEL, 1, GLOBAL, CHANNEL_DIM, TOTAL_CHANNEL_ID, TOTAL_CHANNEL_DSC, null]",
            "SUCCESS_ICON [CHANNEL, PRIMARY, CHANNEL, 2, GLOBAL, CHANNEL_DIM, CHANNEL_ID, CHANNEL_DSC, null]",
            "SUCCESS_ICON [CUSTOMER, GEOGRAPHY, REGION, 1, GLOBAL, CUSTOMER_REGION, REGION_ID, REGION_DSC, null]",
            "SUCCESS_ICON [CUSTOMER, GEOGRAPHY, CITY, 2, GLOBAL, CUSTOMER_CITY, CITY_ID, CITY_DSC, REGION_ID]",
            "SUCCESS_ICON [PRODUCT, PRIMARY, TOTAL_PRODUCT, 1, GLOBAL, PRODUCT_DIM, TOTAL_PRODUCT_ID, TOTAL_PRODUCT_DSC, null]",
            "SUCCESS_ICON [PRODUCT, PRIMARY, CLASS, 2, GLOBAL, PRODUCT_DIM, CLASS_ID, CLASS_DSC, null]",
            "SUCCESS_ICON [PRODUCT, PRIMARY, FAMILY, 3, GLOBAL, PRODUCT_DIM, FAMILY_ID, FAMILY_DSC, null]",
            "SUCCESS_ICON [PRODUCT, PRIMARY, ITEM, 4, GLOBAL, PRODUCT_DIM, ITEM_ID, ITEM_DSC, null]"), rows);
        // the synchronize wrote the model into the tool's table
        assertEquals(8L, ((Number) Ui.value("SELECT COUNT(*) FROM GLOBAL.OLAP_DIM_DATA_VALIDATION WHERE MODEL_NAME = 'GLOBAL'")).longValue());
    }

    @Test
    @Order(8)
    void runOneReportForOneDimension() {
        // The popup item for the report must be enabled before the dimension submenu item PRODUCT
        // is chosen. Only PRODUCT levels should then get counts.
        JPopupMenu popup = Ui.popup(tree, "Rows With Null Members");
        assertTrue(Ui.item(popup, "Run Rows With Null Members Report For").isEnabled());
        Ui.choose(popup, "PRODUCT");
        Map<String, List<String>> rows = report("Rows With Null Members");
        // CUSTOMER.CITY shows no icon state and an empty count because the run was limited to
        // PRODUCT. PRODUCT.ITEM shows 1, which matches index 3 of its EXPECTED entry.
        assertEquals(Arrays.asList("NOREPORT_ICON", ""), rows.get("CUSTOMER.CITY"));
        assertEquals(Arrays.asList("SUCCESS_ICON", "0"), rows.get("PRODUCT.FAMILY"));
        assertEquals(Arrays.asList("WARNING_ICON", "1"), rows.get("PRODUCT.ITEM"));
        // the other reports did not run
        assertEquals(Arrays.asList("NOREPORT_ICON", ""), report("Members With Null Descriptions").get("PRODUCT.ITEM"));
    }

    @Test
    @Order(11)
    void theDisabledDuplicateMembersReportIsSkipped() {
        // Disabling changes the report tab's title to end in " (Disabled)" and greys out its Run
        // item.
        String report = "Duplicate Members Across Levels";
        Ui.choose(Ui.popup(tree, report), "Disable Duplicate Members Report");
        Ui.find(JTabbedPane.class, frame, t -> t.isShowing() && t.getTitleAt(0).equals(report + " (Disabled)"), "disabled title");
        JPopupMenu popup = Ui.popup(tree, report);
        assertFalse(Ui.item(popup, "Run " + report + " Report For").isEnabled());
        // Only checks that the Enable item is present. The popup is then hidden by hand because
        // nothing was chosen from it.
        Ui.item(popup, "Enable Duplicate Members Report");
        Ui.run(() -> popup.setVisible(false));

        // A run of every report over all dimensions must skip the disabled one, so its
        // PRODUCT.ITEM cell stays empty.
        Ui.choose(Ui.popup(tree, "GLOBAL - All Messages"), "All Dimensions");
        assertEquals(Arrays.asList("NOREPORT_ICON", ""), report(report).get("PRODUCT.ITEM"));

        // Once enabled, the title loses its suffix. Running through the report's own menu then
        // gives ITEM the count 1, which is index 2 of its EXPECTED entry.
        Ui.choose(Ui.popup(tree, report), "Enable Duplicate Members Report");
        Ui.find(JTabbedPane.class, frame, t -> t.isShowing() && t.getTitleAt(0).equals(report), "enabled title");
        Ui.choose(Ui.popup(tree, report), "All Dimensions");
        assertEquals(Arrays.asList("WARNING_ICON", "1"), report(report).get("PRODUCT.ITEM"));
    }

    @Test
    @Order(12)
    void runAllReportsCountsEachLevel() {
        // This runs after the disabled report was enabled again, so all nine reports get counts
        // here.
        Ui.choose(Ui.popup(tree, "GLOBAL - All Messages"), "All Dimensions");
        for (int r = 0; r < REPORTS.length; r++) {
            Map<String, List<String>> rows = report(REPORTS[r]);
            // Set equality means the report must show exactly the eight levels, with none missing
            // and none extra.
            assertEquals(EXPECTED.keySet(), rows.keySet());
            for (Map.Entry<String, int[]> level : EXPECTED.entrySet()) {
                List<String> shown = rows.get(level.getKey());
                String count = String.valueOf(level.getValue()[r]);
                // Only report 2 (r == 1) has two cells. For PRODUCT.ITEM that expects ["11",
                // "10"]; every other report expects one cell, such as ["1"] for CUSTOMER.CITY
                // under Members With Multiple Parents.
                List<String> counts = r == 1 ? Arrays.asList(String.valueOf(level.getValue()[0]), count) : Arrays.asList(count);
                assertEquals(counts, shown.subList(1, shown.size()), REPORTS[r] + " " + level.getKey());
            }
        }
    }

    @Test
    @Order(13)
    void eachReportShowsStatusMessagesAndLastRun() {
        // This relies on the run in the previous test. A level counts as a problem when its icon
        // is anything but SUCCESS_ICON.
        for (int r = 0; r < REPORTS.length; r++) {
            Map<String, List<String>> rows = report(REPORTS[r]);
            List<String> problems = new ArrayList<>();
            for (Map.Entry<String, List<String>> row : rows.entrySet())
                if (!row.getValue().get(0).equals("SUCCESS_ICON"))
                    problems.add(row.getValue().get(0) + " " + row.getKey());
            // The message text is taken from the last column. There must be exactly one message
            // per flagged level.
            List<Object> messages = new ArrayList<>();
            for (List<Object> row : Ui.cells(Ui.table(frame, "Message")))
                messages.add(row.get(row.size() - 1));
            assertEquals(problems.size(), messages.size(), REPORTS[r] + " " + messages);
            String lastRun = Ui.edt(() -> Ui.first(javax.swing.JLabel.class, frame,
                                                     l -> l.isShowing() && l.getText().startsWith("Last run: ")).getText());
            // The label must hold a time, so the text after "Last run: " has to begin with a
            // digit.
            assertTrue(lastRun.matches("Last run: \\d.*"), lastRun);
            if (r == 0) {
                // the top level should have one member; a level with fewer members than its parent
                assertEquals(Arrays.asList("WARNING_ICON CUSTOMER.REGION", "WARNING_ICON CUSTOMER.CITY"), problems);
                assertTrue(messages.get(0).toString().startsWith("Level REGION is the top level of hierarchy GEOGRAPHY"), messages.toString());
                assertTrue(messages.get(1).toString().startsWith("Leaf level CITY of hierarchy GEOGRAPHY"), messages.toString());
            }
            // ITEM is flagged here because it counts 11 members against 10 in the second cell.
            if (r == 1)
                assertEquals(Arrays.asList("WARNING_ICON PRODUCT.ITEM"), problems);
            if (r == 7) {
                // Both levels with a count of 1 at index 7 are flagged as errors, not warnings.
                // The message for CITY gives its count, 1.
                assertEquals(Arrays.asList("ERROR_ICON CUSTOMER.CITY", "ERROR_ICON PRODUCT.FAMILY"), problems);
                assertTrue(messages.contains("Level CITY of hierarchy GEOGRAPHY in dimension CUSTOMER has 1 members with more than one parent. "
                                             + "A member must have exactly one parent in a hierarchy."), messages.toString());
            }
        }
    }

    @Test
    @Order(14)
    void allMessagesFilteredByDimension() {
        Ui.select(tree, "GLOBAL - All Messages");
        JTable table = Ui.table(frame, "Validation Report");
        // One message per flagged level, summed over the nine reports, gives 2+1+2+1+1+1+1+2+2 =
        // 13. Reports 1, 2 and 8 are checked above; the rest follow EXPECTED's nonzero counts.
        assertEquals(13, Ui.cells(table).size());
        // The only combo box showing on the frame is taken to be the dimension filter.
        JComboBox<?> filter = Ui.find(JComboBox.class, frame, c -> c.isShowing(), "dimension filter");
        Ui.run(() -> filter.setSelectedItem("CUSTOMER"));
        List<String> rows = new ArrayList<>();
        for (List<Object> row : Ui.cells(Ui.table(frame, "Validation Report")))
            rows.add(row.get(1) + " " + row.get(2));
        // Sorting by natural order makes the comparison independent of the table's row order.
        // Distinct Members appears twice, once for REGION and once for CITY.
        rows.sort(null);
        assertEquals(Arrays.asList("CUSTOMER Descriptions With Multiple Parent Descriptions", "CUSTOMER Distinct Members",
                                   "CUSTOMER Distinct Members", "CUSTOMER Members With Multiple Parents"), rows);
        // The filter is reset so later tests see every message.
        Ui.run(() -> filter.setSelectedItem("All Dimensions"));
    }

    @Test
    @Order(15)
    void showSqlOfTheSelectedLevelsCount() throws Exception {
        // Select the report and then the PRODUCT.ITEM row, so that Show SQL works on that level's
        // count.
        report("Members With Multiple Descriptions");
        selectRow(Ui.table(frame, "Depth"), "PRODUCT", "ITEM");
        Ui.clickLater(Ui.button(frame, "Show SQL"));
        String sql = dialogText("SQL");
        Ui.click(Ui.button((Container) Ui.window("SQL"), "Close"));
        assertTrue(sql.startsWith("-- Count of members with more than one description: hierarchy PRIMARY, level ITEM\n"), sql);
        // the SQL shown counts what the report shows
        assertEquals(1L, ((Number) Ui.value(sql)).longValue());
    }

    @Test
    @Order(16)
    void drillToTheRowsBehindTheCount() {
        String title = "Members With Multiple Descriptions: level ITEM (depth 4), dimension PRODUCT, hierarchy PRIMARY";
        // a home folder the model's log cannot be opened in does not stop the drill
        String home = System.getProperty("user.home");
        // The override is kept only until the drill window appears. Restoring it matters because
        // the export test reads GLOBAL.log from user.home.
        System.setProperty("user.home", home + "/missing");
        Ui.click(Ui.button(frame, "Drill to Details"));
        Container drill = (Container) Ui.window(title);
        System.setProperty("user.home", home);
        JTable grid = Ui.find(JTable.class, drill, t -> t.isShowing(), "grid");
        // Item O100 has two descriptions, one row each, which is why the count is 1.
        assertEquals("[[O100, OS Basic, 1, 50], [O100, OS Basic Edition, 1, 50]]", Ui.cells(grid).toString());

        // The find field is told apart from other text fields by its 30 columns.
        JTextField find = Ui.find(JTextField.class, drill, f -> f.getColumns() == 30, "find field");
        Ui.run(() -> find.setText("Edition"));
        Ui.click(Ui.button(drill, "Go"));
        // Row 0, "OS Basic", does not contain "Edition", so Go must land on row 1.
        assertEquals(1, (int) Ui.edt(grid::getSelectedRow));

        // The refresh button is the one with an icon and empty text. Reloading must still give
        // both rows.
        Ui.click(Ui.find(AbstractButton.class, drill, b -> b.getIcon() != null && "".equals(b.getText()), "refresh"));
        assertEquals(2, Ui.cells(grid).size());

        Ui.clickLater(Ui.button(drill, "Show Drill SQL"));
        String sql = dialogText("Drill to Details SQL for Level ITEM");
        Ui.click(Ui.button((Container) Ui.window("Drill to Details SQL for Level ITEM"), "Close"));
        assertTrue(sql.startsWith("REM *** Drill query for members with multiple descriptions of level ITEM, dimension PRODUCT, hierarchy PRIMARY\n"), sql);
    }

    @Test
    @Order(17)
    void chooseAFixAndGetItsSql() {
        // Reuses the drill window the previous test left open on PRODUCT.ITEM.
        Container drill = (Container) Ui.window("Members With Multiple Descriptions: level ITEM");
        JTable grid = Ui.find(JTable.class, drill, t -> t.isShowing(), "grid");
        // Selecting row 1 makes "OS Basic Edition" the description the first option offers. The
        // option's label then shows its SQL clause.
        Ui.run(() -> grid.changeSelection(1, 0, false, false));
        AbstractButton selected = Ui.find(AbstractButton.class, drill, b -> b.getText().startsWith("Set the description to the one in the selected row"), "option");
        Ui.click(selected);
        String fix = "SET ITEM_DSC = 'OS Basic Edition' WHERE ITEM_ID = 'O100'";
        assertEquals("Set the description to the one in the selected row: " + fix, Ui.edt(selected::getText));
        // The fix SQL is the UPDATE of the level's source table followed by the clause shown in
        // the option.
        assertEquals("UPDATE GLOBAL.PRODUCT_DIM " + fix, fixSql(drill));
        // The most-common option replaces the literal with a subquery. Clicking the selected-row
        // option again afterwards leaves it chosen for the export test.
        Ui.click(Ui.button(drill, "Set the description to the most common description"));
        assertTrue(fixSql(drill).startsWith("UPDATE GLOBAL.PRODUCT_DIM t\n   SET ITEM_DSC = (SELECT"), fixSql(drill));
        Ui.click(selected);
    }

    @Test
    @Order(18)
    void helpShowsThePageOfTheRegisteredTopic() {
        // The Help button on the main frame opens a page titled after the selected report.
        Ui.select(tree, "Members With Multiple Descriptions");
        Ui.click(Ui.find(AbstractButton.class, frame, b -> b.isShowing() && "Help".equals(b.getText()), "Help button"));
        Ui.find(java.awt.Frame.class, null, f -> f.isShowing() && f.getTitle().equals("Members With Multiple Descriptions"), "help page");

        Container drill = (Container) Ui.window("Members With Multiple Descriptions: level ITEM");
        JTextField find = Ui.find(JTextField.class, drill, f -> f.getColumns() == 30, "find field");
        // F1 pressed in the drill's find field opens the drill's own page, whose title starts with
        // "Details: ".
        Ui.run(() -> find.dispatchEvent(new KeyEvent(find, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0,
                                                     KeyEvent.VK_F1, KeyEvent.CHAR_UNDEFINED)));
        java.awt.Frame help = Ui.find(java.awt.Frame.class, null,
                                      f -> f.isShowing() && f.getTitle().equals("Details: Members With Multiple Descriptions"), "drill help page");
        Ui.run(help::dispose);
    }

    /**
     * Picks the first read-only text area that is showing in the drill window. It is read again
     * after each option change, because the text follows the chosen option.
     */
    static String fixSql(Container drill) {
        return Ui.edt(() -> Ui.first(JTextArea.class, drill, a -> a.isShowing() && !a.isEditable()).getText());
    }

    @Test
    @Order(19)
    void exportTheFixSqlToAWorksheetAndTheClipboard() throws Exception {
        Container drill = (Container) Ui.window("Members With Multiple Descriptions: level ITEM");
        // The SQL on screen is read first so both export paths can be compared with it.
        String sql = fixSql(drill);
        Ui.click(Ui.button(drill, "Export"));
        Ui.choose(Ui.shownPopup(), "Copy to Clipboard");
        String copied = (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
        // The clipboard may carry text before the statement, but it must end with the statement
        // and a semicolon.
        assertTrue(copied.endsWith(sql + ";"), copied);

        Ui.click(Ui.button(drill, "Export"));
        Ui.choose(Ui.shownPopup(), "Open in Worksheet");
        // The worksheet's title is the schema, "@", then the connect string from setup.
        Container worksheet = (Container) Ui.window("GLOBAL@" + connect);
        JTextArea editor = Ui.find(JTextArea.class, worksheet, a -> a.isEditable(), "worksheet editor");
        assertEquals(copied, Ui.edt(editor::getText));
        // The log is read from user.home, which drillToTheRowsBehindTheCount restored after its
        // drill opened.
        String log = new String(Files.readAllBytes(Path.of(System.getProperty("user.home"), "GLOBAL.log")));
        assertTrue(log.contains("REM *** Fix SQL exported to a worksheet"), log);
        assertTrue(log.contains(sql + ";"), log);

        Ui.click(Ui.button(worksheet, "Run"));
        String output = Ui.edt(() -> Ui.first(JTextArea.class, worksheet, a -> !a.isEditable()).getText());
        // Running the selected-row fix updates both O100 rows, hence "2 rows affected".
        assertEquals("2 rows affected.\nCommit complete.\n", output);
        Ui.run(((java.awt.Window) worksheet)::dispose);
    }

    @Test
    @Order(20)
    void closingTheDrillAfterTheFixRevalidatesTheDimension() {
        // The drill opened in test 16 stays open through tests 17 to 19 and is closed only here.
        Container drill = (Container) Ui.window("Members With Multiple Descriptions: level ITEM");
        Ui.click(Ui.button(drill, "Close"));
        Map<String, List<String>> rows = report("Members With Multiple Descriptions");
        // After the fix, ITEM has one description for each member, so its count drops from 1 to 0.
        assertEquals(Arrays.asList("SUCCESS_ICON", "0"), rows.get("PRODUCT.ITEM"));
    }

    @Test
    @Order(21)
    void alterText_aConcatenationTooWideForTheColumnWidensItFirst() {
        report("Descriptions With Multiple Members");
        selectRow(Ui.table(frame, "Depth"), "PRODUCT", "ITEM");
        Ui.click(Ui.button(frame, "Drill to Details"));
        Container drill = (Container) Ui.window("Descriptions With Multiple Members: level ITEM");
        Ui.click(Ui.button(drill, "Append the member to the description"));
        String update = "UPDATE GLOBAL.PRODUCT_DIM";
        assertTrue(fixSql(drill).startsWith(update), fixSql(drill));
        // The separator field is found by its default text, " - ".
        JTextField separator = Ui.find(JTextField.class, drill, f -> " - ".equals(f.getText()), "separator");
        // the room the drill found the fix needs (20) and a 25-character separator no longer fit ITEM_DSC
        // VARCHAR2(40): the column is widened to 20 + 25 + 10 first
        Ui.run(() -> separator.setText(" ----------------------- "));
        // The ALTER line is put in front of the UPDATE, not in place of it.
        assertTrue(fixSql(drill).startsWith("ALTER TABLE GLOBAL.PRODUCT_DIM MODIFY(ITEM_DSC VARCHAR2(55));\n" + update), fixSql(drill));
        Ui.click(Ui.button(drill, "Close"));
    }

    @Test
    @Order(22)
    void concatOption_offeredOnlyForACharacterMemberColumn() {
        // The same predicate finds the option in both drills, so the two windows are compared on
        // the same button.
        String report = "Members With Multiple Parents";
        Predicate<AbstractButton> concat = b -> b.getText().startsWith("Concatenate the member and its parent");
        report(report);
        selectRow(Ui.table(frame, "Depth"), "CUSTOMER", "CITY");
        Ui.click(Ui.button(frame, "Drill to Details"));
        Container drill = (Container) Ui.window(report + ": level CITY");
        JTable grid = Ui.find(JTable.class, drill, t -> t.isShowing() && t.getRowCount() > 0, "grid");
        // CITY_ID is a NUMBER: the rows are loaded, and concatenation stays off
        assertTrue(Ui.edt(grid::getSelectedRow) >= 0);
        assertFalse(Ui.edt(() -> Ui.first(AbstractButton.class, drill, concat).isEnabled()));
        Ui.click(Ui.button(drill, "Close"));

        // The report panel is still on Members With Multiple Parents, so a second level can be
        // selected without reselecting the report.
        selectRow(Ui.table(frame, "Depth"), "PRODUCT", "FAMILY");
        Ui.click(Ui.button(frame, "Drill to Details"));
        Container family = (Container) Ui.window(report + ": level FAMILY");
        Ui.find(JTable.class, family, t -> t.isShowing() && t.getRowCount() > 0, "grid");
        Ui.click(Ui.find(AbstractButton.class, family, b -> b.isEnabled() && concat.test(b), "concatenate option"));
        // For FAMILY the option is enabled, and its SQL appends the parent key with the separator
        // ", ".
        assertTrue(fixSql(family).contains("SET FAMILY_ID = FAMILY_ID || ', ' || CLASS_ID"), fixSql(family));
        assertTrue(Ui.edt(() -> Ui.first(JTextField.class, family, f -> ", ".equals(f.getText())).isEnabled()));
        Ui.click(Ui.button(family, "Close"));
    }

    @Test
    @Order(22)
    void fixOptions_offeredOnEnableOnlyWhereTheirPanelOffersThem() throws Exception {
        // a null numeric member, and a description shared by two members of the top level
        Ui.rows("UPDATE GLOBAL.CUSTOMER_CITY SET CITY_ID = NULL WHERE CITY_ID = 101");
        Ui.rows("UPDATE GLOBAL.CUSTOMER_REGION SET REGION_DSC = 'North' WHERE REGION_ID = 50");
        try {
            // The CUSTOMER reports are rerun so the drills see the altered rows.
            Ui.choose(Ui.popup(tree, "GLOBAL - All Messages"), "CUSTOMER");
            // CITY_ID is a NUMBER, and REGION has no parent level
            assertFalse(drilledOptionEnabled("Rows With Null Members", "CITY", "Set null members to their description"));
            assertFalse(drilledOptionEnabled("Descriptions With Multiple Members", "REGION", "Append the parent description to the description"));
        } finally {
            // The finally block restores both rows and reruns CUSTOMER even if an assertion fails,
            // so later tests see the seed's counts.
            Ui.rows("UPDATE GLOBAL.CUSTOMER_CITY SET CITY_ID = 101 WHERE CITY_ID IS NULL");
            Ui.rows("UPDATE GLOBAL.CUSTOMER_REGION SET REGION_DSC = 'Central' WHERE REGION_ID = 50");
            Ui.choose(Ui.popup(tree, "GLOBAL - All Messages"), "CUSTOMER");
        }
    }

    /** Drills to the report's rows at the CUSTOMER level and tells, once they are loaded, whether the fix option is enabled. */
    static boolean drilledOptionEnabled(String report, String level, String option) {
        report(report);
        selectRow(Ui.table(frame, "Depth"), "CUSTOMER", level);
        Ui.click(Ui.button(frame, "Drill to Details"));
        Container drill = (Container) Ui.window(report + ": level " + level);
        // The option is read only after the grid has rows, since its state is set once the rows
        // load.
        Ui.find(JTable.class, drill, t -> t.isShowing() && t.getRowCount() > 0, "grid");
        AbstractButton button = Ui.button(drill, option);
        boolean enabled = Ui.edt(button::isEnabled);
        // The drill is closed before returning, so the next call can open its own.
        Ui.click(Ui.button(drill, "Close"));
        return enabled;
    }

    @Test
    @Order(23)
    void synchronizeRereadsTheModelAndKeepsTheCounts() throws Exception {
        // The keys are read before and after, in ascending order, so the two sets can be compared
        // across the synchronize.
        List<List<Object>> before = Ui.rows("SELECT ROW_KEY FROM GLOBAL.OLAP_DIM_DATA_VALIDATION ORDER BY ROW_KEY");
        Ui.choose(Ui.popup(tree, "Metadata and Mapping"), "Synchronize GLOBAL with Analytic Workspace");
        List<List<Object>> after = Ui.rows("SELECT ROW_KEY FROM GLOBAL.OLAP_DIM_DATA_VALIDATION ORDER BY ROW_KEY");
        assertEquals(8, after.size());
        // The smallest key after the synchronize must be larger than the largest before it, which
        // is before.get(7) of the eight rows. This means every row was written anew.
        assertTrue(((Number) after.get(0).get(0)).longValue() > ((Number) before.get(7).get(0)).longValue(), before + " " + after);
        Ui.select(tree, "Metadata and Mapping");
        for (List<Object> row : Ui.cells(Ui.table(frame, "Key Column")))
            assertEquals("SUCCESS_ICON", Ui.icon(row.get(0)));
        // The count of 11 members for ITEM survives the synchronize.
        assertEquals(Arrays.asList("SUCCESS_ICON", "11"), report("Distinct Members").get("PRODUCT.ITEM"));
    }

    @Test
    @Order(24)
    void aboutShowsNameAndVersion() {
        Ui.clickLater(Ui.button(frame, "About..."));
        Container about = (Container) Ui.window("About OLAP Data Validation");
        String text = Ui.text(about);
        // Each value must end its own line in the window's text.
        assertTrue(text.contains("OLAP Data Validation\n") && text.contains("1.0.0\n"), text);
        Ui.click(Ui.button(about, "Close"));
    }

    @Test
    @Order(25)
    void closeSavesTheCountsAndTheNextStartShowsThem() throws Exception {
        // clickLater is used because the press ends the program. The test then waits for exit code
        // 0.
        Ui.clickLater(Ui.button(frame, "Close"));
        Ui.await(() -> Ui.EXITS.contains(0), "the program to end");
        // ORDER BY LEVEL_NAME DESC puts ITEM before CITY. After the fix, ITEM is saved with 11
        // members and 9 descriptions.
        assertEquals(Arrays.asList(Arrays.asList(11L, 9L), Arrays.asList(4L, 4L)),
                     longs(Ui.rows("SELECT COUNT_DIST_MBR, COUNT_DIST_DESC FROM GLOBAL.OLAP_DIM_DATA_VALIDATION"
                                   + " WHERE MODEL_NAME = 'GLOBAL' AND LEVEL_NAME IN ('ITEM', 'CITY') ORDER BY LEVEL_NAME DESC")));
        List<List<Object>> lastRun = Ui.rows("SELECT REPORT_NAME, LAST_TIME_VALIDATED FROM GLOBAL.OLAP_DIM_VALIDATE_LAST_RUN"
                                             + " WHERE MODEL_NAME = 'GLOBAL' ORDER BY REPORT_NAME");
        // One saved time per report, and each must begin with a digit.
        assertEquals(9, lastRun.size());
        for (List<Object> row : lastRun)
            assertTrue(String.valueOf(row.get(1)).matches("\\d.*"), lastRun.toString());

        // the next start: a new process has none of this one's state
        Ui.run(() -> { for (Window w : Window.getWindows()) w.dispose(); });
        // The windows, the singleton model and the cloned connection are all cleared before main
        // is called again in this JVM.
        ValidateTopDO.getInstance().clear();
        ConnectionManager.getInstance().setClonedConnection(null);
        DataValidateApp.main(new String[] { "NAME=GLOBAL" });
        logIn("GLOBAL", "global", connect);
        frame = (Container) Ui.window("OLAP Data Validation - Schema GLOBAL");
        tree = Ui.tree(frame);
        Map<String, List<String>> rows = report("Distinct Members And Descriptions");
        // The saved counts show without running any report.
        assertEquals(Arrays.asList("WARNING_ICON", "11", "9"), rows.get("PRODUCT.ITEM"));
        assertEquals(Arrays.asList("SUCCESS_ICON", "4", "4"), rows.get("CUSTOMER.CITY"));
        // The label must show the time saved in the fourth row by REPORT_NAME order, as read back
        // from the table before the restart.
        assertEquals("Last run: " + lastRun.get(3).get(1), Ui.edt(() -> Ui.first(javax.swing.JLabel.class, frame,
                                                                  l -> l.isShowing() && l.getText().startsWith("Last run: ")).getText()));
    }

    /**
     * Each cell is turned into a long through Number, so values compare equal to Long whatever
     * numeric type the query returns. A cell that is not a Number would throw ClassCastException.
     */
    static List<List<Long>> longs(List<List<Object>> rows) {
        List<List<Long>> out = new ArrayList<>();
        for (List<Object> row : rows) {
            List<Long> r = new ArrayList<>();
            for (Object o : row)
                r.add(((Number) o).longValue());
            out.add(r);
        }
        return out;
    }
}
