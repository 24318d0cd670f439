/*
 * Provides a list form whose entries wrap Choice objects in ChoiceItemView items, each carrying a
 * count that defaults to -1. handleKey makes the selection wrap around at both ends, and refresh
 * activates the selected entry before the base refresh runs. MainMenu builds on this and overrides
 * refresh and onExit.
 */
package unnamed;

public class MenuScreen extends BaseForm {
    public Screen exitScreen;

    public MenuScreen() {
        setSpacing(6);
        setCommands(null, ScreenPainter.getOkLabel());
    }

    public final void addItem(Choice choice, int count) {
        ChoiceItemView item;
        (item = new ChoiceItemView(choice)).count = count;
        append(item);
    }

    public final void addItem(Choice choice) {
        addItem(choice, -1);
    }

    public void onExit() {
        if (exitScreen != null) {
            exitScreen.show();
        }
        super.onExit();
    }

    public void refresh() {
        activateItem(getSelectedIndex());
        super.refresh();
    }

    /**
     * Key 5000 on the first of several entries jumps to the last, and key 6000 on the last entry
     * jumps to the first. The flags are read before super.handleKey moves the selection, and
     * applied after it.
     */
    public final void handleKey(int key) {
        boolean wrapToFirst = false;
        boolean wrapToLast = false;

        switch (key) {
            case 5000:
                if (getSelectedIndex() == 0 && size() > 1) {
                    wrapToLast = true;
                }
                break;
            case 6000:
                if (getSelectedIndex() == size() - 1) {
                    wrapToFirst = true;
                }
                break;
        }

        super.handleKey(key);

        if (wrapToFirst) {
            setSelectedIndex(0);
        } else if (wrapToLast) {
            setSelectedIndex(size() - 1);
        }
    }

    private void activateItem(int index) {
        Item item;
        // Only ChoiceItemView entries are activated. The selection is set first, so the choice
        // sees itself as selected.
        if ((item = get(index)) instanceof ChoiceItemView) {
            ChoiceItemView choiceItem = (ChoiceItemView) item;
            setSelectedIndex(index);
            choiceItem.activate();
        }
    }
}
