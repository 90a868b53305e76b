/*
 * Checks how a count of games won enters the local top five through the score form, reached by
 * answering No with pound at the online question. askWith skips play by setting the count and
 * jumping straight to state 23; a new ScoreStore shows what reached the record store.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

/** Keeping the count of games won in the local top five, and the rules of its form. */
public class LocalScoreTest {

    /** Stands at the online question with the given count of games won. */
    static newGameM3 askWith(int gamesWon, int[] scores, String[] names) {
        newGameM3 m = Host.startAtMenu("memory");
        m.scoreStore.scores = scores;
        m.scoreStore.names = names;
        m.gameCanvas.gamesWon = gamesWon;
        // The state is set directly, so the question is active without its screen ever having been
        // reached.
        m.menuCanvas.state = 23;
        return m;
    }

    @Test
    public void noAfterAWinKeepsTheCountUnderTheNameAndRemembersTheDetails() {
        newGameM3 m = Host.winGame();
        Host.key(Host.POUND);
        assertSame(m.scoreForm, Host.current());
        Host.type("Ann", "ann@example.org", "NZ");
        Host.command("OK");
        assertSame(m.menuCanvas, Host.current());
        assertEquals(2, m.menuCanvas.state);
        ScoreStore kept = new ScoreStore();
        assertEquals("Ann", kept.names[0]);
        assertEquals(1, kept.scores[0]);
        assertEquals("Ann::ann@example.org::NZ::", kept.savedData);
    }

    @Test
    public void aNewCountTakesThePlaceOfTheFirstLowerOneAndGoesAfterEqualOnes() {
        // 7 goes after the equal 7 and before 5, and the last entry, 1, drops out of the five.
        newGameM3 m = askWith(7, new int[] {9, 7, 5, 3, 1}, new String[] {"A", "B", "C", "D", "E"});
        Host.key(Host.POUND);
        Host.type("New", "", "");
        Host.command("OK");
        assertArrayEquals(new int[] {9, 7, 7, 5, 3}, m.scoreStore.scores);
        assertArrayEquals(new String[] {"A", "B", "New", "C", "D"}, m.scoreStore.names);
    }

    @Test
    public void formRefusesAnEmptyNameAndCancelKeepsNothing() {
        newGameM3 m = askWith(2, new int[] {0, 0, 0, 0, 0}, new String[] {"-", "-", "-", "-", "-"});
        Host.key(Host.POUND);
        Host.type("", "a@b.c", "NZ");
        Host.command("OK");
        assertSame("OK with no name stays on the form", m.scoreForm, Host.current());
        Host.command("Cancel");
        assertSame(m.menuCanvas, Host.current());
        assertEquals(0, m.scoreStore.scores[0]);
        // A new ScoreStore reads the record store, so null here means Cancel kept no details.
        assertNull(new ScoreStore().savedData);
    }

    @Test
    public void noWithACountThatBeatsNoneGoesStraightToTheMenu() {
        // 3 is lower than or equal to every entry, so pound skips the form and returns to the main
        // menu, state 2.
        newGameM3 m = askWith(3, new int[] {5, 4, 3, 3, 3}, new String[] {"A", "B", "C", "D", "E"});
        Host.key(Host.POUND);
        assertEquals(2, m.menuCanvas.state);
        assertSame(m.menuCanvas, Host.current());
    }
}
