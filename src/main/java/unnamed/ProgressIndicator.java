/*
 * While active, each paint draws a 90-degree wedge at the current angle, turns it 30 degrees and
 * asks the owner for another paint, so a full turn takes 12 paints. After setActive(false), paint
 * draws nothing and the cycle stops.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Busy sign: while active a quarter circle turns, one step each paint; otherwise nothing shows.
 */
public final class ProgressIndicator extends Item {

    private boolean active;
    private int angle;

    public final void setActive(boolean active) {
        this.active = active;
        invalidate();
    }

    public final void paint(Graphics g, ScreenPainter skin, int w, int h, boolean focused) {
        if (active) {
            int size = h - 4;
            g.setColor(GameConfig.colorTitle);
            g.fillArc(w / 2 - size / 2, 2, size, size, angle, 90);
            // The modulo keeps angle within 0 to 330.
            angle = (angle + 30) % 360;
            requestRepaint();
        }
    }

    public final int[] getSize(ScreenPainter skin, int width, int height) {
        return new int[]{width, 2 * BitmapFont.getInstance().getLineHeight()};
    }
}
