/*
 * Runs the report queries and fix SQL of ValidateQuerySQL and QueryManager against the model read
 * from the seed's AW. start follows the synchronize's steps: read the AW, create the schema
 * objects, write the dimensions, and read the model back. It then marks every level valid and sets
 * the drill aliases. Most checks run their statements through inTransaction, whose rollback keeps
 * the fixes from changing the data that later checks read. fixes asserts that a fix brings its
 * report's count to zero. The last test writes report counts and times and reads them back through
 * ModelReader.
 */
package oracle.olapdv;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import oracle.olapdv.connection.ConnectionManager;
import oracle.olapdv.olap.model.AWDO;
import oracle.olapdv.olap.model.DimensionDO;
import oracle.olapdv.olap.model.HierarchyDO;
import oracle.olapdv.olap.model.LevelDO;
import oracle.olapdv.olap.model.LevelMapDO;
import oracle.olapdv.olap.model.ValidateModelDO;
import oracle.olapdv.olap.provider.AwProvider;
import oracle.olapdv.query.QueryAliasColumnContext;
import oracle.olapdv.query.QueryManager;
import oracle.olapdv.query.ValidateQuerySQL;
import oracle.olapdv.reader.ModelReader;
import oracle.olapdv.writer.CreateSchemaObjects;
import oracle.olapdv.writer.ModelWriter;
import oracle.olapdv.writer.ValidationWriter;

/**
 * The rules under the reports, on the model the synchronize reads from the seed's AW: the star
 * and snowflake branches of the count and drill queries, the fix SQL of each option of reports
 * 4 to 9 (run, it corrects its rows), and the write and read-back of the results.
 */
class QueryRulesTest {

    /**
     * Read once in start and shared by every test. One test nulls a map's table name and puts it
     * back in a finally block.
     */
    static ValidateModelDO model;
    static final ValidateQuerySQL SQL = new ValidateQuerySQL();

    @BeforeAll
    static void start(@TempDir Path dir) throws Exception {
        String connect = Ui.start(dir);
        ConnectionManager cm = ConnectionManager.getInstance();
        cm.setUserName("GLOBAL");
        cm.setPassword("global");
        cm.setConnectionString(connect);
        // The cloned connection is also set as the main one before the provider, writers and
        // reader run.
        Connection conn = cm.getClonedConnection();
        cm.setMainConnection(conn);
        // the synchronize's steps (TreePanel.ImportAWThread)
        AWDO aw = new AwProvider().getOLAPObjectModel("GLOBAL", "GLOBAL");
        // create must return true; otherwise start fails and no test runs.
        assertTrue(new CreateSchemaObjects().create());
        new ModelWriter(aw, null).writeDimensionsToDataValidationTable("GLOBAL", true);
        model = new ModelReader().populateDataValidationObjectModel(conn, "GLOBAL", "GLOBAL");
        // what the source-mapping check gives on the seed (all mappings valid)
        for (DimensionDO dim : model.getDimensionDOs())
            for (HierarchyDO hier : dim.getHierarchyDOs())
                for (LevelDO level : hier.getLevelDOs())
                    level.setValidState(LevelDO.ValidStates.VALID_OK);
        // the drill's column aliases, as the report panel sets them before a drill
        String[] aliases = new String[10];
        // Ten aliases, C0 to C9, are the column names that the drill SQL is built with.
        for (int i = 0; i < aliases.length; i++)
            aliases[i] = "C" + i;
        QueryAliasColumnContext.getInstance().setColumnAliasValues(aliases);
    }

    @AfterAll
    static void stop() {
        Ui.stop();
    }

    static LevelDO level(String dimension, String level) {
        // CUSTOMER's levels are in the GEOGRAPHY hierarchy; every other dimension looked up here
        // uses PRIMARY.
        return model.getLevelDOFromDimHierLevel(dimension, "CUSTOMER".equals(dimension) ? "GEOGRAPHY" : "PRIMARY", level);
    }

    /** Runs the statements in one transaction that is rolled back; returns the last query's rows. */
    static List<List<String>> inTransaction(String... statements) throws SQLException {
        // Each call opens its own connection through Ui.db and turns autocommit off, so the
        // rollback undoes every statement, including a fix's updates.
        try (Connection c = Ui.db(); Statement st = c.createStatement()) {
            c.setAutoCommit(false);
            List<List<String>> rows = new ArrayList<>();
            for (String sql : statements) {
                // Rows are cleared only when a statement returns a result set, so the result is
                // the last query's rows. When no statement is a query, the list stays empty.
                if (st.execute(sql)) {
                    rows.clear();
                    try (ResultSet rs = st.getResultSet()) {
                        while (rs.next()) {
                            List<String> row = new ArrayList<>();
                            // Every value is read as a string, so numeric keys compare as text,
                            // for example "104".
                            for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++)
                                row.add(rs.getString(i));
                            rows.add(row);
                        }
                    }
                }
            }
            // The rollback comes before the return, so each call starts again from the seed data.
            c.rollback();
            return rows;
        }
    }

    @Test
    void countAndDrillQueriesTakeTheStarAndSnowflakeBranches() throws Exception {
        QueryManager qm = new QueryManager();
        LevelDO family = level("PRODUCT", "FAMILY"), city = level("CUSTOMER", "CITY");
        // Each branch has one member with two parents. FAMILY reads one PRODUCT_DIM table (ACC
        // under HRD and SFT). CITY joins CUSTOMER_CITY to CUSTOMER_REGION (104 under 20 and 40).
        assertEquals(1, qm.countMembersWithMultipleParents(family));
        assertEquals(1, qm.countMembersWithMultipleParents(city));
        assertEquals(1, qm.countDescriptionsWithMultipleParentDescriptions(family));
        assertEquals(1, qm.countDescriptionsWithMultipleParentDescriptions(city));
        assertEquals("[[ACC, HRD], [ACC, SFT]]", firstColumns(inTransaction(SQL.getSQLForDrillOnMembersWithMultipleParents(family)), 2));
        assertEquals("[[104, 20], [104, 40]]", firstColumns(inTransaction(SQL.getSQLForDrillOnMembersWithMultipleParents(city)), 2));
        assertEquals("[[Accessories, Hardware], [Accessories, Software]]",
                     firstColumns(inTransaction(SQL.getSQLForDrillOnDescriptionsWithMultipleParentDescs(family)), 2));
        assertEquals("[[Dallas, South], [Dallas, West]]",
                     firstColumns(inTransaction(SQL.getSQLForDrillOnDescriptionsWithMultipleParentDescs(city)), 2));
        // rows with a null member: the star drill shows the ancestors, the snowflake one the parent's row
        assertEquals("[[Keyboard, ACC, Accessories, SFT, Software, TOTAL, All Products]]",
                     inTransaction(SQL.getSQLForDrillOnMembersWithNullRows(level("PRODUCT", "ITEM"))).toString());
        // A city with a null key in region 10. The count and the drill run in the same transaction
        // as the insert, so both see it: the count is 1, and the drill row holds Nowhere with its
        // parent region's North.
        String nullCity = "INSERT INTO GLOBAL.CUSTOMER_CITY (CITY_ID, CITY_DSC, REGION_ID) VALUES (NULL, 'Nowhere', 10)";
        assertEquals("[[1]]", inTransaction(nullCity, SQL.getSQLForCountNullMembers(city)).toString());
        List<List<String>> drill = inTransaction(nullCity, SQL.getSQLForDrillOnMembersWithNullRows(city));
        assertEquals(1, drill.size());
        assertTrue(drill.get(0).contains("Nowhere") && drill.get(0).contains("North"), drill.toString());
    }

    /**
     * Keeps the first n columns of each row and sorts rows by their text, so the check does not
     * depend on the order the drill returns.
     */
    static String firstColumns(List<List<String>> rows, int n) {
        List<List<String>> out = new ArrayList<>();
        for (List<String> row : rows)
            out.add(row.subList(0, n));
        out.sort((a, b) -> a.toString().compareTo(b.toString()));
        return out.toString();
    }

    /** The fix (after the other statements), run, leaves no row for the report's count, the last statement. */
    static void fixes(String what, String... statements) throws SQLException {
        // The statements run in one transaction. The last one must be the report's count query,
        // and its single row must read 0.
        assertEquals("[[0]]", inTransaction(statements).toString(), what + ":\n" + String.join("\n", statements));
    }

    @Test
    void eachFixOptionCorrectsItsRows() throws Exception {
        LevelDO item = level("PRODUCT", "ITEM");
        fixes("4 from the parent", SQL.getSQLTextForNullMembers(item), SQL.getSQLForCountNullMembers(item));
        fixes("4 from the description", SQL.getSQLTextForNullMembersByDescription(item), SQL.getSQLForCountNullMembers(item));
        fixes("5 member as description", SQL.getSQLTextForAppendFixForMembersWithNullDescriptions(item, "", " - ITEM"),
              SQL.getSQLForCountNullDescriptions(item));
        // Read in the same transaction after a report-6 fix, it shows which description O100 kept.
        String o100 = "SELECT DISTINCT ITEM_DSC FROM GLOBAL.PRODUCT_DIM WHERE ITEM_ID = 'O100'";
        fixes("6 most common", SQL.getSQLTextForMembersWithMultipleDescriptions(item), SQL.getSQLForCountMembersWithMultipleDescriptions(item));
        // The most-common option leaves OS Basic for O100; the selected option below leaves the
        // description passed in.
        assertEquals("[[OS Basic]]", inTransaction(SQL.getSQLTextForMembersWithMultipleDescriptions(item), o100).toString());
        fixes("6 selected", SQL.getSQLTextForMemberFixForMembersWithMultipleDescriptions(item, "O100", "OS Basic Edition"),
              SQL.getSQLForCountMembersWithMultipleDescriptions(item));
        assertEquals("[[OS Basic Edition]]",
                     inTransaction(SQL.getSQLTextForMemberFixForMembersWithMultipleDescriptions(item, "O100", "OS Basic Edition"), o100).toString());
        // One count query for report 7, reused by each of its three fix options.
        String count7 = SQL.getSQLForCountDescriptionsAssignedToMultipleMembers(item);
        fixes("7 append the member", SQL.getSQLTextForDescriptionsWithMultipleMembers(item, " - "), count7);
        // the parent description tells apart only members of different parents: P200 moves to another family
        fixes("7 append the parent description", "UPDATE GLOBAL.PRODUCT_DIM SET FAMILY_ID = 'DTOP', FAMILY_DSC = 'Desktops' WHERE ITEM_ID = 'P200'",
              SQL.getSQLTextForConcatFixForDescriptionsWithMultipleMembers(item, " - "), count7);
        fixes("7 most common member", SQL.getSQLTextForMostCommonFixForDescriptionsWithMultipleMembers(item), count7);

        LevelDO family = level("PRODUCT", "FAMILY");
        for (LevelDO level : new LevelDO[] { family, level("CUSTOMER", "CITY") }) {
            // The parent level is passed first, as the drill panel does. Both drills begin with
            // the value and then its parent (ACC, HRD or Accessories, Hardware). So row8 gives
            // member, parent and column 3, while row9 passes the parent description before the
            // description.
            LevelDO parent = level.getParentLevelDO();
            String name = level.getName() + " ";
            // the drill panel's calls: parent level first, the values of the selected drill row
            String count8 = SQL.getSQLForCountMembersWithMultipleParents(level);
            // Only the first drill row is used. Because inTransaction rolled back, the next fix
            // sees the same data the drill did.
            List<String> row8 = inTransaction(SQL.getSQLForDrillOnMembersWithMultipleParents(level)).get(0);
            fixes(name + "8 most common parent", SQL.getSQLTextForMembersWithMultipleParents(parent, level), count8);
            fixes(name + "8 selected parent",
                  SQL.getSQLTextForMemberFixForMembersWithMultipleParents(parent, level, row8.get(0), row8.get(1), row8.get(3)), count8);
            String count9 = SQL.getSQLForCountDescriptionsWithMultipleParentDescriptions(level);
            List<String> row9 = inTransaction(SQL.getSQLForDrillOnDescriptionsWithMultipleParentDescs(level)).get(0);
            fixes(name + "9 most common", SQL.getSQLTextForDescriptionsWithMultipleParentDescriptions(parent, level), count9);
            fixes(name + "9 selected", SQL.getSQLTextForMemberFixForDescriptionsWithMultipleParentDescriptions(parent, level, row9.get(1), row9.get(0)),
                  count9);
        }
        // Only FAMILY gets the two concatenation fixes, since CITY's keys are numbers such as 104.
        fixes("FAMILY 9 append the parent description", SQL.getSQLTextForConcatFixForDescriptionsWithMultipleParentDescriptions(family, " - "),
              SQL.getSQLForCountDescriptionsWithMultipleParentDescriptions(family));
        // concatenating member and parent is offered for character keys only
        fixes("FAMILY 8 concatenate", SQL.getSQLTextForConcatFixForMembersWithMultipleParents(family.getParentLevelDO(), family, ", "),
              SQL.getSQLForCountMembersWithMultipleParents(family));
    }

    @Test
    void fixValuesHoldingAQuoteAreQuoted() throws Exception {
        // The same fixes as before, now given values or separators that contain a single quote.
        // Each must still run and bring its count to zero.
        LevelDO item = level("PRODUCT", "ITEM"), family = level("PRODUCT", "FAMILY");
        String count7 = SQL.getSQLForCountDescriptionsAssignedToMultipleMembers(item);
        fixes("6 selected", SQL.getSQLTextForMemberFixForMembersWithMultipleDescriptions(item, "O100", "O'Brien OS"),
              SQL.getSQLForCountMembersWithMultipleDescriptions(item));
        fixes("7 append the member", SQL.getSQLTextForDescriptionsWithMultipleMembers(item, " 'n' "), count7);
        fixes("7 append the parent description", "UPDATE GLOBAL.PRODUCT_DIM SET FAMILY_ID = 'DTOP', FAMILY_DSC = 'Desktops' WHERE ITEM_ID = 'P200'",
              SQL.getSQLTextForConcatFixForDescriptionsWithMultipleMembers(item, "'s "), count7);
        fixes("FAMILY 8 concatenate", SQL.getSQLTextForConcatFixForMembersWithMultipleParents(family.getParentLevelDO(), family, "'"),
              SQL.getSQLForCountMembersWithMultipleParents(family));
        fixes("FAMILY 9 append the parent description", SQL.getSQLTextForConcatFixForDescriptionsWithMultipleParentDescriptions(family, "'s "),
              SQL.getSQLForCountDescriptionsWithMultipleParentDescriptions(family));
        // the selected drill row holds a parent description with a quote
        for (LevelDO level : new LevelDO[] { family, level("CUSTOMER", "CITY") }) {
            // Renames the SFT class or region 40 to O'Brien, with the quote doubled in the SQL
            // literal.
            String rename = level == family ? "UPDATE GLOBAL.PRODUCT_DIM SET CLASS_DSC = 'O''Brien' WHERE CLASS_ID = 'SFT'"
                                            : "UPDATE GLOBAL.CUSTOMER_REGION SET REGION_DSC = 'O''Brien' WHERE REGION_ID = 40";
            List<List<String>> rows = inTransaction(rename, SQL.getSQLForDrillOnDescriptionsWithMultipleParentDescs(level));
            // Takes whichever of the first two drill rows holds the renamed parent.
            List<String> row9 = rows.get(rows.get(0).contains("O'Brien") ? 0 : 1);
            assertEquals("O'Brien", row9.get(1));
            // The rename is run again first, because the drill's transaction was rolled back.
            fixes(level.getName() + " 9 selected", rename,
                  SQL.getSQLTextForMemberFixForDescriptionsWithMultipleParentDescriptions(level.getParentLevelDO(), level, row9.get(1), row9.get(0)),
                  SQL.getSQLForCountDescriptionsWithMultipleParentDescriptions(level));
        }
    }

    @Test
    void concatFixReadsAParentWithNoTableFromTheLevelsTable() throws Exception {
        // a parent whose map records no table is in the level's own table, as for the drill of report 7
        LevelDO item = level("PRODUCT", "ITEM");
        // The map of ITEM's parent level, FAMILY, which sits in the same PRODUCT_DIM table.
        LevelMapDO family = item.getParentLevelDO().getLevelMapDO();
        Connection c = ConnectionManager.getInstance().getClonedConnection();
        // This changes the shared model, so the finally block restores PRODUCT_DIM for the other
        // tests.
        family.setTableName(null);
        try (Statement st = c.createStatement()) {
            // Moving P200 to another family gives its shared description two different parent
            // descriptions for the fix to append. The update runs on the cloned connection and is
            // undone by the rollback in finally.
            st.executeUpdate("UPDATE GLOBAL.PRODUCT_DIM SET FAMILY_ID = 'DTOP', FAMILY_DSC = 'Desktops' WHERE ITEM_ID = 'P200'");
            new QueryManager().correctByConcatFixDescriptionsWithMultipleMembers(item, " - ", 0, false);
            // A count of zero shows that the fix read the parent's description from ITEM's own
            // table.
            assertEquals(0, new QueryManager().countDescriptionsAssignedToMultipleMembers(item));
        } finally {
            family.setTableName("PRODUCT_DIM");
            c.rollback();
        }
    }

    @Test
    void resultsWrittenAreReadBackByTheNextRead() throws Exception {
        List<String> written = new ArrayList<>();
        // n counts the levels in walk order, and at is a level's index before n is increased.
        int n = 0;
        for (DimensionDO dim : model.getDimensionDOs())
            for (HierarchyDO hier : dim.getHierarchyDOs())
                for (LevelDO level : hier.getLevelDOs()) {
                    // a level no report ran on stays never run; on the second level one report
                    // ran on its own, before "Distinct Members" ever ran there
                    int at = n++;
                    for (int r = 0; r < StandaloneTest.REPORTS.length; r++)
                        level.setValidateReport(StandaloneTest.REPORTS[r], at > 1 || at == 1 && r == 3 ? n * 10 + r : -1);
                    written.add(counts(level));
                }
        for (int r = 0; r < StandaloneTest.REPORTS.length; r++)
            model.setReportLastTimeValidated(StandaloneTest.REPORTS[r], "2024-01-0" + (r + 1) + " 10:00:00");
        model.setValidateReportPending(true);
        new ValidationWriter().writeValidateReport(model, true);

        // The read builds a new model object from the tables, so the equality below compares what
        // was stored, not the same objects.
        ValidateModelDO read = new ModelReader().populateDataValidationObjectModel(ConnectionManager.getInstance().getClonedConnection(),
                                                                                   "GLOBAL", "GLOBAL");
        List<String> readBack = new ArrayList<>();
        for (DimensionDO dim : read.getDimensionDOs())
            for (HierarchyDO hier : dim.getHierarchyDOs())
                for (LevelDO level : hier.getLevelDOs())
                    readBack.add(counts(level));
        // Both lists are built by the same walk over dimensions, hierarchies and levels, so their
        // order must match as well.
        assertEquals(written, readBack);
        for (int r = 0; r < StandaloneTest.REPORTS.length; r++)
            assertEquals("2024-01-0" + (r + 1) + " 10:00:00", read.getReportLastTimeValidated(StandaloneTest.REPORTS[r]));
    }

    static String counts(LevelDO level) {
        // Gives "DIMENSION.LEVEL" followed by each report's value, separated by spaces; a level no
        // report ran on shows -1 for every report.
        StringBuilder sb = new StringBuilder(level.getOwningDimensionName() + "." + level.getName());
        for (String report : StandaloneTest.REPORTS)
            sb.append(' ').append(level.getValidateReport(report));
        return sb.toString();
    }
}
