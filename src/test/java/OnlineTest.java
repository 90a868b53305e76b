/*
 * Runs the score server from stubs/ScoreServer.java as its own Java process on a free port and
 * points Java's HTTP proxy settings at it, so the MIDlet's requests and this class's get() calls,
 * whatever their host, reach that process. get() seeds or reads the server's list directly, and
 * text() joins a form's items for the checks. The last test points the proxy at an unused port so
 * connections fail, and restores the server's port in finally so later requests reach it again.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Submitting a score and the Global Scorecard against the score server stand-in in stubs/, which
 * the MIDlet's JVM reaches through Java's proxy settings, and both online forms with no server.
 */
public class OnlineTest {

    static Process server;
    static int port;

    static int freePort() throws Exception {
        // Port 0 lets the system choose; the socket closes at once, leaving the port free for the
        // server to bind.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    @BeforeClass
    public static void startServer() throws Exception {
        port = freePort();
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        server = new ProcessBuilder(java, "stubs/ScoreServer.java", "" + port).inheritIO().start();
        // Connecting in a loop holds the tests back until the server listens.
        Host.waitFor("the score server", () -> {
            try (Socket socket = new Socket("127.0.0.1", port)) {
                return true;
            } catch (Exception e) {
                return false;
            }
        });
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + port);
    }

    @AfterClass
    public static void stopServer() {
        server.destroy();
    }

    static String get(String path) throws Exception {
        // With the proxy set, the host name is never looked up; the whole URL goes to the server's
        // port.
        try (InputStream in = new URL("http://www.examplesoft.example/backend/" + path).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int b; (b = in.read()) != -1;) {
                out.write(b);
            }
            // ISO-8859-1 turns each byte into exactly one character, whatever the reply holds.
            return out.toString("ISO-8859-1");
        }
    }

    static String text(Form form) {
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < form.size(); i++) {
            all.append(((StringItem) form.get(i)).getText());
        }
        return all.toString();
    }

    @Test
    public void yesSubmitsTheCountWithTheDetailsAndReturnsToTheMenu() throws Exception {
        newGameM3 m = Host.winGame();
        Host.key(Host.STAR);
        assertSame(m.scoreForm, Host.current());
        // The details hold a space, an ampersand and a plus; the server's list later shows the
        // name with underscores for spaces and ~~ after the name and after the count of 1.
        Host.type("Yes & Co", "yes+news@example.org", "New Zealand");
        Host.command("OK");
        assertSame(m.submitForm, Host.current());
        assertTrue(text(m.submitForm).contains("Name: Yes & Co\nEmail: yes+news@example.org"));
        Host.command("OK");
        Host.waitFor("the menu after sending", () -> Host.current() == m.menuCanvas && m.menuCanvas.state == 2);
        assertTrue(get("globalhighscore.asp?top=10").contains("Yes_&_Co~~1~~"));
    }

    @Test
    public void globalScorecardListsTheServersScoresHighestFirst() throws Exception {
        get("scoresubmission.asp?name=Low&score=2");
        get("scoresubmission.asp?name=High&score=50");
        newGameM3 m = Host.startAtMenu("memory");
        Host.open(4);
        assertEquals(14, m.menuCanvas.state);
        // After pound leaves the scorecard screen, 5 opens it again with the cursor still on item
        // 4, and star fetches the list.
        Host.key(Host.POUND);
        assertEquals("# goes back at once", 2, m.menuCanvas.state);
        Host.key('5');
        Host.key(Host.STAR);
        assertSame(m.scorecardForm, Host.current());
        Host.waitFor("the top ten", () -> text(m.scorecardForm).startsWith("Top 10 scores"));
        String shown = text(m.scorecardForm);
        assertTrue(shown, shown.contains("1. High - 50\n2. "));
        assertTrue(shown, shown.contains(". Low - 2\n"));
        assertFalse("no row for the reply's last separator", shown.contains("null"));
        Host.command("Back");
        assertSame(m.menuCanvas, Host.current());
        assertEquals(0, m.scorecardForm.size());
    }

    @Test
    public void withNoServerSubmitOffersTryAgainAndTheScorecardAlerts() throws Exception {
        newGameM3 m = Host.startAtMenu("memory");
        // Nothing listens on a freshly chosen port, so every request through the proxy fails.
        System.setProperty("http.proxyPort", "" + freePort());
        try {
            // The submit form is prepared and shown directly, without playing a game first.
            m.submitForm.showResult(3, "Ann");
            m.timerTask.state = 3;
            m.display.setCurrent(m.submitForm);
            Host.settle();
            Host.command("OK");
            Host.waitFor("the failure", () -> text(m.submitForm).equals("Connection Failed\n"));
            Host.command("Try Again");
            Host.waitFor("the second failure", () -> text(m.submitForm).equals("Connection Failed\n"));
            Host.command("Cancel");
            assertEquals(2, m.menuCanvas.state);

            Host.open(4);
            Host.key(Host.STAR);
            // The failed scorecard shows an alert titled Connection Error over the main menu,
            // which becomes current again once the alert goes.
            Host.waitFor("the alert", () -> Host.current() instanceof Alert);
            assertEquals("Connection Error", ((Alert) Host.current()).getTitle());
            assertEquals(2, m.menuCanvas.state);
            Host.waitFor("the menu behind the alert", () -> Host.current() == m.menuCanvas);
        } finally {
            System.setProperty("http.proxyPort", "" + port);
        }
    }
}
