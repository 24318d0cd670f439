package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Screen of items in one column. In mode 2 (a menu) up and down move the selection; in any other
 * mode they scroll the column. The left soft key runs handleOk, the right one handleBack.
 */
public class BaseForm extends Screen {

    /**
     * A full screen form lays its items out from the screen's edges, without a margin.
     */
    public boolean fullScreen;
    private final Vector items = new Vector();
    private int selectedIndex;
    private int mode;
    private int spacing;
    private int scrollY;

    public final synchronized void append(Item item) {
        item.owner = this;
        items.addElement(item);
        repaintContent();
    }

    public final synchronized void clear() {
        items.removeAllElements();
        selectedIndex = 0;
        scrollY = 0;
    }

    public final Item get(int index) {
        return (Item) items.elementAt(index);
    }

    public final int size() {
        return items.size();
    }

    public final int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Out-of-range indexes are ignored. The new selection is scrolled into view.
     */
    public final void setSelectedIndex(int index) {
        if (index < 0 || index >= size() || index == selectedIndex) {
            return;
        }
        if (selectedIndex < size()) {
            get(selectedIndex).onBlur();
        }
        selectedIndex = index;
        get(index).onFocus();

        int top = getItemTop(index);
        if (top < scrollY) {
            scrollTo(top);
        } else {
            scrollTo(Math.max(scrollY, top + get(index).getHeight() - getContentHeight()));
        }
    }

    public final void setMode(int mode) {
        this.mode = mode;
    }

    public final void setSpacing(int spacing) {
        this.spacing = spacing;
    }

    public int getContentWidth() {
        return super.getContentWidth() - 2 * getMargin();
    }

    private int getMargin() {
        return fullScreen ? 0 : 4;
    }

    private int getItemTop(int index) {
        int y = getMargin();
        for (int i = 0; i < index; i++) {
            y += get(i).getHeight() + spacing;
        }
        return y;
    }

    /**
     * Keeps the column's end from rising above the content area's bottom.
     */
    private void scrollTo(int y) {
        scrollY = Math.max(0, Math.min(y, getItemTop(size()) + getMargin() - getContentHeight()));
        repaintContent();
    }

    public void onKeyDown(int keyCode) {
        switch (keyCode) {
            case 1000:
                handleOk();
                break;
            case 2000:
                handleBack();
                break;
            default:
                handleKey(keyCode);
        }
    }

    public void handleKey(int keyCode) {
        switch (keyCode) {
            case 5000:
                if (mode == 2) {
                    setSelectedIndex(selectedIndex - 1);
                } else {
                    scrollTo(scrollY - BitmapFont.getInstance().getLineHeight());
                }
                break;
            case 6000:
                if (mode == 2) {
                    setSelectedIndex(selectedIndex + 1);
                } else {
                    scrollTo(scrollY + BitmapFont.getInstance().getLineHeight());
                }
                break;
            default:
                if (selectedIndex < size()) {
                    get(selectedIndex).handleKey(keyCode);
                }
        }
    }

    /**
     * Selects the item under the pointer and hands it the press in its own coordinates.
     */
    public void onPointerPressed(int x, int y) {
        int top = getItemTop(0) - scrollY;
        for (int i = 0; i < size(); i++) {
            int h = get(i).getHeight();
            if (y >= top && y < top + h) {
                setSelectedIndex(i);
                get(i).onPointer(x - getMargin(), y - top);
                return;
            }
            top += h + spacing;
        }
    }

    public void handleOk() {
        refresh();
    }

    public void handleBack() {
        onExit();
    }

    public void onExit() {
        onLeave();
    }

    /**
     * The select action; a plain form only paints again.
     */
    public void refresh() {
        repaintContent();
    }

    private void repaintContent() {
        repaintRegion(0, 0, getScreenWidth(), getContentHeight());
    }

    public synchronized void paint(Graphics g) {
        int y = getItemTop(0) - scrollY;
        for (int i = 0; i < size(); i++) {
            Item item = get(i);
            int h = item.getHeight();
            item.drawLabel(g, UiManager.getSkin(), this, getMargin(), y, getContentWidth(), h, i == selectedIndex && item.isSelectable());
            y += h + spacing;
        }
    }
}
