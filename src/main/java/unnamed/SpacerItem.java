package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Takes the full width it is offered and draws nothing.
 */
public final class SpacerItem extends Item {

    private int height;

    /**
     * Convenience constructor that initializes a {@code SpacerItem} of
     * pixel height.
     *
     * @param height the requested height, in pixels; negative values become 0
     */
    public SpacerItem(int height){
        setHeight(height);
    }

    // SIGNATURE: setHeight( int )
    // EFFECT: change the item height to the requested value
    // MUTATES: this.height
    private void setHeight(int height){

        // Negative heights clamp to 0.
        if (height < 0) height = 0;
        this.height = height;

	invalidate();

    }

    public final void paint(Graphics g, ScreenPainter skin, int w, int h, boolean focused){}

    /**
     * The height is fixed and the width is whatever the caller offers.
     */
    public final int[] getSize(ScreenPainter skin, int width, int height){ return new int[]{width, this.height }; }

}
