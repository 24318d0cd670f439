package com.drareto.ui;

import com.drareto.lang.Resource;

import javax.microedition.midlet.MIDlet;

import unnamed.BitmapFont;
import unnamed.SplashScreen;
import unnamed.UiManager;

public class CSMIDlet extends MIDlet {

	/**
	 * LANG picks the Resource subclass loaded by name ("com.drareto.lang.Resource" + LANG) and
	 * the strings SmsSender shows, so it must be set before VSERV_BCI_orgApp_Start_000 runs.
	 */
	public static String LANG = "EN";
	/*while making midlet for another language please update the value of this variable*/
	/*General Setting : 
	 Gujarati Set LANG To  GU
	 Punjabi Set LANG To  PN
	 Bengali Set LANG To  BN
	 English Set LANG To  EN
	 Hindi Set LANG To  HI
	 Marathi Set LANG To  MA
	 Kannada Set LANG To  KN
	 Tamil Set LANG To  TM
	 
	 */

	protected void startApp() {
		new VservAgent(this).showAtStart();
		new VSERV_BCI_CLASS_000(this).showAtStart();
	}

	public void pauseApp() {
	}

	public void destroyApp(boolean unconditional) {
	}

	/**
	 * Needs midlet, which only VSERV_BCI_orgApp_Start_000 assigns; called before that, this
	 * dereferences null.
	 */
	public static void exitApp() {
		CSMIDlet.midlet.destroyApp(true);
		new VservAgent(midlet).showAtEnd();
		new VSERV_BCI_CLASS_000(midlet).showAtEnd();
	}

	public void VSERV_BCI_orgApp_Start_000() {
		new VservAgent(this).showAtStart();
		CSMIDlet.midlet = this;
		new BitmapFont(LANG);
		UiManager.init(this);
		MID_VERSION = "Version " + getAppProperty("MIDlet-Version");
		MID_NAME = getAppProperty("MIDlet-Name");

		// A missing or non-numeric no_of_frames property leaves SPLASH_FRAMES_COUNT at 0.
		try {
			SPLASH_FRAMES_COUNT = Integer.parseInt(getAppProperty("no_of_frames"));
		} catch (Exception e) {
		}

		try {
			// If no class matches LANG, resourceBundle stays null and only the stack trace is
			// printed.
			Class cls = Class.forName("com.drareto.lang.Resource" + LANG);
			resourceBundle = (Resource) cls.newInstance();

			cls = null;
			System.gc();
			Runtime.getRuntime().gc();
		} catch (Exception e) {
			e.printStackTrace();
		}
		new SplashScreen();
	}

	public void VSERV_BCI_orgApp_Start_001() {
	}
	public static CSMIDlet midlet;
	public static String MID_VERSION;
	public static String MID_NAME;
	public static int SPLASH_FRAMES_COUNT;
	public static Resource resourceBundle;
}
