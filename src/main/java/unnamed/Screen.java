/*
 * Base class for every screen. All instances share a single MainCanvas, which is created by the
 * first Screen constructed and tied to that screen. show makes this screen the canvas controller
 * and registers it with UiManager as the current screen. The title and soft-key setters store
 * their values, pass them to the canvas and repaint. The content height subtracts the title and
 * bottom bars only when each is shown. The input and lifecycle hooks are empty for subclasses to
 * override.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

// SCREEN ABSTRACTION
//
//  - manages the 2D Graphics interface

public abstract class Screen {

    /**
     * Shared by every screen. The static getters and enterFullScreen need at least one Screen to
     * have been built first.
     */
    private static MainCanvas canvas = null;

    public boolean titleHidden = false;
	public String title;
	public String softLeft, softRight;

    public Screen(){

	if(canvas == null) canvas = new MainCanvas(this);

    }

    public final void show(){

		// The controller is set before UiManager switches the display, so this screen receives the
		// canvas events from the start.
		canvas.setController(this);
        UiManager.setScreen(this, canvas);

    }

    public final boolean isCurrent(){

		return (UiManager.getCurrentScreen() == this);

    }

	public void onHide() { }

	public void setTitleHidden(boolean hidden) {
	    titleHidden = hidden;
    }

    // SIGNATURE: setTitle( String )
    // EFFECT: displays a title text at the top of the screen
    // MUTATES: this.title
    public void setTitle( String title ) {

         this.title = title;

	    canvas.setTitle(title);
        canvas.repaint();

    }

	public final boolean shouldShowTitle(){

        // A title is shown only when it is set, not hidden, and allowed by MainCanvas.
        if(titleHidden || (title == null) || !MainCanvas.isTitleAllowed()) return false;

	    return true;

    }

	public final String toString() {
        if (title == null) {
            return getClass().getName();
        }
        return title;
    }

    public void setCommands(String left, String right){

	    softLeft = left; softRight = right;

	    canvas.setSoftKeys(left, right);
	    canvas.repaint();

    }

    public final boolean shouldShowCommands(){

        // Soft keys are drawn only on plain devices, only when at least one label exists, and not
        // while the title is hidden.
        if(titleHidden || (softLeft == null && softRight  == null) || !MainCanvas.isPlainDevice()) return false;

        return true;

    }

	public int getContentWidth(){

		return canvas.getWidth();

	}

	public final int getContentHeight(){

    // For example, a 320-pixel screen with a 20-pixel title bar and a 20-pixel bottom bar leaves
    // 280.
    int h = getScreenHeight();

    if (shouldShowTitle())
        h -= ScreenPainter.getTitleBarHeight();
    if (shouldShowCommands())
        h -= ScreenPainter.getBottomBarHeight();

    return h;

    }

	public static int getScreenWidth(){ return canvas.getWidth(); }

    public static int getScreenHeight(){

	return canvas.getHeight();

    }

	public void onLeave(){}
    public void onResume() {}
    public void onKeyDown( int keyCode ) {}
	public void onKeyUp( int keyCode ) {}
    public void onKeyRepeat( int keyCode ) {}
    public void onPointerPressed( int x, int y ){}

    // SIGNATURE: enterFullScreen()
    // EFFECT: switches the canvas to full screen mode
    public static void enterFullScreen() {

        canvas.setFullScreenMode( true );
        canvas.repaint();

    }

    public final void repaintRegion(int x, int y, int width, int height){

        if ( shouldShowTitle() )
           y += ScreenPainter.getTitleBarHeight();

        canvas.repaint(x, y, width, height);

    }

    public static void paintChrome(Graphics g){ ScreenPainter.drawBackground(g); }

	// SIGNATURE: paint( Graphics )
  // EFFECT: handles screen's dynamic graphics update
  public abstract void paint(Graphics g);

    public static void drawText( Graphics g, String txt, int w, int h ){

	UiManager.getSkin().drawCenteredTitle(g, txt, w, h);

    }

    public static void drawSoftKeys(Graphics g, String left, boolean f1, String right, boolean f2, int w, int h) {

	UiManager.getSkin().drawSoftKeys(g, left, right, w, h);

    }

    /**
     * Indicates whether the specified rectangle overlaps the clipping rectangle of a graphics context.
     */
    public static boolean intersectsClip(Graphics g, int x, int y, int w, int h) {

        int gax1 = g.getClipX();
  	    int gay1 = g.getClipY();
  	    int gax2 = gax1 + g.getClipWidth();
  	    int gay2 = gay1 + g.getClipHeight();
  	    int bax2 = x + w;
  	    int bay2 = y + h;

  	    return (((bax2 < x) || (bax2 > gax1))
  				&& ((bay2 < y) || (bay2 > gay1))
  				&& ((gax2 < gax1) || (gax2 > x))
  				&& ((gay2 < gay1) || (gay2 > y)));

      }
}
