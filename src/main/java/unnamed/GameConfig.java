/*
 * Holds the program's shared mutable state in static fields. This includes strings and title
 * arrays that other classes fill in, the paging counters that MainMenu reads and changes to pick
 * which slice of pageTitles to show, a set of RGB color ints, and images loaded from resources
 * while the class initializes. Static initializers run in textual order, so bg.png, then
 * globe.png, then sel.png are loaded.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Image;

public final class GameConfig {
    public static String appName;
    public static String helpLabel;
    public static String optionsLabel;
    public static String aboutLabel;
    /**
     * loadImage returns null when the resource cannot be loaded, so this image and selectorImage
     * may be null.
     */
    public static Image backgroundImage = loadImage("/bg.png");
    public static Image spareImage;
    public static String[] pageTitles;
    public static String[] menuItemNames;
    public static Vector pageTexts;
    public static int lastIndex = 0;
    /**
     * pageSize is how many titles one MainMenu page lists. pageOffset is the pageTitles index of
     * the first title on the current page.
     */
    public static int pageSize = 20;
    public static int pageOffset = 0;
    public static int selectedIndex = 0;
    /**
     * MainMenu treats the last reservedCount titles apart from the rest: they get no count, and
     * selecting them opens the preview or options screen instead of a text page.
     */
    public static int reservedCount = 3;
    public static int colorBorder = 16645067;
    public static int colorNone = 0;
    public static int colorTitle = 13961353;
    public static int colorWhite = 16777215;
    public static int colorMuted = 10814571;
    public static int colorSubtitle = 13961353;
    public static int colorShadow = 0;
    public static int colorFocus = 0;
    public static int colorDim = 15601532;
    public static int colorText = 0;
    public static int colorPanel = 3325961;
    public static int colorPurple = 9634186;
    public static int colorDarkGreen = 936704;
    public static int colorLight = 16777213;
    public static int colorHighlight = 16777215;
    public static int colorDark = 0;
    public static int colorBackground = 16774399;

    static {
        // loaded once at startup; the image itself is not kept
        loadImage("/globe.png");
    }

    public static int colorAlt = 0;
    public static int colorAccent = 3325961;
    public static Image selectorImage = loadImage("/sel.png");
    public static int colorBright = 16777215;
    public static int colorMid = 0;
    public static boolean transitioning;
    public static String lastLabel;
    public static int focusIndex;
    public static String pendingText = "";
    public static WizardScreen screenRef;

    /**
     * Any exception from Image.createImage, such as a missing resource, is swallowed and null is
     * returned.
     */
    private static Image loadImage(String path) {
        Image image = null;
        try {
            image = Image.createImage(path);
        } catch (Exception ex) {
        }
        return image;
    }
}
