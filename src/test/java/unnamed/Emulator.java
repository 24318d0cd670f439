package unnamed;

import java.util.Vector;

import com.drareto.ui.CSMIDlet;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the real MIDlet in MicroEmulator's Headless with the JAD's properties and presses the
 * device's keys on MainCanvas. Each test class runs in a JVM of its own.
 */
public final class Emulator {

    public static final int LEFT_SOFT = -6, RIGHT_SOFT = -7, SELECT = -5, UP = -1, DOWN = -2, CLEAR = -8;

    /**
     * Starts the MIDlet with the stand-ins named and waits for the main menu.
     */
    public static MainMenu start(String[] standIns) {
        Vector args = new Vector();
        String[] fixed = {"--rms", "memory", "--appclassloader", "system", "--propertiesjad", "target/CSMIDlet.jad"};
        for (int i = 0; i < fixed.length; i++) {
            args.addElement(fixed[i]);
        }
        for (int i = 0; i < standIns.length; i++) {
            args.addElement("--impl");
            args.addElement(standIns[i]);
        }
        args.addElement("com.drareto.ui.CSMIDlet");
        String[] array = new String[args.size()];
        args.copyInto(array);
        Headless.main(array);
        return (MainMenu) waitFor(MainMenu.class);
    }

    public static MainMenu start() {
        return start(new String[]{"standin.TrackingServer", "standin.SmsRadio"});
    }

    public static Screen current() {
        return UiManager.getCurrentScreen();
    }

    /**
     * Waits up to 10 s for a current screen of that class.
     */
    public static Screen waitFor(Class screenClass) {
        for (int i = 0; i < 200; i++) {
            if (screenClass.isInstance(current())) {
                return current();
            }
            sleep(50);
        }
        throw new AssertionError("no " + screenClass.getName() + " shown; current: " + current());
    }

    private static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess(CSMIDlet.midlet).getDisplayAccess();
    }

    /**
     * Presses a key the way the device does, and waits until MainCanvas has handled it. The display
     * is taken once, as a key that ends the MIDlet takes its context away.
     */
    public static void press(int keyCode) {
        DisplayAccess display = display();
        display.keyPressed(keyCode);
        display.keyReleased(keyCode);
        handled(display);
    }

    /**
     * Waits until the display's event thread has handled what is queued before.
     */
    private static void handled(DisplayAccess display) {
        final Object done = new Object();
        synchronized (done) {
            display.getDisplay().callSerially(new Runnable() {
                public void run() {
                    synchronized (done) {
                        done.notify();
                    }
                }
            });
            try {
                done.wait(5000);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Moves a menu's focus down to index.
     */
    public static void focus(BaseForm menu, int index) {
        for (int i = 0; i < menu.size() && menu.getSelectedIndex() != index; i++) {
            press(DOWN);
        }
    }

    /**
     * Presses the right soft key until the screen shows, at most three times.
     */
    public static void backTo(Screen screen) {
        for (int i = 0; i < 3 && current() != screen; i++) {
            press(RIGHT_SOFT);
        }
    }

    public static void open(BaseForm menu, int index) {
        focus(menu, index);
        press(LEFT_SOFT);
    }

    public static void tap(int x, int y) {
        DisplayAccess display = display();
        display.pointerPressed(x, y);
        handled(display);
    }

    /**
     * The texts of a form's TextItems, in order.
     */
    public static Vector texts(BaseForm form) {
        Vector texts = new Vector();
        for (int i = 0; i < form.size(); i++) {
            if (form.get(i) instanceof TextItem) {
                texts.addElement(((TextItem) form.get(i)).text);
            }
        }
        return texts;
    }

    public static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
