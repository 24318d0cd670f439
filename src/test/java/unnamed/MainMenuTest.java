/*
 * Tests the main menu's rows, focus colours, focus wrap-around, the three ways to open an entry,
 * and paging, all on one menu started once for the class. All tests share the static menu. The
 * paging test changes GameConfig.pageSize and reopens the menu, then sets the size back to 20 and
 * stores the new menu in the shared field, so tests that run after it work on the menu that is
 * current.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

public class MainMenuTest {

    /**
     * Shared by every test; the paging test replaces it with the menu it reopens.
     */
    private static MainMenu menu;

    @BeforeClass
    public static void startMidlet() {
        menu = Emulator.start();
    }

    /**
     * Blocks until a WizardScreen is current and returns its title, so a check reads the page that
     * the key press or tap opened.
     */
    private static String page() {
        return Emulator.waitFor(WizardScreen.class).title;
    }

    @Test
    public void startShowsTheTitlesNumberedButTheLastThree() {
        assertEquals("Sample Guide", menu.title);
        assertEquals(8, menu.size());
        for (int i = 0; i < 8; i++) {
            ChoiceItemView row = (ChoiceItemView) menu.get(i);
            assertEquals(GameConfig.pageTitles[i], row.getText());
            // Only the first five rows carry a number, counting from 1; the last three carry -1,
            // e.g. row 4 shows 5 and row 5 shows -1.
            assertEquals(i < 5 ? i + 1 : -1, row.count);
        }
        assertEquals("Select", menu.softLeft);
        assertEquals("Exit", menu.softRight);
    }

    /**
     * The colour at a row's right end, where no text reaches.
     */
    private static int rowColour(int row) {
        Image image = Image.createImage(Screen.getScreenWidth(), Screen.getScreenHeight());
        menu.paint(image.getGraphics());
        // Rows start 4 px down and each row adds its height plus a 6 px gap; with row 0 at 20 px
        // high, row 1 starts at 4 + 20 + 6 = 30.
        int y = 4;
        for (int i = 0; i < row; i++) {
            y += menu.get(i).getHeight() + 6;
        }
        int[] rgb = new int[1];
        // Samples one pixel at x = content width, halfway down the row.
        image.getRGB(rgb, 0, 1, menu.getContentWidth(), y + menu.get(row).getHeight() / 2, 1, 1);
        // Drops the alpha byte so the value compares with the 24-bit colour constants.
        return rgb[0] & 0xFFFFFF;
    }

    @Test
    public void theFocusedRowIsFilledPurpleAndTheOthersInThePanelColour() {
        Emulator.focus(menu, 0);
        assertEquals(GameConfig.colorPurple, rowColour(0));
        assertEquals(GameConfig.colorPanel, rowColour(1));
    }

    @Test
    public void focusWrapsAtBothEnds() {
        Emulator.focus(menu, 0);
        // UP from row 0 wraps to the last row, 7, and DOWN from 7 wraps back to 0.
        Emulator.press(Emulator.UP);
        assertEquals(7, menu.getSelectedIndex());
        Emulator.press(Emulator.DOWN);
        assertEquals(0, menu.getSelectedIndex());
        Emulator.press(Emulator.DOWN);
        assertEquals(1, menu.getSelectedIndex());
    }

    @Test
    public void leftSoftKeySelectKeyAndTapOpenTheEntry() {
        Emulator.open(menu, 5);
        assertEquals("About", page());
        Emulator.press(Emulator.RIGHT_SOFT);
        assertSame(menu, Emulator.current());

        // Back leaves the focus on entry 5, so one DOWN reaches Help at 6.
        Emulator.press(Emulator.DOWN);
        Emulator.press(Emulator.SELECT);
        assertEquals("Help", page());
        Emulator.press(Emulator.RIGHT_SOFT);

        Emulator.focus(menu, 0);
        // A tap 10 px below the title bar lands on the first row, Overview.
        Emulator.tap(20, ScreenPainter.getTitleBarHeight() + 10);
        assertEquals("Overview", page());
        Emulator.press(Emulator.RIGHT_SOFT);
    }

    @Test
    public void pagesEndWithNextAndStartWithPreviousMovingByPageSize() {
        GameConfig.pageSize = 3;
        MainMenu.open();
        MainMenu first = (MainMenu) Emulator.current();
        // With a page size of 3, the first page holds three titles plus a Next row.
        assertEquals(4, first.size());
        assertEquals(MainMenu.nextLabel, ((ChoiceItemView) first.get(3)).getText());

        Emulator.focus(first, 0);
        // UP from row 0 wraps to the Next row, and selecting it moves the offset by the page size.
        Emulator.press(Emulator.UP);
        Emulator.press(Emulator.SELECT);
        MainMenu second = (MainMenu) Emulator.current();
        assertEquals(3, GameConfig.pageOffset);
        // The second page holds Previous, three titles and Next; its first title keeps the running
        // number 4.
        assertEquals(5, second.size());
        assertEquals(MainMenu.prevLabel, ((ChoiceItemView) second.get(0)).getText());
        assertEquals(GameConfig.pageTitles[3], ((ChoiceItemView) second.get(1)).getText());
        assertEquals(4, ((ChoiceItemView) second.get(1)).count);

        Emulator.focus(second, 0);
        Emulator.press(Emulator.SELECT);
        assertEquals(0, GameConfig.pageOffset);

        // Sets the default size back and reopens, so later tests see the full menu.
        GameConfig.pageSize = 20;
        MainMenu.open();
        menu = (MainMenu) Emulator.current();
    }
}
