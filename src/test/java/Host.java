import static org.junit.Assert.fail;

import java.lang.reflect.Method;
import java.util.Random;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts newGameM3 in MicroEmulator with no window, as the host starts it, and plays it as a
 * player does: keys go to the current canvas and commands to the current form.
 */
final class Host {

    static final int STAR = 42;
    static final int POUND = 35;
    static newGameM3 midlet;

    /** A new start of the MIDlet; with "memory" each start has empty record stores. */
    static newGameM3 start(String rms) {
        final newGameM3 previous = midlet;
        if (previous != null) {
            previous.timer.cancel();
        }
        Headless.main(new String[] {"--rms", rms, "--appclassloader", "system", "newGameM3"});
        waitFor("the MIDlet to start", () -> MIDletBridge.getCurrentMIDlet() instanceof newGameM3
                && MIDletBridge.getCurrentMIDlet() != previous);
        midlet = (newGameM3) MIDletBridge.getCurrentMIDlet();
        return midlet;
    }

    static newGameM3 startAtMenu(String rms) {
        start(rms);
        waitFor("the logo screen", () -> midlet.menuCanvas.state == 1);
        key('5');
        waitFor("the main menu", () -> midlet.menuCanvas.state == 2);
        return midlet;
    }

    static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
    }

    static Displayable current() {
        return display().getCurrent();
    }

    /** The host queues events; this returns once the queue has handled them. */
    static void key(int keyCode) {
        display().keyPressed(keyCode);
        settle();
    }

    static void settle() {
        CountDownLatch handled = new CountDownLatch(1);
        midlet.display.callSerially(handled::countDown);
        waitFor("the host's event queue", () -> handled.getCount() == 0);
    }

    /** Types name, email and country into the score entry form. */
    static void type(String name, String email, String country) {
        ((TextField) midlet.scoreForm.get(0)).setString(name);
        ((TextField) midlet.scoreForm.get(1)).setString(email);
        ((TextField) midlet.scoreForm.get(2)).setString(country);
    }

    /** Moves the main menu cursor down to item and opens it. */
    static void open(int item) {
        for (int i = 0; i < item; i++) {
            key('8');
        }
        key('5');
    }

    static void command(String label) {
        Displayable shown = current();
        try {
            Method commands = Displayable.class.getDeclaredMethod("getCommands");
            commands.setAccessible(true);
            for (Object c : (Vector<?>) commands.invoke(shown)) {
                if (((Command) c).getLabel().equals(label)) {
                    display().commandAction((Command) c, shown);
                    settle();
                    return;
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        fail("no command " + label + " on " + shown);
    }

    static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** From the main menu: Start Game, the intro, New Game, the character, and the board. */
    static newGameM3.BoardCanvas newGame(int characterIndex) {
        key('5');
        waitFor("the intro", () -> midlet.menuCanvas.state == 10);
        key('5');
        key('5');
        if (characterIndex == 1) {
            key('6');
        }
        key('5');
        waitFor("the board", () -> current() == midlet.gameCanvas && midlet.timerTask.state == 1);
        return midlet.gameCanvas;
    }

    /** Every roll from now on gives roll. */
    static void fixDice(final int roll) {
        midlet.gameCanvas.random = new Random() {
            public int nextInt() {
                return roll - 1;
            }
        };
    }

    /** Presses the key until the program takes it, for keys that wait for an idle board. */
    static void pressUntil(int keyCode, String what, BooleanSupplier taken) {
        waitFor(what, () -> {
            key(keyCode);
            return taken.getAsBoolean();
        });
    }

    static void roll() {
        final newGameM3.BoardCanvas board = midlet.gameCanvas;
        final int before = board.movesTaken;
        pressUntil('5', "the human's roll", () -> board.movesTaken > before);
    }

    /** A new start and game as the caveman, the tokens put on the squares, and the human's roll. */
    static newGameM3.BoardCanvas rollFrom(int playerOnePos, int playerTwoPos, int roll) {
        startAtMenu("memory");
        newGameM3.BoardCanvas board = newGame(0);
        board.playerOnePos = playerOnePos;
        board.playerTwoPos = playerTwoPos;
        fixDice(roll);
        roll();
        return board;
    }

    /** The human's win from square 97 with a roll of 3, as far as the online question. */
    static newGameM3 winGame() {
        rollFrom(97, 1, 3);
        waitFor("the win screen", () -> midlet.menuCanvas.state == 21 && current() == midlet.menuCanvas);
        key('5');
        waitFor("You won in N moves", () -> midlet.menuCanvas.state == 24);
        key('5');
        waitFor("the online question", () -> midlet.menuCanvas.state == 23);
        return midlet;
    }

    /** Pixels of colour rgb that the menu canvas paints in the given rectangle. */
    static int ink(newGameM3.MenuCanvas canvas, int rgb, int x, int y, int width, int height) {
        Image image = Image.createImage(240, 300);
        canvas.paint(image.getGraphics());
        int[] pixels = new int[width * height];
        image.getRGB(pixels, 0, width, x, y, width, height);
        int count = 0;
        for (int p : pixels) {
            if ((p & 0xffffff) == rgb) {
                count++;
            }
        }
        return count;
    }
}
