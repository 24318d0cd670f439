package com.drareto.ui;

import javax.microedition.midlet.MIDlet;

/**
 * Stand-in for the ad network's start and exit hook around the MIDlet; it shows no ad. The first
 * start runs the MIDlet's VSERV_BCI_orgApp_Start_000, a later one VSERV_BCI_orgApp_Start_001;
 * the exit ends the MIDlet.
 */
public class VSERV_BCI_CLASS_000 {

	private static boolean started = false;
	private MIDlet midlet;

	public VSERV_BCI_CLASS_000(MIDlet midlet) {
		this.midlet = midlet;
	}

	public void showAtStart() {
		if (started) {
			((CSMIDlet) midlet).VSERV_BCI_orgApp_Start_001();
		} else {
			started = true;
			((CSMIDlet) midlet).VSERV_BCI_orgApp_Start_000();
		}
	}

	public void showAtEnd() {
		midlet.notifyDestroyed();
	}
}
