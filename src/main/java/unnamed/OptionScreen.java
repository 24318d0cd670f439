package unnamed;

public abstract class OptionScreen extends MenuScreen {

    public Screen onSelectScreen;

    public OptionScreen(){ setCommands("Select", "Back"); setMode(2); }
    public final void setAction(String title, final Screen menu){
		setTitle(title);
	    onSelectScreen = menu;
	// The flag stays set until onLeave, which clears it.
	GameConfig.transitioning = true;
	show();

    }

    /**
     * setAction must run first, or onSelectScreen is null here.
     */
    public final void onLeave(){

        GameConfig.transitioning = false;
        onSelectScreen.show();

    }

}
