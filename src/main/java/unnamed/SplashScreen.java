package unnamed;

import com.drareto.ui.CSMIDlet;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class SplashScreen  extends BaseForm {

    public SplashScreen(){

    setTitleHidden(true);

	Image sprite =  null;
	// A missing splash image only skips the animation; the main menu then follows at once.
	try{

	sprite = Image.createImage("/splash.png");

	} catch(Exception e){}

	// The language must load before any label is read.
	LanguageLoader.getInstance(CSMIDlet.LANG);
	LanguageLoader.loadAppName();
	LanguageLoader.instance.loadMenuLabels();

    fullScreen = true;

    SpriteAnimator splash_anim;

    if(sprite != null){
    // Frames lie side by side, so each frame is the image width divided by SPLASH_FRAMES_COUNT.
    Sprite spr_splash = new Sprite(sprite, sprite.getWidth() / CSMIDlet.SPLASH_FRAMES_COUNT, sprite.getHeight() );
    (splash_anim = new SpriteAnimator()).init(spr_splash, 3000L, 3);
	append(splash_anim);
    splash_anim.begin();
	}

    show();

    // Without the image no animator is there to hand over to the main menu.
    if(sprite == null) launchMain();

    }

    /**
     * Input is ignored while the splash shows.
     */
    public final void onPointerPressed(int x, int y){  }
    public final void onKeyDown(int keyCode){  }

	public static void launchMain() { new MainMenu(); }

}
