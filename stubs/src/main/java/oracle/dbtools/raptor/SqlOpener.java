/* Stand-in for the host IDE's type returned by RaptorDBAddin.getSqlOpener() (the real one is not available, and the code never names it): only the members this project calls. */
package oracle.dbtools.raptor;

/**
 * Opens SQL worksheets.
 */
public class SqlOpener {

    /**
     * Opens a new worksheet holding the SQL text, connected to the named connection.
     */
    public void openNewEditor(String sqlText, String connectionName) {
        throw new UnsupportedOperationException("SqlOpener.openNewEditor: stand-in not written yet (issue 5)");
    }
}
