/*
 * Plays the board game through Host as a player would, each test starting a new MIDlet with
 * in-memory record stores and reading board and menu fields between key presses. Most tests set
 * both tokens' squares and fix the dice through Host.rollFrom, so every roll, the computer's too,
 * gives one known number. The game's timer moves tokens and the clock by itself, so moving state
 * is checked through Host.waitFor, and only keys handled at once are checked straight after
 * Host.key.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** A game on the board from the character choice to its end, and the board's rules. */
public class GameTest {

    @Test
    public void newGamePicksTheCharacterAndPutsBothTokensOnSquareOne() {
        newGameM3 m = Host.startAtMenu("memory");
        // The three presses of 5 are Start Game, the intro and New Game, as in Host.newGame, and
        // they leave the character choice, state 40.
        Host.key('5');
        Host.key('5');
        Host.key('5');
        assertEquals(40, m.menuCanvas.state);
        Host.key('6');
        assertEquals("6 picks the cavewoman", 1, m.menuCanvas.characterIndex);
        Host.key('4');
        assertEquals("4 picks the caveman again", 0, m.menuCanvas.characterIndex);
        Host.key('6');
        Host.key('5');
        Host.waitFor("the board", () -> Host.current() == m.gameCanvas && m.timerTask.state == 1);
        assertEquals(1, m.gameCanvas.playerOnePos);
        assertEquals(1, m.gameCanvas.playerTwoPos);
        assertTrue("the turn banner shows", m.gameCanvas.showingBanner);
    }

    @Test
    public void rollsStepTheTokensAndASquareWithATwinLeadsUpToIt() {
        // The roll of 6 takes the human from 1 to 7, whose message holds the game until 5 is
        // pressed; 5 then carries the token up to 23.
        newGameM3.BoardCanvas board = Host.rollFrom(1, 1, 6);
        Host.waitFor("square 7's message", () -> board.showingMessage && board.playerOnePos == 7);
        assertEquals(1, board.movesTaken);
        Host.key('5');
        Host.waitFor("the climb to square 23", () -> board.playerOnePos == 23);
        // the computer's own roll reaches the same square and its message waits for 5 too
        Host.waitFor("the computer's message", () -> board.showingMessage && board.playerTwoPos == 7);
        Host.key('5');
        Host.waitFor("the computer's climb", () -> board.playerTwoPos == 23);
        assertEquals("only the human's rolls count", 1, board.movesTaken);
        assertTrue("the clock runs", board.clockUnits + board.seconds > 0);
    }

    @Test
    public void poundPausesTheBoardAndResumesIt() throws Exception {
        Host.startAtMenu("memory");
        newGameM3.BoardCanvas board = Host.newGame(0);
        // Ticking the paused board by hand shows that tick itself keeps the clock still, with no
        // real timing involved.
        Host.key(Host.POUND);
        assertTrue(board.paused);
        int clockUnits = board.clockUnits;
        // ten ticks make one step of the running clock
        for (int i = 0; i < 10; i++) {
            board.tick();
        }
        assertEquals("the clock stands still", clockUnits, board.clockUnits);
        Host.key(Host.POUND);
        assertFalse(board.paused);
        assertSame(board, Host.current());

        // the host pauses the MIDlet, as on a minimised window, and starts it again
        board.playerOnePos = 30;
        // Moving the token first shows that the host's pause and start keep the board as it was;
        // settle lets the queued events run before the checks.
        MIDletBridge.getMIDletAccess(Host.midlet).pauseApp();
        MIDletBridge.getMIDletAccess(Host.midlet).startApp();
        Host.settle();
        assertSame(board, Host.current());
        assertEquals(30, board.playerOnePos);
    }

    @Test
    public void gameMenuContinuesAndSavesTheGame() {
        newGameM3 m = Host.startAtMenu("memory");
        newGameM3.BoardCanvas board = Host.newGame(0);
        Host.waitFor("the clock", () -> board.clockUnits > 0);
        board.playerOnePos = 12;
        board.playerTwoPos = 5;
        // Star opens the game menu, state 3, only on an idle board, hence pressUntil; item 1 there
        // is Continue Game, and the bare 5 later opens Save Game.
        Host.pressUntil(Host.STAR, "the game menu", () -> Host.current() == m.menuCanvas);
        assertEquals(3, m.menuCanvas.state);
        Host.open(1);
        Host.waitFor("Continue Game back to the board", () -> Host.current() == board && !board.paused);
        assertEquals(12, board.playerOnePos);
        Host.pressUntil(Host.STAR, "the game menu", () -> Host.current() == m.menuCanvas);
        Host.key('5');
        Host.waitFor("Save Game to end on the main menu", () -> m.menuCanvas.state == 2);
        // A new ScoreStore reads back what Save Game wrote, so these checks cover the stored
        // record, not the live board.
        ScoreStore saved = new ScoreStore();
        assertEquals(12, saved.playerOnePos);
        assertEquals(5, saved.playerTwoPos);
        assertEquals(0, saved.characterIndex);
        assertEquals(board.clockUnits, saved.clockUnits);
        assertTrue(saved.clockUnits > 0);
    }

    @Test
    public void continueGameIsSelectableOnlyOnceSavedAndBringsTheBoardBack() {
        newGameM3 m = Host.startAtMenu("memory");
        Host.key('5');
        Host.key('5');
        Host.key('8');
        assertEquals("nothing saved: the cursor stays on New Game", 0, m.menuCanvas.selection);
        // Filling the MIDlet's ScoreStore in memory, with no save(), makes Continue Game
        // selectable and supplies the board it restores.
        m.scoreStore.playerOnePos = 30;
        m.scoreStore.playerTwoPos = 12;
        m.scoreStore.characterIndex = 1;
        m.scoreStore.movesTaken = 7;
        m.scoreStore.clockUnits = 5;
        m.scoreStore.minutes = 2;
        m.scoreStore.gamesWon = 3;
        Host.key('8');
        Host.key('5');
        Host.waitFor("the saved board", () -> Host.current() == m.gameCanvas && m.timerTask.state == 1);
        newGameM3.BoardCanvas board = m.gameCanvas;
        assertEquals(30, board.playerOnePos);
        assertEquals(12, board.playerTwoPos);
        assertEquals(7, board.movesTaken);
        assertEquals(2, board.minutes);
        assertEquals(3, board.gamesWon);
        assertEquals(1, m.menuCanvas.characterIndex);
        assertEquals("the cavewoman moves on odd turns", 1, board.turnCount);
    }

    @Test
    public void humanWinShowsWinScreenThenCountThenAsksToSubmit() {
        // Host.winGame rolls 3 from 97 to 100; the win counts on the board and in the ScoreStore.
        newGameM3 m = Host.winGame();
        assertEquals(1, m.gameCanvas.gamesWon);
        assertEquals(1, m.scoreStore.gamesWon);
    }

    @Test
    public void computerWinShowsLoseScreenAndLeavesTheCount() {
        // The human rolls 3 from 1 to 4 and the computer the same 3 from 97 to 100, so the lose
        // screen, state 22, follows, and 5 passes on to the online question, state 23.
        newGameM3.BoardCanvas board = Host.rollFrom(1, 97, 3);
        newGameM3 m = Host.midlet;
        Host.waitFor("the lose screen", () -> m.menuCanvas.state == 22);
        assertEquals(4, board.playerOnePos);
        assertEquals(0, board.gamesWon);
        Host.key('5');
        assertEquals(23, m.menuCanvas.state);
    }

    @Test
    public void hundredMustBeHitExactlyAndTheRestOfTheRollGoesBack() {
        // The first wait catches the token on 100 partway through the roll of 6; turnCount
        // reaching 1 marks the move ended with no win.
        newGameM3.BoardCanvas board = Host.rollFrom(97, 1, 6);
        Host.waitFor("the token at 100", () -> board.playerOnePos == 100);
        Host.waitFor("the turn to pass", () -> board.turnCount == 1);
        assertEquals("98, 99, 100, then back 99, 98, 97", 97, board.playerOnePos);
        assertFalse(board.playerOneWon);
        assertSame(board, Host.current());
    }

    @Test
    public void twinsLeadDownAndTheFarEndOfAPairLeadsNowhere() {
        // 92 plus 6 lands on 98, whose twin sends the token down to 17 once 5 is pressed.
        newGameM3.BoardCanvas board = Host.rollFrom(92, 1, 6);
        Host.waitFor("square 98's message", () -> board.showingMessage && board.playerOnePos == 98);
        Host.key('5');
        Host.waitFor("the fall to square 17", () -> board.playerOnePos == 17);
        // the computer lands on 7 and climbs to 23
        Host.waitFor("the computer's message", () -> board.showingMessage);
        Host.key('5');
        Host.waitFor("the human's turn", () -> board.turnCount == 2);
        Host.roll();
        // turnCount 3 means the human's second roll is done; the token is still on 23 then, so
        // arriving there from below sends it nowhere.
        Host.waitFor("the turn to pass", () -> board.turnCount == 3);
        assertEquals("17 + 6 lands on 23, the top of a climb", 23, board.playerOnePos);
    }
}
