/*
 * Builds the paged main menu as a list of choices taken from GameConfig.pageTitles. A chosen entry
 * opens one of several views: a text page, a logo preview, an about or options page, all drawn
 * into one shared WizardScreen, or a submenu. Paging works by changing GameConfig.pageOffset and
 * selectedIndex and then building a new MainMenu, whose constructor adds the entries and calls
 * show(). Numbered text pages take their body from GameConfig.pageTexts, read after a
 * LanguageLoader call. The fixed pages at overall indices 0 and 2, and the submenu pages under
 * index 4, are built from resource bundle keys instead.
 */
package unnamed;

import com.drareto.ui.CSMIDlet;

import javax.microedition.lcdui.Graphics;

public final class MainMenu extends MenuScreen {
    public static OptionScreen subMenu;
    public WizardScreen screen;
    public ImageItem logo;
    public static String prevLabel = "\u063c\u063c\u063c \u0650\u0672\u0665\u0676\u0669\u066f\u0675\u0673";
    public static String nextLabel = "\u064e\u0665\u0678\u0674 \u063e\u063e\u063e";
    public static boolean paged = false;

    public MainMenu() {
        setMode(2);
        setPaged(true);
        setTitle(GameConfig.appName);

        // This field is static, so the submenu belongs to the most recently built
        // MainMenu.
        subMenu = new OptionScreen() {
            public final void refresh() {
                showSubItem();
            }
        };

        screen = new WizardScreen();

        // The previous-page entry is added first, and only when pageOffset is above 0. On later
        // pages this shifts every title down one list position.
        if (hasPrevPage()) {
            addItem(new Choice() {
                public final String getText() {
                    return prevLabel;
                }

                public final void onSelect() {
                    prevPage();
                }
            });
        }

        // Adds at most pageSize titles starting at pageOffset and stops at the array's end. For
        // example, with 25 titles, pageSize 20 and pageOffset 20, it adds titles 20 to 24.
        for (int i = GameConfig.pageOffset; i < GameConfig.pageOffset + GameConfig.pageSize && i < GameConfig.pageTitles.length; i++) {
            // The loop index is copied into a final local because an anonymous class can only
            // capture final locals, and each Choice must keep its own index.
            final int current = i;
            Choice choice = new Choice() {
                public final String getText() {
                    return GameConfig.pageTitles[current];
                }

                public final void onSelect() {
                    selectCurrent();
                }
            };
            // Titles in the reserved block get the default count of -1. Every other title gets i +
            // 1, its one-based overall position.
            if (i >= GameConfig.pageTitles.length - GameConfig.reservedCount) {
                addItem(choice);
            } else {
                addItem(choice, i + 1);
            }
        }

        // The next-page entry goes last, and only when titles remain beyond this page.
        if (hasNextPage()) {
            addItem(new Choice() {
                public final String getText() {
                    return nextLabel;
                }

                public final void onSelect() {
                    nextPage();
                }
            });
        }

        // Restores the focus that the previous screen kept in focusIndex, an overall index.
        setSelectedIndex(GameConfig.focusIndex - GameConfig.pageOffset);
        setCommands("Select", "Exit");
        show();
    }

    /**
     * Dispatches on the entry's list position on the current page, not on its overall title index.
     * Positions 0 and 2 open a page directly. Positions 1 and 3 first check whether the entry is a
     * paging entry. Position 4 fills and opens the submenu, and positions 5 to 7 open about,
     * preview and options. Higher positions do nothing.
     */
    private void activateItem(int index) {
        if (index < 0 || index > size()) {
            return;
        }

        switch (index) {
            case 0:
            case 2:
                showPage();
                break;
            case 1:
            case 3:
                // The label starts empty, so if get or the cast throws, neither paging label
                // matches and showPage is used.
                String label = "";
                try {
                    label = ((ChoiceItemView) get(index)).getText();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // On a short page a paging entry can sit at position 1 or 3, so the entry's text
                // decides between paging and opening a page.
                if (label.equals(nextLabel) || label.equals(prevLabel)) {
                    if (label.equals(nextLabel)) {
                        nextPage();
                    } else {
                        prevPage();
                    }
                } else {
                    showPage();
                }
                break;
            case 4:
                // The shared static submenu is emptied and refilled every time.
                // GameConfig.menuItemNames is read only after the loader call.
                subMenu.clear();
                LanguageLoader.loadSubMenuLabels(index);
                GameConfig.transitioning = true;

                for (int i = 0; i < GameConfig.menuItemNames.length; i++) {
                    final int j = i;
                    Choice item = new Choice() {
                        public final String getText() {
                            return GameConfig.menuItemNames[j];
                        }

                        public final void onSelect() {
                            showSubItem();
                        }
                    };
                    // Submenu entries are counted from 1 in list order.
                    subMenu.addItem(item, i + 1);
                }

                GameConfig.transitioning = true;
                subMenu.setAction(GameConfig.pageTitles[index], this);
                break;
            case 5:
                // Stores the overall index so the rebuilt menu can restore focus. For example,
                // pageOffset 20 and position 6 give 26, and the constructor then selects 26 - 20 =
                // 6.
                GameConfig.focusIndex = GameConfig.pageOffset + index;
                showAbout(index);
                break;
            case 6:
                GameConfig.focusIndex = GameConfig.pageOffset + index;
                showPreview(index);
                break;
            case 7:
                GameConfig.focusIndex = GameConfig.pageOffset + index;
                showOptions(index);
                break;
        }
    }

    private static boolean hasPrevPage() {
        return GameConfig.pageOffset > 0;
    }

    /**
     * Resets paging to the first page and builds a menu, which shows itself from its constructor.
     */
    public static void open() {
        GameConfig.pageOffset = 0;
        GameConfig.selectedIndex = 0;
        new MainMenu();
    }

    /**
     * For example, with 45 titles and pageSize 20, offsets 0 and 20 have a next page, while offset
     * 40 does not, since 60 < 45 is false.
     */
    private static boolean hasNextPage() {
        return GameConfig.pageOffset + GameConfig.pageSize < GameConfig.pageTitles.length;
    }

    /**
     * Does nothing on the first page. Otherwise selectedIndex moves back by a whole page along
     * with pageOffset, for example from offset 40 to 20, before the menu is rebuilt.
     */
    public static void prevPage() {
        if (hasPrevPage()) {
            GameConfig.pageOffset -= GameConfig.pageSize;
            GameConfig.selectedIndex -= GameConfig.pageSize;
            new MainMenu();
        }
    }

    public static void nextPage() {
        if (hasNextPage()) {
            GameConfig.pageOffset += GameConfig.pageSize;
            GameConfig.selectedIndex += GameConfig.pageSize;
            new MainMenu();
        }
    }

    /**
     * Fills the shared screen with the logo, then appName and helpLabel as text, and gives it only
     * a Back command.
     */
    private void showPreview(int index) {
        screen.clear();

        // The logo item is made and loaded once per MainMenu and reused on later calls. A load
        // failure is ignored and the item is still appended.
        if (logo == null) {
            logo = new ImageItem();
            try {
            logo.load( "/drareto.png");
            } catch (Exception e) {
            }
            logo.setAlignment(Graphics.HCENTER);
        }

        // When paged is set, the selected title is the heading; otherwise appName is used.
        if (paged) {
            screen.setTitle(GameConfig.pageTitles[index]);
        } else {
            screen.setTitle(GameConfig.appName);
        }

        screen.append(logo);

        TextItem startText;
        (startText = new TextItem(GameConfig.appName)).color = GameConfig.colorText;
        screen.append(startText);

        TextItem helpText;
        (helpText = new TextItem(GameConfig.helpLabel)).color = GameConfig.colorText;
        screen.append(helpText);

        screen.setCommands(null, "Back");
        screen.controller = this;
        screen.show();
    }

    /**
     * Unlike showPreview, the body is passed to showPage as one label string, and the commands are
     * set before it.
     */
    private void showOptions(int index) {
        screen.clear();
        screen.setCommands(null, "Back");

        if (paged) {
            screen.showPage(GameConfig.pageTitles[index], GameConfig.optionsLabel, this);
        } else {
            screen.showPage(GameConfig.appName, GameConfig.optionsLabel, this);
        }
    }

    private void showAbout(int index) {
        screen.clear();
        screen.setCommands(null, "Back");

        if (paged) {
            screen.showPage(GameConfig.pageTitles[index], GameConfig.aboutLabel, this);
        } else {
            screen.showPage(GameConfig.appName, GameConfig.aboutLabel, this);
        }
    }

    private static void setPaged(boolean p) {
        paged = p;
    }

    /**
     * Picks content by the overall index, pageOffset plus the selected list position. Overall
     * indices 0 and 2 build fixed pages from the resource keys detail00a to detail00j and
     * detail20a to detail20j, each pair being a highlighted colored heading and a body line in
     * colorText. Any other index is mapped to a pageTitles index and opens a loaded text page, the
     * preview or options.
     */
    private void showPage() {
        // focusIndex is set before any branch, so every page opened here lets the rebuilt menu
        // restore this selection.
        GameConfig.focusIndex = GameConfig.pageOffset + getSelectedIndex();

        if (GameConfig.pageOffset + getSelectedIndex() == 0) {
            screen.setCommands(null, "Back");
            screen.clear();

            TextItem t1;
            (t1 = new TextItem((String) CSMIDlet.resourceBundle.get("detail00a"))).color = 15927829;
            t1.highlighted = true;
            screen.append(t1);
            (t1 = new TextItem((String) CSMIDlet.resourceBundle.get("detail00b"))).color = GameConfig.colorText;
            screen.append(t1);

            // One SpacerItem of height 8 is appended between every pair of lines.
            SpacerItem spacer = new SpacerItem(8);
            screen.append(spacer);

            (t1 = new TextItem((String) CSMIDlet.resourceBundle.get("detail00c"))).color = 15927829;
            t1.highlighted = true;
            screen.append(t1);
            (t1 = new TextItem((String) CSMIDlet.resourceBundle.get("detail00d"))).color = GameConfig.colorText;
            screen.append(t1);

            screen.append(spacer);
            (t1 = new TextItem((String) CSMIDlet.resourceBundle.get("detail00e"))).color = 15927829;
            t1.highlighted = true;
            screen.append(t1);
            (t1 = new TextItem((String) CSMIDlet.resourceBundle.get("detail00f"))).color = GameConfig.colorText;
            screen.append(t1);

            screen.append(spacer);
            (t1 = new TextItem((String) CSMIDlet.resourceBundle.get("detail00g"))).color = 15927829;
            t1.highlighted = true;
            screen.append(t1);
            (t1 = new TextItem((String) CSMIDlet.resourceBundle.get("detail00h"))).color = GameConfig.colorText;
            screen.append(t1);

            screen.append(spacer);
            (t1 = new TextItem((String) CSMIDlet.resourceBundle.get("detail00i"))).color = 15927829;
            t1.highlighted = true;
            screen.append(t1);
            (t1 = new TextItem((String) CSMIDlet.resourceBundle.get("detail00j"))).color = GameConfig.colorText;
            screen.append(t1);
            screen.append(spacer);

            // The body string is empty because the content was appended above. The title is looked
            // up through focusIndex, which holds the same overall index.
            screen.showPage(GameConfig.pageTitles[GameConfig.focusIndex], "", this);
        } else {
            if (GameConfig.pageOffset + getSelectedIndex() == 2) {
                screen.setCommands(null, "Back");
                screen.clear();

                TextItem t1;
                (t1 = new TextItem((String) CSMIDlet.resourceBundle.get("detail20a"))).color = 15340836;
                t1.highlighted = true;
                screen.append(t1);
                (t1 = new TextItem((String) CSMIDlet.resourceBundle.get("detail20b"))).color = GameConfig.colorText;
                screen.append(t1);

                SpacerItem spacer = new SpacerItem(8);
                screen.append(spacer);

                (t1 = new TextItem((String) CSMIDlet.resourceBundle.get("detail20c"))).color = 13027341;
                t1.highlighted = true;
                screen.append(t1);
                (t1 = new TextItem((String) CSMIDlet.resourceBundle.get("detail20d"))).color = GameConfig.colorText;
                screen.append(t1);

                screen.append(spacer);
                (t1 = new TextItem((String) CSMIDlet.resourceBundle.get("detail20e"))).color = 15358741;
                t1.highlighted = true;
                screen.append(t1);
                (t1 = new TextItem((String) CSMIDlet.resourceBundle.get("detail20f"))).color = GameConfig.colorText;
                screen.append(t1);

                screen.append(spacer);
                (t1 = new TextItem((String) CSMIDlet.resourceBundle.get("detail20g"))).color = 2400798;
                t1.highlighted = true;
                screen.append(t1);
                (t1 = new TextItem((String) CSMIDlet.resourceBundle.get("detail20h"))).color = GameConfig.colorText;
                screen.append(t1);

                screen.append(spacer);
                (t1 = new TextItem((String) CSMIDlet.resourceBundle.get("detail20i"))).color = 15212489;
                t1.highlighted = true;
                screen.append(t1);
                (t1 = new TextItem((String) CSMIDlet.resourceBundle.get("detail20j"))).color = GameConfig.colorText;
                screen.append(t1);

                screen.showPage(GameConfig.pageTitles[GameConfig.focusIndex], "", this);
            } else {
                int pageIndex = GameConfig.pageOffset + getSelectedIndex();
                // the "previous page" entry takes the first slot
                if (hasPrevPage()) {
                    // For example, on page two with pageOffset 20, list position 1 (the first
                    // title after the previous-page entry) gives 21 - 1 = 20, that title's overall
                    // index.
                    pageIndex--;
                }

                // With 10 titles and reservedCount 3, indices 0 to 6 are text pages, 7 opens the
                // preview, and 8 and 9 open options.
                if (pageIndex < GameConfig.pageTitles.length - GameConfig.reservedCount) {
                    // pageTexts.elementAt(0) is read only after this call.
                    LanguageLoader.instance.setPage(pageIndex, 1);

                    // The last text page before the reserved block gets only Back. Other pages get
                    // commands by index, and indices above 4 that are not last keep whatever
                    // commands the screen already had.
                    if (pageIndex + 1 == GameConfig.pageTitles.length - GameConfig.reservedCount) {
                        screen.setCommands(null, "Back");
                    } else {
                        switch (pageIndex) {
                            case 0:
                            case 2:
                                screen.setCommands(null, "Back");
                                break;
                            case 1:
                                screen.setCommands("Next", "Forward");
                                // Page 1 also stores the first entry of pageTexts as lastLabel.
                                GameConfig.lastLabel = (String) GameConfig.pageTexts.elementAt(0);
                                break;
                            case 3:
                            case 4:
                                screen.setCommands("Next", "Back");
                                break;
                        }
                    }

                    if (paged) {
                        screen.showPage(GameConfig.pageTitles[pageIndex], (String) GameConfig.pageTexts.elementAt(0), this);
                    } else {
                        screen.showPage(GameConfig.pageTitles[pageIndex], (String) GameConfig.pageTexts.elementAt(0), this);
                    }
                } else if (pageIndex == GameConfig.pageTitles.length - GameConfig.reservedCount) {
                    showPreview(pageIndex);
                } else {
                    showOptions(pageIndex);
                }
            }
        }
    }

    /**
     * Opens the entry chosen in the submenu. When the overall index is 4, content comes from keys
     * built as "detail" + list position + submenu position + a letter; for example, position 4 and
     * submenu entry 2 give detail42a to detail42e. Otherwise LanguageLoader is called with the
     * list position and the submenu position plus one, and the first pageTexts entry becomes the
     * body. Both branches pass subMenu to showPage.
     */
    public final void showSubItem() {
        GameConfig.focusIndex = GameConfig.pageOffset + getSelectedIndex();

        if (GameConfig.pageOffset + getSelectedIndex() == 4) {
            screen.setCommands(null, "Back");
            screen.clear();

            TextItem t1;
            (t1 = new TextItem((String) CSMIDlet.resourceBundle.get("detail" + getSelectedIndex() + subMenu.getSelectedIndex() + "a"))).color = 0;
            t1.highlighted = true;
            screen.append(t1);
            (t1 = new TextItem((String) CSMIDlet.resourceBundle.get("detail" + getSelectedIndex() + subMenu.getSelectedIndex() + "b"))).color = 15927829;
            t1.highlighted = true;
            screen.append(t1);
            (t1 = new TextItem((String) CSMIDlet.resourceBundle.get("detail" + getSelectedIndex() + subMenu.getSelectedIndex() + "c"))).color = GameConfig.colorText;
            screen.append(t1);

            SpacerItem spacer = new SpacerItem(8);
            screen.append(spacer);

            (t1 = new TextItem((String) CSMIDlet.resourceBundle.get("detail" + getSelectedIndex() + subMenu.getSelectedIndex() + "d"))).color = 15927829;
            t1.highlighted = true;
            screen.append(t1);
            (t1 = new TextItem((String) CSMIDlet.resourceBundle.get("detail" + getSelectedIndex() + subMenu.getSelectedIndex() + "e"))).color = GameConfig.colorText;
            screen.append(t1);

            screen.showPage(GameConfig.menuItemNames[subMenu.getSelectedIndex()], "", subMenu);
        } else {
            LanguageLoader.instance.setPage(getSelectedIndex(), subMenu.getSelectedIndex() + 1);
            screen.showPage(GameConfig.menuItemNames[subMenu.getSelectedIndex()], (String) GameConfig.pageTexts.elementAt(0), subMenu);
        }
    }

    /**
     * Each title's Choice calls this to activate the entry at the current list position.
     */
    public final void selectCurrent() {
        activateItem(getSelectedIndex());
    }

    /**
     * Overrides MenuScreen.refresh without calling it, so this class's activateItem runs and
     * BaseForm.refresh is not reached from here.
     */
    public final void refresh() {
        activateItem(getSelectedIndex());
    }

    /**
     * Exits the application instead of showing MenuScreen's exitScreen.
     */
    public final void onExit() {
        CSMIDlet.exitApp();
    }
}
