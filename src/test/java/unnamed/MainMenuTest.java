package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

public class MainMenuTest {

    private static MainMenu menu;

    @BeforeClass
    public static void startMidlet() {
        menu = Emulator.start();
    }

    @Test
    public void startShowsTheTitlesNumberedButTheLastThree() {
        assertEquals("Sample Guide", menu.title);
        assertEquals(8, menu.size());
        for (int i = 0; i < 8; i++) {
            ChoiceItemView row = (ChoiceItemView) menu.get(i);
            assertEquals(GameConfig.pageTitles[i], row.getText());
            assertEquals(i < 5 ? i + 1 : -1, row.count);
        }
        assertEquals("Select", menu.softLeft);
        assertEquals("Exit", menu.softRight);
    }
}
