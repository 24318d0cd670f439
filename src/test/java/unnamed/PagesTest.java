/*
 * Opens each main menu entry and checks what its page shows: detail texts read from the resource
 * bundle, sub-pages stepped with Next, the topics submenu, and the About, Help and Options texts.
 * The menu is started once for the class. The @After hook returns to it after each test, so every
 * test starts from the shared menu whatever screen it ended on.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import com.drareto.ui.CSMIDlet;

import javax.microedition.lcdui.Graphics;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

public class PagesTest {

    private static MainMenu menu;

    @BeforeClass
    public static void startMidlet() {
        menu = Emulator.start();
    }

    /**
     * Every test ends back on the main menu.
     */
    @After
    public void backToTheMenu() {
        Emulator.backTo(menu);
        assertSame(menu, Emulator.current());
    }

    private static WizardScreen open(int entry) {
        Emulator.open(menu, entry);
        // Returns only once a WizardScreen is current, so callers can read the page at once.
        return (WizardScreen) Emulator.waitFor(WizardScreen.class);
    }

    /**
     * The expected texts come from keys made of prefix plus each letter from 'a' up to the first
     * character of last; "detail00" with "j" gives ten keys, detail00a to detail00j.
     */
    private static Vector details(String prefix, String last) {
        Vector texts = new Vector();
        for (char c = 'a'; c <= last.charAt(0); c++) {
            texts.addElement(CSMIDlet.resourceBundle.get(prefix + c));
        }
        return texts;
    }

    @Test
    public void detailPagesShowColouredHeadingsAndBodiesAndBackKeepsTheFocus() {
        WizardScreen page = open(0);
        assertEquals("Overview", page.title);
        assertEquals(details("detail00", "j"), Emulator.texts(page));
        TextItem heading = (TextItem) page.get(0);
        // The first item is a highlighted heading in its own colour.
        assertTrue(heading.highlighted);
        assertEquals(15927829, heading.color);
        // Not every item is text: item 2 is a spacer, which is why page 0 below has 15 items for
        // its ten texts.
        assertTrue(page.get(2) instanceof SpacerItem);
        Emulator.press(Emulator.RIGHT_SOFT);
        // Back returns with the focus still on the entry that was opened.
        assertEquals(0, menu.getSelectedIndex());

        page = open(2);
        assertEquals(GameConfig.pageTitles[2], page.title);
        assertEquals(details("detail20", "j"), Emulator.texts(page));
    }

    @Test
    public void pageZeroAfterAnotherPageShowsOnlyItsOwnItems() {
        // Visits entries 7 and 3 first to show that page 0 does not keep items from an earlier
        // page: it still has ten texts and 15 items.
        open(7);
        Emulator.press(Emulator.RIGHT_SOFT);
        open(3);
        Emulator.press(Emulator.RIGHT_SOFT);
        Emulator.focus(menu, 7);
        WizardScreen page = open(0);
        assertEquals(details("detail00", "j"), Emulator.texts(page));
        assertEquals(15, page.size());
    }

    @Test
    public void nextWalksTheSubPagesAndWrapsAfterTheLast() {
        WizardScreen page = open(1);
        assertEquals("Next", page.softLeft);
        assertEquals("Forward", page.softRight);
        String first = (String) Emulator.texts(page).elementAt(0);
        assertTrue(first.startsWith("Note one."));
        // Next shows the following sub-page; the third press returns to the first, so entry 1
        // cycles through three sub-pages of one item each.
        Emulator.press(Emulator.LEFT_SOFT);
        assertTrue(((String) Emulator.texts(page).elementAt(0)).startsWith("Note two."));
        Emulator.press(Emulator.LEFT_SOFT);
        Emulator.press(Emulator.LEFT_SOFT);
        assertEquals(1, page.size());
        assertEquals(first, Emulator.texts(page).elementAt(0));
        // The text now shown is also kept in GameConfig.lastLabel.
        assertEquals(first, GameConfig.lastLabel);
        // Forward on entry 1 opens the SMS composer; its right key leads back.
        Emulator.press(Emulator.RIGHT_SOFT);
        Emulator.waitFor(SmsSender.class);
        Emulator.press(Emulator.RIGHT_SOFT);

        page = open(3);
        // Entry 3 also pages with Next but offers Back where entry 1 offers Forward.
        assertEquals("Next", page.softLeft);
        assertEquals("Back", page.softRight);
        Emulator.press(Emulator.LEFT_SOFT);
        assertTrue(((String) Emulator.texts(page).elementAt(0)).startsWith("Tip two."));
    }

    @Test
    public void submenuOpensNumberedTopicsAndBackStepsOut() {
        // Entry 4 opens an OptionScreen of three numbered topics rather than a page.
        Emulator.open(menu, 4);
        OptionScreen submenu = (OptionScreen) Emulator.waitFor(OptionScreen.class);
        assertEquals("Topics", submenu.title);
        assertEquals(3, submenu.size());
        assertEquals(2, ((ChoiceItemView) submenu.get(1)).count);
        assertEquals("Select", submenu.softLeft);
        assertEquals("Back", submenu.softRight);

        Emulator.open(submenu, 1);
        WizardScreen page = (WizardScreen) Emulator.waitFor(WizardScreen.class);
        assertEquals("Topic two", page.title);
        // Topic two's texts run from detail41a to detail41e.
        assertEquals(details("detail41", "e"), Emulator.texts(page));
        // Back steps out one level at a time: page to submenu, submenu to menu.
        Emulator.press(Emulator.RIGHT_SOFT);
        assertSame(submenu, Emulator.current());
        Emulator.press(Emulator.RIGHT_SOFT);
        assertSame(menu, Emulator.current());
    }

    @Test
    public void aboutHelpAndOptionsShowTheirTexts() {
        assertEquals(GameConfig.aboutLabel, Emulator.texts(open(5)).elementAt(0));
        Emulator.press(Emulator.RIGHT_SOFT);

        WizardScreen help = open(6);
        // Help starts with a centred image, followed by the app name and the help text.
        assertEquals(Graphics.HCENTER, ((ImageItem) help.get(0)).alignment);
        Vector texts = new Vector();
        texts.addElement(GameConfig.appName);
        texts.addElement(GameConfig.helpLabel);
        assertEquals(texts, Emulator.texts(help));
        Emulator.press(Emulator.RIGHT_SOFT);

        assertEquals(GameConfig.optionsLabel, Emulator.texts(open(7)).elementAt(0));
    }
}
