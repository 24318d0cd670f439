/*
 * Static methods give the bar heights, fixed colors and background, and the instance methods draw
 * the title bar and the soft-key bar. Both bars take their height from the bitmap font's line
 * height, so a font change resizes them together.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The skin: the background, the title bar and the soft-key bar, in GameConfig's colors and the
 * bitmap font.
 */
public final class ScreenPainter {

    public static String getOkLabel() {
        return "Ok";
    }

    public static int getWhiteColor() {
        return GameConfig.colorWhite;
    }

    public static int getGrayColor() {
        return 0x808080;
    }

    /**
     * Both bars are one line of text with 2 pixels above and below it.
     */
    public static int getTitleBarHeight() {
        // For example, a 12-pixel line height gives 16-pixel bars.
        return BitmapFont.getInstance().getLineHeight() + 4;
    }

    public static int getBottomBarHeight() {
        return getTitleBarHeight();
    }

    public static void drawBackground(Graphics g) {
        g.setColor(GameConfig.colorBackground);
        // The fill covers the whole screen first. The image, when set, is then drawn unscaled from
        // the top-left corner.
        g.fillRect(0, 0, Screen.getScreenWidth(), Screen.getScreenHeight());
        if (GameConfig.backgroundImage != null) {
            g.drawImage(GameConfig.backgroundImage, 0, 0, Graphics.LEFT | Graphics.TOP);
        }
    }

    public void drawCenteredTitle(Graphics g, String title, int w, int h) {
        g.setColor(GameConfig.colorTitle);
        // The bar is filled at the top of g, whatever h is passed.
        g.fillRect(0, 0, w, getTitleBarHeight());
        g.setColor(GameConfig.colorWhite);
        TextRenderer.drawTextWrapped(g, title, w / 2, 2, Graphics.HCENTER | Graphics.TOP, false);
    }

    public void drawSoftKeys(Graphics g, String left, String right, int w, int h) {
        // The bar takes the last getBottomBarHeight() rows of h.
        int top = h - getBottomBarHeight();
        g.setColor(GameConfig.colorTitle);
        g.fillRect(0, top, w, getBottomBarHeight());
        g.setColor(GameConfig.colorWhite);
        // A null label leaves that side of the bar blank.
        if (left != null) {
            TextRenderer.drawTextWrapped(g, left, 2, top + 2, Graphics.LEFT | Graphics.TOP, false);
        }
        if (right != null) {
            // The RIGHT anchor ends the text 2 pixels in from the right edge.
            TextRenderer.drawTextWrapped(g, right, w - 2, top + 2, Graphics.RIGHT | Graphics.TOP, false);
        }
    }
}
