/*
 * Shows a Sprite centered on an area filled with colorBackground, and advances its frames on a
 * separate thread until a set number of frames have played, then calls SplashScreen.launchMain.
 * init supplies the sprite, the total delay and the repeat count, and begin starts the thread.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public final class SpriteAnimator extends Item implements Runnable {
    private Sprite sprite;
    /**
     * running and speed are static, so all SpriteAnimator instances share them.
     */
    private static boolean running;
    private static int speed;
    private int playedFrames;
    private long delay;

    /**
     * Must run before begin(), since run() and getSize() dereference sprite.
     */
    public final void init(Sprite sprite, long delay, int speed) {
        this.delay = delay;
        SpriteAnimator.speed = speed;
        this.sprite = sprite;
        invalidate();
    }

    public final void begin() {
        running = true;
        animated = true;
        new Thread(this).start();
    }

    public final void run() {
        while (running) {
            try {
                // Each tick sleeps delay / (speed * frames). For example, delay 3000, speed 2 and
                // 5 frames give 300 ms, so the whole run takes about delay. speed and the sequence
                // length must be nonzero.
                Thread.sleep(delay / (speed * sprite.getFrameSequenceLength()));
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
            requestRepaint();
            if (animated) {
                // With 5 frames and speed 2, each pass advances 4 frames. After the first pass
                // playedFrames is 4, below 8, so the frame resets to 0. After the second pass it
                // equals 8 and the loop stops.
                if (sprite.getFrame() < sprite.getFrameSequenceLength() - 1) {
                    sprite.nextFrame();
                    playedFrames++;
                } else if (playedFrames < speed * (sprite.getFrameSequenceLength() - 1)) {
                    sprite.setFrame(0);
                } else if (playedFrames == speed * (sprite.getFrameSequenceLength() - 1)) {
                    // animation finished, hand over to the main screen
                    running = false;
                    SplashScreen.launchMain();
                }
            }
        }
    }

    public final void paint(Graphics g, ScreenPainter painter, int width, int height, boolean focused) {
        if (sprite != null) {
            g.setColor(GameConfig.colorBackground);
            // The whole content area is filled before the sprite is centered, so earlier frames do
            // not show through.
            g.fillRect(0, 0, owner.getContentWidth(), owner.getContentHeight());
            sprite.setPosition(
                    owner.getContentWidth() / 2 - sprite.getWidth() / 2,
                    owner.getContentHeight() / 2 - sprite.getHeight() / 2);
            sprite.paint(g);
        }
    }

    public final int[] getSize(ScreenPainter painter, int width, int height) {
        if (sprite == null) {
            // Layout before init has set a sprite fails with IllegalStateException.
            throw new IllegalStateException();
        }
        return new int[]{sprite.getWidth(), sprite.getHeight()};
    }
}
