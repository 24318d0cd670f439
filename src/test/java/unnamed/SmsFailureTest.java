/*
 * Starts the MIDlet with only standin.TrackingServer, goes through entry 1's Forward key to the
 * composer and sends to a ten-digit number. The first LEFT_SOFT press is Send and the second is
 * Yes on the confirm. The status must then offer Ok, and Ok must return to the same composer with
 * Send on its left key.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SmsFailureTest {

    /**
     * Without the radio stand-in the emulated phone cannot send.
     */
    @Test
    public void failedSendShowsTheFailureStatusAndOkTheComposer() {
        MainMenu menu = Emulator.start(new String[]{"standin.TrackingServer"});
        Emulator.open(menu, 1);
        Emulator.waitFor(WizardScreen.class);
        Emulator.press(Emulator.RIGHT_SOFT);
        SmsSender composer = (SmsSender) Emulator.waitFor(SmsSender.class);
        SmsTest.type("9876543210");
        Emulator.press(Emulator.LEFT_SOFT);
        Emulator.press(Emulator.LEFT_SOFT);
        SmsTest.waitForStatus(composer);
        Emulator.press(Emulator.LEFT_SOFT);
        assertEquals(composer, Emulator.current());
        assertEquals("Send", composer.softLeft);
    }
}
