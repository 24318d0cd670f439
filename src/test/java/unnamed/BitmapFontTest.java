/*
 * Builds the English BitmapFont directly and reads the first 224 bytes of /EN.fnt as the widths of
 * characters from 32 up, so expected widths come from that file's bytes. The wrapping tests set
 * the line width to a sample string's measured width, so the expected lines hold whatever the
 * glyph sizes are. The anchor test records the drawn rows through its own Graphics.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The widths both fonts give and TextRenderer's wrapping by them; no emulator needed.
 */
public class BitmapFontTest {

    private static BitmapFont font;
    /**
     * 224 entries cover characters 32 to 255.
     */
    private static byte[] widths = new byte[224];

    @BeforeClass
    public static void loadFonts() throws Exception {
        font = new BitmapFont("EN");
        InputStream in = BitmapFontTest.class.getResourceAsStream("/EN.fnt");
        in.read(widths);
        in.close();
    }

    private static int glyph(char c) {
        // Index c - 32, so only characters 32 to 255 can be looked up here.
        return widths[c - 32];
    }

    /**
     * cap is the most lines to keep; the tests pass -1 where they expect every line back.
     */
    private static Vector lines(String text, int cap, String widthOf) {
        return TextRenderer.wrapText(text, cap, font, font.stringWidth(widthOf), false);
    }

    private static Vector list(String[] items) {
        Vector v = new Vector();
        for (int i = 0; i < items.length; i++) {
            v.addElement(items[i]);
        }
        return v;
    }

    @Test
    public void primaryFontGivesGlyphWidthPlusOneForEveryChar() {
        // Each character adds its glyph width plus a 1-pixel gap: "A b" is three glyphs and three
        // gaps.
        assertEquals(glyph('A') + 1 + glyph(' ') + 1 + glyph('b') + 1, font.stringWidth("A b"));
    }

    @Test
    public void charsFrom0x620MeasureInTheEnglishFontWithNoGapAfterSpace() {
        // The expected sum measures the three characters as A, space and b, without the gap after
        // the space.
        assertEquals(glyph('A') + 1 + glyph(' ') + glyph('b') + 1, font.stringWidth("\u0641\u0620\u0662"));
    }

    /**
     * The first and the last row that text drawn at y 100 with the anchor inks.
     */
    private static int[] inkedRows(int anchor) {
        // Starting at the extremes lets the first drawLine set both bounds.
        final int[] rows = {Integer.MAX_VALUE, Integer.MIN_VALUE};
        // The Graphics records only the y1 of each drawLine. It reports color 0 and a clip from x
        // 0 to 1000 wide.
        Graphics g = new Graphics() {
            public void drawLine(int x1, int y1, int x2, int y2) {
                rows[0] = Math.min(rows[0], y1);
                rows[1] = Math.max(rows[1], y1);
            }

            public int getColor() {
                return 0;
            }

            public int getClipX() {
                return 0;
            }

            public int getClipWidth() {
                return 1000;
            }
        };
        font.drawAligned(g, "Ab", 100, 100, 0, anchor, false);
        return rows;
    }

    @Test
    public void everyBottomAnchorDrawsTheTextAboveY() {
        int[] rows = inkedRows(Graphics.LEFT | Graphics.BOTTOM);
        // With a bottom anchor, the last inked row must lie above y 100.
        assertTrue(rows[1] < 100);
        // A change of horizontal anchor must not change which rows are inked.
        assertArrayEquals(rows, inkedRows(Graphics.HCENTER | Graphics.BOTTOM));
    }

    @Test
    public void wrapBreaksAtSpacesAndNewlinesWithinTheWidth() {
        // The width of "aaa bbb" holds that pair but not "ccc" as well, and the newline forces a
        // break before "dd".
        assertEquals(list(new String[]{"aaa bbb", "ccc", "dd"}), lines("aaa bbb ccc\ndd", -1, "aaa bbb"));
    }

    @Test
    public void wrapCutsAWordWiderThanTheLine() {
        // A word wider than the line is cut into pieces that each fit the width of "abc".
        assertEquals(list(new String[]{"abc", "def", "gh"}), lines("abcdefgh", -1, "abc"));
    }

    @Test
    public void wrapStopsAtTheLineCap() {
        // A cap of 1 keeps only the first line of the three.
        assertEquals(list(new String[]{"aaa"}), lines("aaa bbb ccc", 1, "aaa"));
    }
}
