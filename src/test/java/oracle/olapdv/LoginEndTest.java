package oracle.olapdv;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.Arrays;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import oracle.olapdv.app.DataValidateApp;

/** The login's empty-field path: the login ends, without connecting. */
class LoginEndTest {

    @AfterAll
    static void stop() {
        Ui.stop();
    }

    @Test
    void anEmptyPasswordEndsTheProgram(@TempDir Path dir) throws Exception {
        String connect = Ui.start(dir);
        // Exit calls are recorded in Ui.EXITS instead of ending the test JVM.
        Ui.trapExit();
        DataValidateApp.main(new String[] { "NAME=GLOBAL" });
        StandaloneTest.logIn("GLOBAL", "", connect);
        Ui.await(() -> !Ui.EXITS.isEmpty(), "the program to end");
        // Exactly one exit, with status 0.
        assertEquals(Arrays.asList(0), Ui.EXITS);
        // The login made no connection.
        assertEquals(0L, ((Number) Ui.value("SELECT COUNT(*) FROM INFORMATION_SCHEMA.SESSIONS WHERE USER_NAME = 'GLOBAL'")).longValue());
    }

    /** Launched as a plugin the host keeps running: the login ends, with no attempt to connect. */
    @Test
    void anEmptyPasswordEndsThePluginLogin() {
        DataValidateApp app = new DataValidateApp();
        // As a plugin, the login must end without ending the host's program.
        app.setLaunchType(DataValidateApp.PLUGIN);
        JFrame host = Ui.edt(() -> {
            JFrame f = new JFrame("Host");
            f.setVisible(true);
            return f;
        });
        app.loginAndInitialize(host, app);
        // A connect attempt to this address would end in a message box, which the check below
        // looks for.
        StandaloneTest.logIn("GLOBAL", "", "localhost:1:ORCL");
        // runs once the login has ended, or inside the message box of a failed connect
        assertEquals(null, Ui.edt(() -> Ui.first(JOptionPane.class, null, p -> true)));
    }
}
