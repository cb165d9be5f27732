/* Stand-in for the host IDE's own start (the real IDE is not available): it does the host's part for the extension and no more. */
package standin;

import java.awt.BorderLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;

import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.xml.parsers.DocumentBuilderFactory;

import oracle.dbtools.raptor.utils.Connections;
import oracle.dbtools.raptor.utils.DBObject;
import oracle.ide.Addin;
import oracle.ide.Ide;
import oracle.javatools.db.ora.OracleDatabaseImpl;
import oracle.jdbc.pool.OracleDataSource;
import oracle.olapdv.actions.OlapDVAction;

/**
 * The host's start: args user, password, connect string (host:port:sid) and the AW as AW (owned
 * by the user) or OWNER.AW. Opens the main window with the connection and the AW node, connects
 * and registers the connection, creates and initializes the extension's addin, then runs the
 * Data Validation action on the AW node. Disconnecting, or closing the window, closes the
 * connection through the registry, so its disconnect listeners run.
 */
public class HostIde {

    private final String connectionName;
    private final DBObject awNode;
    private final JFrame frame = new JFrame("Host IDE");
    private final JMenuItem launchItem = new JMenuItem("Data Validation...");
    private final JMenuItem disconnectItem = new JMenuItem("Disconnect");

    public static void main(String[] args) throws Exception {
        if (args.length != 4) {
            System.err.println("usage: HostIde USER PASSWORD HOST:PORT:SID [OWNER.]AW");
            System.exit(2);
        }
        String user = args[0];
        OracleDataSource ods = new OracleDataSource();
        ods.setURL("jdbc:oracle:thin:@" + args[2]);
        ods.setUser(user);
        ods.setPassword(args[1]);
        Connection conn = ods.getConnection();
        conn.setAutoCommit(false);
        String name = user + "@" + args[2];
        Connections.getInstance().addConnection(name, conn, user, args[1], args[2]);

        String aw = args[3].toUpperCase();
        String owner = aw.contains(".") ? aw.substring(0, aw.indexOf('.')) : user.toUpperCase();
        aw = aw.substring(aw.indexOf('.') + 1);
        final HostIde host = new HostIde(name, new DBObject(conn, new OracleDatabaseImpl(name), owner, aw));

        String addinClass = DocumentBuilderFactory.newInstance().newDocumentBuilder()
            .parse(HostIde.class.getClassLoader().getResourceAsStream("META-INF/extension.xml"))
            .getDocumentElement().getElementsByTagName("addin").item(0).getTextContent().trim();
        final Addin addin = (Addin)Class.forName(addinClass).getDeclaredConstructor().newInstance();

        SwingUtilities.invokeAndWait(() -> {
            host.show();
            addin.initialize();
            host.launch();
        });
    }

    private HostIde(String connectionName, DBObject awNode) {
        this.connectionName = connectionName;
        this.awNode = awNode;
    }

    private void show() {
        DefaultMutableTreeNode root = new DefaultMutableTreeNode(connectionName);
        root.add(new DefaultMutableTreeNode(awNode.getSchemaName() + "." + awNode.getObjectName()));
        JTree tree = new JTree(root);
        JPopupMenu popup = new JPopupMenu();
        launchItem.addActionListener(e -> launch());
        disconnectItem.addActionListener(e -> disconnect());
        popup.add(launchItem);
        popup.add(disconnectItem);
        tree.setComponentPopupMenu(popup);
        frame.getContentPane().add(new JScrollPane(tree), BorderLayout.CENTER);
        frame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                if (disconnect()) {
                    frame.dispose();
                    System.exit(0);
                }
            }
        });
        frame.setSize(1100, 850);
        frame.setLocationRelativeTo(null);
        frame.setVisible(true);
        Ide.setMainWindow(frame);
    }

    /**
     * Runs the extension's action on the AW node, as the node's menu does.
     */
    private void launch() {
        OlapDVAction action = new OlapDVAction();
        action.setArgs(null);
        action.setDBObject(awNode);
        action.launch();
    }

    /**
     * Closes the connection through the registry; false if a listener vetoed or the close failed.
     */
    private boolean disconnect() {
        if (!disconnectItem.isEnabled()) {
            return true;
        }
        try {
            if (!Connections.getInstance().disconnect(connectionName)) {
                return false;
            }
        } catch (Exception e) {
            JOptionPane.showMessageDialog(frame, e.getMessage(), "Disconnect", JOptionPane.ERROR_MESSAGE);
            return false;
        }
        launchItem.setEnabled(false);
        disconnectItem.setEnabled(false);
        frame.setTitle("Host IDE - " + connectionName + " disconnected");
        return true;
    }
}
