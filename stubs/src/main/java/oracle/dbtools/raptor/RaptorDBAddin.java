/* Stand-in for the host IDE's oracle.dbtools.raptor.RaptorDBAddin (the real one is not available): only the members this project calls. */
package oracle.dbtools.raptor;

/**
 * Static access to the host IDE's database features.
 */
public class RaptorDBAddin {

    private static final SqlOpener SQL_OPENER = new SqlOpener();

    public static SqlOpener getSqlOpener() {
        return SQL_OPENER;
    }
}
