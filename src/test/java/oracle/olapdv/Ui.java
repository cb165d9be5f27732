package oracle.olapdv;

import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.Permission;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.h2.tools.Server;

import standin.OracleDatabase;

/**
 * The tests' shared help: the database server stand-in started on the seed data in a fresh
 * folder, SQL on it, and finding and driving the program's Swing components as a user would.
 */
final class Ui {

    static final long TIMEOUT = 60_000;
    /** Exit statuses the program asked for on the event thread (the exit itself is refused). */
    static final List<Integer> EXITS = new CopyOnWriteArrayList<>();
    static Server server;
    static int port;

    private Ui() {
    }

    /** Starts the server on a free port with a new database in the folder; returns the connect string. */
    static String start(Path dir) throws Exception {
        Path home = Files.createDirectories(dir.resolve("home"));
        System.setProperty("user.home", home.toString());
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        server = OracleDatabase.start(port, dir.resolve("db").toFile());
        return "localhost:" + port + ":ORCL";
    }

    static void stop() {
        for (Window w : Window.getWindows())
            SwingUtilities.invokeLater(w::dispose);
        if (server != null)
            server.stop();
    }

    /** The standalone program ends with System.exit: on the event thread it is recorded and refused. */
    @SuppressWarnings("removal")
    static void trapExit() {
        System.setSecurityManager(new SecurityManager() {
            public void checkPermission(Permission perm) {
            }

            public void checkPermission(Permission perm, Object context) {
            }

            public void checkExit(int status) {
                if (EventQueue.isDispatchThread()) {
                    EXITS.add(status);
                    throw new SecurityException("exit " + status);
                }
            }
        });
    }

    // ---- SQL on the server, as the administrator ----

    static Connection db() throws SQLException {
        Properties info = new Properties();
        info.setProperty("user", "SYS");
        info.setProperty("password", "sys");
        return new org.h2.Driver().connect("jdbc:h2:tcp://localhost:" + port + "/ORCL;MODE=Oracle", info);
    }

    static List<List<Object>> rows(String sql, Object... binds) throws SQLException {
        try (Connection c = db(); PreparedStatement st = c.prepareStatement(sql)) {
            for (int i = 0; i < binds.length; i++)
                st.setObject(i + 1, binds[i]);
            List<List<Object>> rows = new ArrayList<>();
            if (!st.execute())
                return rows;
            try (ResultSet rs = st.getResultSet()) {
                while (rs.next()) {
                    List<Object> row = new ArrayList<>();
                    for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++)
                        row.add(rs.getObject(i));
                    rows.add(row);
                }
            }
            return rows;
        }
    }

    static Object value(String sql, Object... binds) throws SQLException {
        List<List<Object>> rows = rows(sql, binds);
        return rows.isEmpty() ? null : rows.get(0).get(0);
    }

    // ---- the event thread ----

    static <T> T edt(Callable<T> c) {
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Exception> error = new AtomicReference<>();
        try {
            SwingUtilities.invokeAndWait(() -> {
                try {
                    result.set(c.call());
                } catch (Exception e) {
                    error.set(e);
                }
            });
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        if (error.get() != null)
            throw new AssertionError(error.get());
        return result.get();
    }

    /**
     * Runs the action on the event thread and waits until it returns, through the modal dialogs
     * it shows and closes itself; a message box that stays up fails the wait with its text.
     */
    static void run(Runnable action) {
        AtomicBoolean done = new AtomicBoolean();
        AtomicReference<Throwable> error = new AtomicReference<>();
        SwingUtilities.invokeLater(() -> {
            try {
                action.run();
            } catch (Throwable t) {
                error.set(t);
            } finally {
                done.set(true);
            }
        });
        await(() -> {
            if (done.get())
                return true;
            JOptionPane pane = edt(() -> first(JOptionPane.class, null, p -> true));
            if (pane != null)
                fail("Unexpected message: " + pane.getMessage());
            return false;
        }, "the action to finish");
        if (error.get() != null)
            throw new AssertionError(error.get());
    }

    static void click(AbstractButton b) {
        run(() -> b.doClick(0));
    }

    /** Clicks without waiting: for actions that stay in a modal dialog the test then handles. */
    static void clickLater(AbstractButton b) {
        SwingUtilities.invokeLater(() -> b.doClick(0));
    }

    static void await(BooleanSupplier condition, String what) {
        long end = System.currentTimeMillis() + TIMEOUT;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                fail("Timed out waiting for " + what + "; windows: " + titles());
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    // ---- finding components ----

    private static List<String> titles() {
        return edt(() -> {
            List<String> titles = new ArrayList<>();
            for (Window w : Window.getWindows())
                if (w.isShowing())
                    titles.add(w instanceof Frame ? ((Frame) w).getTitle() : w instanceof Dialog ? ((Dialog) w).getTitle() : w.getClass().getSimpleName());
            return titles;
        });
    }

    private static void collect(Component c, List<Component> out) {
        out.add(c);
        if (c instanceof JMenu)
            for (Component m : ((JMenu) c).getMenuComponents())
                collect(m, out);
        if (c instanceof Container)
            for (Component child : ((Container) c).getComponents())
                collect(child, out);
    }

    /** The first component of the type passing the test, under root or in any showing window; null if none. */
    static <T> T first(Class<T> type, Container root, Predicate<T> test) {
        List<Component> all = new ArrayList<>();
        if (root != null)
            collect(root, all);
        else
            for (Window w : Window.getWindows())
                if (w.isShowing())
                    collect(w, all);
        for (Component c : all)
            if (type.isInstance(c) && test.test(type.cast(c)))
                return type.cast(c);
        return null;
    }

    /** Waits for the component of the type passing the test. */
    static <T> T find(Class<T> type, Container root, Predicate<T> test, String what) {
        AtomicReference<T> found = new AtomicReference<>();
        await(() -> {
            found.set(edt(() -> first(type, root, test)));
            return found.get() != null;
        }, what);
        return found.get();
    }

    static AbstractButton button(Container root, String text) {
        return find(AbstractButton.class, root, b -> b.getText() != null && b.getText().trim().equals(text), "button " + text);
    }

    /** Waits for the showing frame or dialog whose title starts with the text. */
    static Window window(String title) {
        return find(Window.class, null, w -> w.isShowing() && title(w).startsWith(title), "window " + title);
    }

    static String title(Window w) {
        String t = w instanceof Frame ? ((Frame) w).getTitle() : w instanceof Dialog ? ((Dialog) w).getTitle() : null;
        return t == null ? "" : t;
    }

    /** Waits for the message box with the title; returns its message after closing it with the answer. */
    static String answer(String title, int answer) {
        Window w = window(title);
        JOptionPane pane = find(JOptionPane.class, (Container) w, p -> true, "message in " + title);
        String message = String.valueOf(edt(pane::getMessage));
        edt(() -> {
            pane.setValue(answer);
            return null;
        });
        await(() -> !edt(w::isShowing), "message " + title + " to close");
        return message;
    }

    /** All texts shown under root: labels, buttons and text fields. */
    static String text(Container root) {
        return edt(() -> {
            List<Component> all = new ArrayList<>();
            collect(root, all);
            StringBuilder sb = new StringBuilder();
            for (Component c : all) {
                if (c instanceof JLabel)
                    sb.append(((JLabel) c).getText()).append('\n');
                else if (c instanceof AbstractButton)
                    sb.append(((AbstractButton) c).getText()).append('\n');
                else if (c instanceof JTextComponent)
                    sb.append(((JTextComponent) c).getText()).append('\n');
            }
            return sb.toString();
        });
    }

    // ---- the tree ----

    static JTree tree(Container root) {
        return find(JTree.class, root, t -> t.isShowing(), "tree");
    }

    /** The path of the first node whose text is the given one. */
    static TreePath path(JTree tree, String text) {
        return edt(() -> {
            DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.getModel().getRoot();
            for (Enumeration<?> e = root.preorderEnumeration(); e.hasMoreElements();) {
                DefaultMutableTreeNode n = (DefaultMutableTreeNode) e.nextElement();
                if (text.equals(String.valueOf(n.getUserObject())))
                    return new TreePath(n.getPath());
            }
            return null;
        });
    }

    static void select(JTree tree, String text) {
        TreePath p = path(tree, text);
        if (p == null)
            fail("No tree node " + text);
        run(() -> {
            tree.setSelectionPath(p);
            tree.scrollPathToVisible(p);
        });
    }

    /** Selects the node and right-clicks it, so that the program builds and shows its popup. */
    static JPopupMenu popup(JTree tree, String text) {
        select(tree, text);
        TreePath p = path(tree, text);
        run(() -> {
            Rectangle r = tree.getPathBounds(p);
            tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
                                              InputEvent.BUTTON3_DOWN_MASK, r.x + 5, r.y + r.height / 2, 1, true, MouseEvent.BUTTON3));
        });
        return shownPopup();
    }

    /** The popup menu on screen. */
    static JPopupMenu shownPopup() {
        JPopupMenu popup = edt(() -> {
            MenuElement[] path = MenuSelectionManager.defaultManager().getSelectedPath();
            return path.length > 0 ? (JPopupMenu) path[0] : null;
        });
        if (popup == null)
            fail("No popup menu shown");
        return popup;
    }

    /** The popup's item with the text, in the popup or one of its submenus. */
    static AbstractButton item(JPopupMenu popup, String text) {
        AbstractButton item = edt(() -> first(AbstractButton.class, popup, b -> text.equals(b.getText())));
        if (item == null)
            fail("No menu item " + text);
        return item;
    }

    /** Closes the popup and clicks its item, as a user choosing it does. */
    static void choose(JPopupMenu popup, String text) {
        AbstractButton item = item(popup, text);
        run(() -> {
            MenuSelectionManager.defaultManager().clearSelectedPath();
            item.doClick(0);
        });
    }

    // ---- tables ----

    static JTable table(Container root, String column) {
        return find(JTable.class, root, t -> {
            if (!t.isShowing())
                return false;
            for (int i = 0; i < t.getColumnCount(); i++)
                if (column.equals(t.getColumnName(i)))
                    return true;
            return false;
        }, "table with column " + column);
    }

    static List<List<Object>> cells(JTable t) {
        return edt(() -> {
            List<List<Object>> rows = new ArrayList<>();
            for (int r = 0; r < t.getRowCount(); r++) {
                List<Object> row = new ArrayList<>();
                for (int c = 0; c < t.getColumnCount(); c++)
                    row.add(t.getValueAt(r, c));
                rows.add(row);
            }
            return rows;
        });
    }

    /** The image key of a status cell: SUCCESS_ICON, WARNING_ICON, ERROR_ICON or NOREPORT_ICON. */
    static String icon(Object cell) {
        for (String key : new String[] { "SUCCESS_ICON", "WARNING_ICON", "ERROR_ICON", "NOREPORT_ICON" })
            if (cell instanceof ImageIcon && ((ImageIcon) cell).getImage() == OLAPDVImagesArb.getImage(key))
                return key;
        return String.valueOf(cell);
    }
}
