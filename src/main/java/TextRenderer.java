import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Draws every line of text in the game with a MIDP Font, in the colour the caller has set. Each
 * line is laid out around a centre x. The project holds no font image, so load() picks the font.
 */
public class TextRenderer {

    /**
     * HCENTER | VCENTER: drawTextAligned centres the line on (x, y), so a menu label at y = 110
     * sits in the middle of its 20 px button drawn from y = 100.
     */
    static int anchor = Graphics.HCENTER | Graphics.VCENTER;
    static Font font;

    static void load() {
        font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    }

    /**
     * Draws the line with its top at y. size is the line's height in the callers, always 20; the
     * one small font fits it.
     */
    static void drawText(Graphics g, String text, int x, int y, int size) {
        drawTextAligned(g, text, x, y, size, 0, Graphics.HCENTER | Graphics.TOP);
    }

    /**
     * MIDP's drawString takes no VCENTER, so a vertically centred line is moved up by half the
     * font's height and drawn from its top. offset moves the line right by that many pixels.
     */
    static void drawTextAligned(Graphics g, String text, int x, int y, int size, int offset, int anchor) {
        g.setFont(font);
        if ((anchor & Graphics.VCENTER) != 0) {
            y -= font.getHeight() / 2;
            anchor = (anchor & ~Graphics.VCENTER) | Graphics.TOP;
        }
        g.drawString(text, x + offset, y, anchor);
    }
}
