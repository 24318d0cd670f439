/*
 * Drives the SMS composer reached through entry 1's Forward key: digit entry, the short-number
 * alert, the confirm, and a send recorded in SmsRadio.sent. The menu is started once. Before each
 * test, @Before returns to it, reopens entry 1 and the composer, and keeps the page in a field for
 * the send test. The helpers type and waitForStatus are also called by SmsFailureTest.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import javax.wireless.messaging.TextMessage;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.SmsRadio;

public class SmsTest {

    private static MainMenu menu;
    private static WizardScreen page;

    @BeforeClass
    public static void startMidlet() {
        menu = Emulator.start();
    }

    /**
     * Every test starts on entry 1's first page and opens the composer with "Forward".
     */
    @Before
    public void openComposer() {
        Emulator.backTo(menu);
        Emulator.open(menu, 1);
        page = (WizardScreen) Emulator.waitFor(WizardScreen.class);
        Emulator.press(Emulator.RIGHT_SOFT);
        Emulator.waitFor(SmsSender.class);
    }

    static void type(String digits) {
        for (int i = 0; i < digits.length(); i++) {
            // Each character is pressed as its own key code.
            Emulator.press(digits.charAt(i));
        }
    }

    /**
     * Waits up to 5 s for the sending thread to show the status with its "Ok".
     */
    static void waitForStatus(SmsSender sender) {
        // Polls at most 100 times, 50 ms apart, and stops early once the left key reads "Ok"; a
        // timeout is not an error here, so the caller's next assertion has to catch it.
        for (int i = 0; i < 100 && !"Ok".equals(sender.softLeft); i++) {
            Emulator.sleep(50);
        }
    }

    static SmsSender composer() {
        return (SmsSender) Emulator.current();
    }

    static String number() {
        // Item 0 of the composer is the "To:" label and item 1 the number field.
        return ((NumberInput) composer().get(1)).getText();
    }

    @Test
    public void composerTakesDigitsOnlyAndBackReturnsToTheMenu() {
        assertEquals(GameConfig.appName, composer().title);
        assertEquals("To:", Emulator.texts(composer()).elementAt(0));
        assertEquals("Send", composer().softLeft);
        assertEquals("Back", composer().softRight);
        type("12");
        Emulator.press('#');
        Emulator.press(Emulator.UP);
        Emulator.press(Emulator.DOWN);
        Emulator.press(Emulator.CLEAR);
        type("345678901234567");
        // '#', UP and DOWN add nothing and CLEAR removes the '2'; of the fifteen digits typed
        // after that, only the first twelve fit, so the field stops at thirteen digits.
        assertEquals("1345678901234", number());
        Emulator.press(Emulator.RIGHT_SOFT);
        assertSame(menu, Emulator.current());
    }

    @Test
    public void shortNumberAlertsAndOkShowsTheComposerEmptied() {
        // Nine digits count as too short: an alert with Ok and no right key appears, and Ok
        // returns to an emptied number field.
        type("123456789");
        Emulator.press(Emulator.LEFT_SOFT);
        assertEquals("Ok", composer().softLeft);
        assertEquals(null, composer().softRight);
        Emulator.press(Emulator.LEFT_SOFT);
        assertEquals("Send", composer().softLeft);
        assertEquals("", number());
    }

    @Test
    public void noOnTheConfirmReturnsToTheComposer() {
        // Counts the sent messages first, so the check holds whatever earlier tests sent.
        int sent = SmsRadio.sent.size();
        type("9876543210");
        Emulator.press(Emulator.LEFT_SOFT);
        assertEquals("Yes", composer().softLeft);
        assertEquals("No", composer().softRight);
        Emulator.press(Emulator.RIGHT_SOFT);
        assertEquals("Send", composer().softLeft);
        assertEquals(sent, SmsRadio.sent.size());
    }

    @Test
    public void yesSendsThePageTextToTheNumberAndOkResumesThePage() {
        type("9876543210");
        Emulator.press(Emulator.LEFT_SOFT);
        Emulator.press(Emulator.LEFT_SOFT);
        waitForStatus(composer());
        TextMessage message = (TextMessage) SmsRadio.sent.lastElement();
        assertEquals("sms://9876543210", message.getAddress());
        assertEquals(Emulator.texts(page).elementAt(0), message.getPayloadText());
        Emulator.press(Emulator.LEFT_SOFT);
        // Ok after the send returns to the page that was forwarded, not to the menu.
        assertSame(page, Emulator.current());
        assertEquals("Forward", page.softRight);
    }
}
