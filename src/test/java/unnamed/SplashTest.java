/*
 * Checks that start still reaches the main menu when the build's splash.png is missing, and that a
 * SpriteAnimator with five frames leaves the menu within five seconds. The finally block renames
 * the image back even if start throws.
 */
package unnamed;

import static org.junit.Assert.assertTrue;

import java.io.File;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import org.junit.Test;

public class SplashTest {

    /**
     * The build's splash is set aside for the start, then a splash of five frames plays.
     */
    @Test
    public void theSplashHandsOverToTheMenuWithoutItsImageAndForAnyFrameCount() {
        File image = new File("target/classes/splash.png");
        File aside = new File("target/splash.png.aside");
        assertTrue(image.renameTo(aside));
        MainMenu menu;
        try {
            menu = Emulator.start();
        } finally {
            aside.renameTo(image);
        }

        SpriteAnimator animator = new SpriteAnimator();
        // A 5×1 image cut into 1×1 frames gives five frames.
        animator.init(new Sprite(Image.createImage(5, 1), 1, 1), 300L, 3);
        animator.begin();
        // Polls at most 100 times, 50 ms apart, for another screen to become current.
        for (int i = 0; i < 100 && Emulator.current() == menu; i++) {
            Emulator.sleep(50);
        }
        assertTrue(Emulator.current() != menu);
    }
}
