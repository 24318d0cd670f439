/*
 * Draws a string as wrapped lines using TextRenderer and the shared BitmapFont, and reports its
 * size for layout. The wrapped lines are cached along with the width they were made for, and are
 * rebuilt when the width changes or invalidate clears them. Both getSize and paint fill that cache
 * and set contentHeight, which getHeight returns once lines exist. getSize wraps at width minus 12
 * but records width, so a later paint at the same width reuses those narrower lines.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class TextItem extends Item {
    public String text;
    private String[] lines;
    private int wrapWidth;
    private int contentHeight;
    public int color = -1;
    public boolean highlighted;
    public boolean fallbackOnly;

    public TextItem() {
    }

    public TextItem(String text) {
        setText(text);
    }

    public final void invalidate() {
        lines = null;
        // invalidate also clears highlighted, and setText calls invalidate, so callers must set
        // highlighted after setting the text.
        highlighted = false;
        super.invalidate();
    }

    public final void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    public final synchronized void setText(String text) {
        this.text = text;
        invalidate();
    }

    private int resolveColor(ScreenPainter painter) {
        // Only a negative value, such as the default -1, falls back to the painter's gray, so 0
        // draws in black.
        if (color >= 0) {
            return color;
        }
        return ScreenPainter.getGrayColor();
    }

    public final synchronized void paint(Graphics g, ScreenPainter painter, int width, int height, boolean focused) {
        if (text != null) {
            g.setColor(resolveColor(painter));
            int lineHeight = BitmapFont.getInstance().getLineHeight();
            int halfLineHeight = lineHeight / 2;
            int cursorY = 0;
            int alignment = super.alignment;
            // Any alignment other than LEFT or HCENTER anchors on the right edge at x = width.
            int anchor = alignment | Graphics.TOP;
            int textX;
            if (alignment == Graphics.LEFT) {
                textX = 0;
            } else if (alignment == Graphics.HCENTER) {
                textX = width / 2;
            } else {
                textX = width;
            }

            if (lines == null || wrapWidth != width) {
                lines = wrapText(BitmapFont.getInstance(), text, width);
                wrapWidth = width;
            }

            int clipY;
            int bottomY = (clipY = g.getClipY()) + g.getClipHeight();

            // Each text line advances by one line height and each null entry by half of one. For
            // example, lines "a", null, "b" with height 12 are drawn at y 0 and 18, for a total
            // height of 30.
            for (int i = 0; i < lines.length; i++) {
                // a null entry stands for a paragraph break
                if (lines[i] == null) {
                    cursorY += halfLineHeight;
                } else {
                    // Lines outside the clip's vertical range are not drawn but still advance
                    // cursorY, so the lines below keep their positions.
                    if (cursorY + lineHeight >= clipY && cursorY <= bottomY) {
                        if (fallbackOnly) {
                            TextRenderer.drawText(g, lines[i], textX, cursorY, anchor, highlighted);
                        } else {
                            TextRenderer.drawTextWrapped(g, lines[i], textX, cursorY, anchor, highlighted);
                        }
                    }
                    cursorY += lineHeight;
                }
            }
            // Painting refreshes contentHeight, so getHeight reflects the lines actually laid out
            // at this width.
            contentHeight = cursorY;
        }
    }

    public final int[] getSize(ScreenPainter painter, int width, int height) {
        int maxWidth = 0;
        contentHeight = 0;

        if (text != null) {
            if (lines == null || wrapWidth != width) {
                int padding = 12;
                lines = wrapText(BitmapFont.getInstance(), text, width - padding);
                wrapWidth = width;
            }

            int lineHeight = BitmapFont.getInstance().getLineHeight();
            int halfLineHeight = lineHeight / 2;

            for (int i = 0; i < lines.length; i++) {
                if (lines[i] == null) {
                    contentHeight += halfLineHeight;
                } else {
                    int lineWidth;
                    // The reported width is the widest non-null line measured in the bitmap font.
                    if ((lineWidth = BitmapFont.getInstance().stringWidth(lines[i])) > maxWidth) {
                        maxWidth = lineWidth;
                    }
                    contentHeight += lineHeight;
                }
            }
        }

        return new int[]{maxWidth, contentHeight};
    }

    public final int getHeight() {
        // Before any wrap has happened, the height comes from Item.
        if (lines == null) {
            return super.getHeight();
        }
        return contentHeight;
    }

    private String[] wrapText(BitmapFont font, String text, int width) {
        String[] result = null;
        Vector vector;
        // The result stays null when text is null or TextRenderer returns null. The current
        // highlighted flag is passed along to the wrapping call.
        if (text != null && (vector = TextRenderer.wrapText(text, -1, font, width, highlighted)) != null) {
            result = new String[vector.size()];
            vector.copyInto(result);
        }
        return result;
    }
}
