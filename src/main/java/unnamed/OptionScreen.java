/*
 * A menu screen with Select and Back commands that is opened through setAction. It keeps
 * GameConfig.transitioning set until onLeave shows returnScreen.
 */
package unnamed;

public abstract class OptionScreen extends MenuScreen {

    public Screen returnScreen;

    public OptionScreen(){ setCommands("Select", "Back"); setMode(2); }
    public final void setAction(String title, final Screen menu){
		setTitle(title);
	    returnScreen = menu;
	GameConfig.transitioning = true;
	show();

    }

    /**
     * setAction must run first, or returnScreen is null here.
     */
    public final void onLeave(){

        GameConfig.transitioning = false;
        returnScreen.show();

    }

}
