package unnamed;

/**
 * The page screen the menus fill: a title, the page's items and two soft keys. "Next" walks the
 * entry's sub-pages, "Forward" hands the page's text to SmsSender, "Back" returns to controller.
 */
public final class WizardScreen extends BaseForm {

    public Screen controller;

    public WizardScreen() {
        // SmsSender resumes the newest page screen after a sent message.
        GameConfig.screenRef = this;
    }

    /**
     * A non-empty text is the page's only item; an empty one keeps what the caller appended.
     */
    public final void showPage(String title, String text, Screen controller) {
        setTitle(title);
        this.controller = controller;
        if (text.length() > 0) {
            clear();
            TextItem item = new TextItem(text);
            item.color = GameConfig.colorText;
            append(item);
        }
        show();
    }

    public final void resume() {
        show();
    }

    public final void handleOk() {
        if ("Next".equals(softLeft)) {
            LanguageLoader loader = LanguageLoader.instance;
            loader.setPage(loader.page, loader.subPage + 1);
            GameConfig.lastLabel = (String) GameConfig.pageTexts.elementAt(0);
            showPage(title, GameConfig.lastLabel, controller);
        }
    }

    public final void handleBack() {
        if ("Forward".equals(softRight)) {
            SmsSender.getInstance().showComposer(controller);
        } else {
            controller.show();
        }
    }
}
