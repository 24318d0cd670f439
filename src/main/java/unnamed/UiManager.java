/*
 * Static holder for the Display, the shared ScreenPainter and the current Screen. init must be
 * called with the MIDlet first, because setScreen and getDisplay throw IllegalStateException until
 * it has run. setScreen calls onHide on the outgoing screen, records the new one, shows its canvas
 * and re-enters full screen.
 */
package unnamed;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

public final class UiManager {

    private static ScreenPainter skin = new ScreenPainter();  // singleton
    private static Display display;           // the main screen
    private static Screen currentScreen;

    public static void init( MIDlet midlet ){
	if (midlet == null) throw new IllegalArgumentException();
        display = Display.getDisplay( midlet );
    }

    public static ScreenPainter getSkin(){ return skin; }

    public static void setScreen(Screen screen, Displayable displayable){

	if (display == null)
	 throw new IllegalStateException("Must first call UIManager.init");

        if (displayable == null)
            throw new IllegalArgumentException();

        // Locks on the display so that hiding the old screen and swapping in the new one happen
        // together.
        synchronized (display) {

            if (currentScreen != null) {
                try {
                      // Any error from onHide is swallowed, so switching screens still completes.
                      currentScreen.onHide();
		            } catch (Throwable t) {
		            }

	         }

		currentScreen = screen;

        // Avoids calling setCurrent again when every screen shares the same canvas.
        if (display.getCurrent() != displayable){

		   display.setCurrent(displayable);

	}

    // Full-screen mode is reapplied on every switch, including when the displayable did not
    // change.
    Screen.enterFullScreen();

    }

    }

	public static Screen getCurrentScreen() { return currentScreen; }

    public static Display getDisplay(){

	if (display == null)
         throw new IllegalStateException("Must first call UIManager.init");

     return display;

    }

}
