/* Stand-in for the workspace manager's oracle.olap.app.table.Queries (the real one is not available): only the members this project calls. */
package oracle.olap.app.table;

/**
 * The named SQL texts of one query file.
 */
public class Queries {

    public Queries() {
    }

    /**
     * The SQL text registered under the name, verbatim.
     */
    public String getSQL(String name) {
        throw new UnsupportedOperationException("Queries.getSQL: stand-in not written yet (issue 4)");
    }
}
