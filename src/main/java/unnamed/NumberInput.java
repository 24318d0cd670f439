package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Phone-number field: the digit keys type digits up to maxLength, the clear key (-8) removes the
 * last one. While active it shows a cursor after the text.
 */
public final class NumberInput extends Item {

    private String text = "";
    private int maxLength;
    private boolean active;

    public final void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public final void activate() {
        active = true;
        invalidate();
    }

    public final void setText(String text) {
        this.text = text;
        invalidate();
    }

    public final String getText() {
        return text;
    }

    /**
     * Digits are the only input the field takes, so the mode the caller gives changes nothing.
     */
    public final void setInputMode(int inputMode) {
    }

    public final void keyPressed(int keyCode) {
        if (keyCode >= '0' && keyCode <= '9' && text.length() < maxLength) {
            setText(text + (char) keyCode);
        } else if (keyCode == -8 && text.length() > 0) {
            setText(text.substring(0, text.length() - 1));
        }
    }

    public final void paint(Graphics g, ScreenPainter skin, int w, int h, boolean focused) {
        g.setColor(GameConfig.colorText);
        g.drawRect(0, 0, w - 1, h - 1);
        TextRenderer.drawTextPlain(g, text, 3, 2, Graphics.LEFT | Graphics.TOP);
        if (active) {
            int x = 3 + BitmapFont.getInstance().stringWidth(text);
            g.drawLine(x, 2, x, h - 3);
        }
    }

    public final int[] getSize(ScreenPainter skin, int width, int height) {
        return new int[]{width, BitmapFont.getInstance().getLineHeight() + 4};
    }
}
