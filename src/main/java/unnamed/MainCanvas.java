package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The one Canvas. It paints the current Screen between the title bar and the soft-key bar and
 * hands it the keys as 1000 (left soft), 2000 (right soft), 3000 (fire), 5000 (up) and 6000
 * (down); other keys go on as the device gives them.
 */
public final class MainCanvas extends Canvas {

    private Screen controller;
    private String title;
    private String softLeft, softRight;

    public MainCanvas(Screen screen) {
        controller = screen;
    }

    public static boolean isTitleAllowed() {
        return true;
    }

    /**
     * The device has no soft-key labels of its own, so the screens draw theirs.
     */
    public static boolean isPlainDevice() {
        return true;
    }

    /**
     * The bars show the controller's own title and soft keys from now on.
     */
    public void setController(Screen screen) {
        controller = screen;
        setTitle(screen.title);
        setSoftKeys(screen.softLeft, screen.softRight);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSoftKeys(String left, String right) {
        softLeft = left;
        softRight = right;
    }

    protected void paint(Graphics g) {
        Screen screen = controller;
        int top = screen.shouldShowTitle() ? ScreenPainter.getTitleBarHeight() : 0;
        int clipX = g.getClipX(), clipY = g.getClipY(), clipW = g.getClipWidth(), clipH = g.getClipHeight();

        Screen.paintChrome(g);
        g.translate(0, top);
        g.clipRect(0, 0, getWidth(), screen.getContentHeight());
        screen.paint(g);
        g.translate(0, -top);
        g.setClip(clipX, clipY, clipW, clipH);

        if (screen.shouldShowTitle()) {
            Screen.drawText(g, title, getWidth(), getHeight());
        }
        if (screen.shouldShowCommands()) {
            Screen.drawSoftKeys(g, softLeft, false, softRight, false, getWidth(), getHeight());
        }
    }

    protected void keyPressed(int keyCode) {
        switch (keyCode) {
            case -6:
                keyCode = 1000;
                break;
            case -7:
                keyCode = 2000;
                break;
            case -5:
                keyCode = 3000;
                break;
            case -1:
                keyCode = 5000;
                break;
            case -2:
                keyCode = 6000;
                break;
        }
        controller.onKeyDown(keyCode);
    }

    /**
     * y goes on relative to the content area.
     */
    protected void pointerPressed(int x, int y) {
        if (controller.shouldShowTitle()) {
            y -= ScreenPainter.getTitleBarHeight();
        }
        controller.onPointerPressed(x, y);
    }
}
