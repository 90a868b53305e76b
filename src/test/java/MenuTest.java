/*
 * Checks the start sequence and the main menu's own screens, both by state numbers and by painted
 * pixels. Host.ink paints the menu canvas into a 240 by 300 image and counts pixels of one colour
 * in a rectangle, so these checks tie the layout to fixed coordinates.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The start and the main menu's own screens. */
public class MenuTest {

    static final int BLACK = 0x000000;

    @Test
    public void startShowsSplashThenLogoAndFiveGivesMenuWithLabelsOnButtons() {
        newGameM3 m = Host.start("memory");
        assertEquals("the splash comes first", 0, m.menuCanvas.state);
        Host.waitFor("the bar to fill and the logo screen", () -> m.menuCanvas.state == 1);
        Host.key('5');
        Host.waitFor("the main menu", () -> m.menuCanvas.state == 2);
        assertSame(m.menuCanvas, Host.current());
        // each of the seven labels is drawn inside its button, 150 px wide from x = 45
        for (int i = 0; i < 7; i++) {
            // Buttons are 24 px apart from y = 100 and 20 px high; more than 20 black pixels
            // inside and none in the 44 px strip to the left show that each centred label landed
            // on its button.
            assertTrue("label " + i, Host.ink(m.menuCanvas, BLACK, 45, 100 + i * 24, 150, 20) > 20);
            assertEquals("nothing spills left of button " + i, 0, Host.ink(m.menuCanvas, BLACK, 0, 100 + i * 24, 44, 20));
        }
    }

    @Test
    public void cursorWrapsBothWaysWithEitherKeys() {
        newGameM3 m = Host.startAtMenu("memory");
        // 2 from item 0 wraps to the last item, 6, and 8 from 6 wraps back to 0.
        Host.key('2');
        assertEquals(6, m.menuCanvas.selection);
        Host.key('8');
        assertEquals(0, m.menuCanvas.selection);
        // The device's UP and DOWN key codes move the cursor just as 2 and 8 do.
        int up = m.menuCanvas.getKeyCode(javax.microedition.lcdui.Canvas.UP);
        int down = m.menuCanvas.getKeyCode(javax.microedition.lcdui.Canvas.DOWN);
        Host.key(up);
        assertEquals(6, m.menuCanvas.selection);
        Host.key(down);
        Host.key(down);
        assertEquals(1, m.menuCanvas.selection);
        Host.key('5');
        assertEquals("item 2 opens the instructions", 11, m.menuCanvas.state);
    }

    /** Opens a menu item that shows lines from y = 120, centred on x = 120, and leaves it with 5. */
    static void showsLinesAndFiveReturns(int item, int state, int linesHeight) {
        newGameM3 m = Host.startAtMenu("memory");
        Host.open(item);
        assertEquals(state, m.menuCanvas.state);
        // More than 200 black pixels in a 200 px wide band from y = 120 shows the screen's lines
        // were painted.
        assertTrue(Host.ink(m.menuCanvas, BLACK, 20, 120, 200, linesHeight) > 200);
        Host.key('5');
        assertEquals(2, m.menuCanvas.state);
    }

    @Test
    public void instructionsShowTheirLinesAndFiveReturns() {
        showsLinesAndFiveReturns(1, 11, 160);
    }

    @Test
    public void aboutShowsDidYouKnowAndFiveReturns() {
        showsLinesAndFiveReturns(5, 15, 144);
    }

    @Test
    public void soundItemTogglesItsLabel() {
        newGameM3 m = Host.startAtMenu("memory");
        Host.open(2);
        // The label change and the return to the menu are waited for rather than asserted straight
        // after the key.
        Host.waitFor("the label to turn", () -> m.menuCanvas.mainMenuItems[2].equals("Sound OFF"));
        Host.waitFor("the menu again", () -> m.menuCanvas.state == 2);
        Host.key('5');
        Host.waitFor("the label to turn back", () -> m.menuCanvas.mainMenuItems[2].equals("Sound ON"));
    }

    @Test
    public void topScoreShowsTheStoredTopFive() {
        newGameM3 m = Host.startAtMenu("memory");
        // Changing the in-memory top five without saving is enough for the Top Score screen, which
        // draws from the MIDlet's ScoreStore.
        m.scoreStore.names[0] = "Ann";
        m.scoreStore.scores[0] = 4;
        Host.open(3);
        assertEquals(13, m.menuCanvas.state);
        // row 1 is the first entry: its name at x = 90 and its score at x = 180, in white
        assertTrue(Host.ink(m.menuCanvas, 0xffffff, 75, 140, 30, 16) > 10);
        assertTrue(Host.ink(m.menuCanvas, 0xffffff, 170, 140, 20, 16) > 5);
        Host.key('5');
        assertEquals(2, m.menuCanvas.state);
    }
}
