package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * One entry of a BaseForm's column. The owner offers the width; the item answers its size and
 * paints itself at 0,0 of that box.
 */
public abstract class Item {

    /**
     * Graphics.LEFT or Graphics.HCENTER for the items that read it.
     */
    public int alignment = Graphics.LEFT;
    public Screen owner;
    public boolean animated;

    public void setAlignment(int alignment) {
        this.alignment = alignment;
        invalidate();
    }

    /**
     * The item's content changed: its owner paints it again.
     */
    public void invalidate() {
        requestRepaint();
    }

    public final void requestRepaint() {
        if (owner != null) {
            owner.repaintRegion(0, 0, Screen.getScreenWidth(), owner.getContentHeight());
        }
    }

    /**
     * The height the item takes at its owner's width.
     */
    public int getHeight() {
        return getSize(UiManager.getSkin(), owner.getContentWidth(), owner.getContentHeight())[1];
    }

    public boolean isSelectable() {
        return false;
    }

    public void onFocus() {
    }

    public void onBlur() {
    }

    public void handleKey(int keyCode) {
    }

    public void onPointer(int x, int y) {
    }

    /**
     * Paints this item at x, y of g, in a box w by h.
     */
    public final void drawLabel(Graphics g, ScreenPainter skin, Screen owner, int x, int y, int w, int h, boolean focused) {
        g.translate(x, y);
        paint(g, skin, w, h, focused);
        g.translate(-x, -y);
    }

    public abstract void paint(Graphics g, ScreenPainter skin, int w, int h, boolean focused);

    /**
     * Returns {width, height} for the width and height offered.
     */
    public abstract int[] getSize(ScreenPainter skin, int width, int height);
}
