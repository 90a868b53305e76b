/*
 * Uses the emulator's file record stores under a temporary user.home, set once for the class, so
 * what one start saves survives the MIDlet's exit and is read by the next start. keepAndStartAgain
 * skips play by setting the count and state 23, answers No with pound, keeps the typed details,
 * exits from the main menu and starts again.
 */
import static org.junit.Assert.assertEquals;

import java.nio.file.Files;

import javax.microedition.lcdui.TextField;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;

/**
 * The MIDlet ends from either menu, and a new start finds what the last run kept. The record
 * stores are files under a new home folder, as in the emulator's window.
 */
public class RestartTest {

    @BeforeClass
    public static void newHome() throws Exception {
        System.setProperty("user.home", Files.createTempDirectory("home").toString());
    }

    static void exitFromMainMenu() {
        // Item 6 of the main menu is Exit; the wait ends once the emulator no longer runs this
        // MIDlet.
        Host.open(6);
        Host.waitFor("the MIDlet to end", () -> !(MIDletBridge.getCurrentMIDlet() instanceof newGameM3));
    }

    /** Keeps gamesWon under the details typed, through "No" and the form, and starts again. */
    static newGameM3 keepAndStartAgain(newGameM3 m, int gamesWon, String name, String email, String country) {
        m.gameCanvas.gamesWon = gamesWon;
        m.menuCanvas.state = 23;
        Host.key(Host.POUND);
        Host.type(name, email, country);
        Host.command("OK");
        exitFromMainMenu();
        return Host.startAtMenu("file");
    }

    @Test
    public void aNewStartFindsTheTopFiveTheSavedGameAndTheDetails() {
        newGameM3 m = Host.startAtMenu("file");
        newGameM3.BoardCanvas board = Host.newGame(1);
        Host.fixDice(2);
        // Moving the second token to 40 marks the saved game, so the restored board can be told
        // from a new one.
        board.playerTwoPos = 40;
        Host.waitFor("the human's turn", () -> board.turnCount == 1 && board.clockUnits > 0);
        Host.pressUntil(Host.STAR, "the game menu", () -> Host.current() == m.menuCanvas);
        Host.key('5');
        Host.waitFor("the game to be saved", () -> m.menuCanvas.state == 2);
        int savedPlayerOne = board.playerOnePos;

        newGameM3 again = keepAndStartAgain(m, 4, "Ann", "ann@example.org", "NZ");
        assertEquals("Ann", again.scoreStore.names[0]);
        assertEquals(4, again.scoreStore.scores[0]);
        // The new start fills the form from the kept details, the email through the form's own
        // email field.
        assertEquals("Ann", ((TextField) again.scoreForm.get(0)).getString());
        assertEquals("ann@example.org", again.scoreForm.email);
        assertEquals("NZ", ((TextField) again.scoreForm.get(2)).getString());
        // Start Game, the intro, 8 down to Continue Game, and 5 to open it.
        Host.key('5');
        Host.key('5');
        Host.key('8');
        Host.key('5');
        Host.waitFor("the saved board", () -> Host.current() == again.gameCanvas);
        assertEquals(savedPlayerOne, again.gameCanvas.playerOnePos);
        assertEquals(40, again.gameCanvas.playerTwoPos);
        assertEquals(1, again.menuCanvas.characterIndex);
    }

    @Test
    public void detailsTypedWithTheFieldSeparatorStillLetTheNextStartRun() {
        newGameM3 again = keepAndStartAgain(Host.startAtMenu("file"), 1, "Ann::Lee", "ann@example.org", "NZ::Auckland");
        // The name field shows only the text before the first ::, yet the start completes and
        // reaches the menu.
        assertEquals("Ann", ((TextField) again.scoreForm.get(0)).getString());
    }

    @Test
    public void exitEndsTheMIDletFromTheMainMenuAndFromTheGameMenu() {
        Host.startAtMenu("memory");
        exitFromMainMenu();

        newGameM3 m = Host.startAtMenu("memory");
        Host.newGame(0);
        Host.pressUntil(Host.STAR, "the game menu", () -> Host.current() == m.menuCanvas);
        // On the game menu item 4 ends the MIDlet, as Exit does on the main menu.
        Host.open(4);
        Host.waitFor("the MIDlet to end", () -> !(MIDletBridge.getCurrentMIDlet() instanceof newGameM3));
    }
}
