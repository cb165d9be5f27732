/* Stand-in for the database server (the real one is not available): H2's TCP server holding the database ORCL, seeded on first start. */
package standin;

import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Properties;

import org.h2.tools.RunScript;
import org.h2.tools.Server;

/**
 * The database server: H2's TCP server on a port, taking connections from this machine only,
 * serving the database ORCL in the given folder. On first start (no database file yet) the
 * administrator SYS creates it and runs the seed scripts beside this class: the users, the OLAP
 * catalog, the data dictionary views and the sample dimension tables.
 */
public final class OracleDatabase {

    private static final String[] SEED = { "users.sql", "catalog.sql", "dictionary.sql", "sample.sql" };

    private OracleDatabase() {
    }

    /**
     * Starts the server on the port given as the first argument (default 1521), with the
     * database in target/standin-db, and keeps it running until the process is killed.
     */
    public static void main(String[] args) throws SQLException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 1521;
        Server server = start(port, new File("target/standin-db"));
        System.out.println("Database ORCL listening on localhost:" + server.getPort() + " (user GLOBAL, password global)");
    }

    /**
     * Starts the server on the port with the database in the folder, seeding it first if the
     * folder holds no database yet.
     */
    public static Server start(int port, File folder) throws SQLException {
        if (!new File(folder, "ORCL.mv.db").exists())
            seed(new File(folder, "ORCL"));
        return Server.createTcpServer("-tcpPort", String.valueOf(port), "-baseDir", folder.getAbsolutePath()).start();
    }

    private static void seed(File database) throws SQLException {
        Properties info = new Properties();
        info.setProperty("user", "SYS");
        info.setProperty("password", "sys");
        try (Connection conn = new org.h2.Driver().connect("jdbc:h2:" + database.getAbsolutePath() + ";MODE=Oracle", info)) {
            for (String script : SEED) {
                try (Reader reader = new InputStreamReader(OracleDatabase.class.getResourceAsStream(script), StandardCharsets.UTF_8)) {
                    RunScript.execute(conn, reader);
                }
                catch (java.io.IOException e) {
                    throw new SQLException("Cannot read the seed script " + script, e);
                }
            }
        }
    }
}
