package unnamed;

import static org.junit.Assert.assertEquals;

import java.io.InputStream;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The widths both fonts give and TextRenderer's wrapping by them; no emulator needed.
 */
public class BitmapFontTest {

    private static BitmapFont font;
    private static byte[] widths = new byte[224];

    @BeforeClass
    public static void loadFonts() throws Exception {
        font = new BitmapFont("EN");
        InputStream in = BitmapFontTest.class.getResourceAsStream("/EN.fnt");
        in.read(widths);
        in.close();
    }

    private static int glyph(char c) {
        return widths[c - 32];
    }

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
        assertEquals(glyph('A') + 1 + glyph(' ') + 1 + glyph('b') + 1, font.stringWidth("A b"));
    }

    @Test
    public void charsFrom0x620MeasureInTheEnglishFontWithNoGapAfterSpace() {
        assertEquals(glyph('A') + 1 + glyph(' ') + glyph('b') + 1, font.stringWidth("\u0641\u0620\u0662"));
    }

    @Test
    public void wrapBreaksAtSpacesAndNewlinesWithinTheWidth() {
        assertEquals(list(new String[]{"aaa bbb", "ccc", "dd"}), lines("aaa bbb ccc\ndd", -1, "aaa bbb"));
    }

    @Test
    public void wrapCutsAWordWiderThanTheLine() {
        assertEquals(list(new String[]{"abc", "def", "gh"}), lines("abcdefgh", -1, "abc"));
    }

    @Test
    public void wrapStopsAtTheLineCap() {
        assertEquals(list(new String[]{"aaa"}), lines("aaa bbb ccc", 1, "aaa"));
    }
}
