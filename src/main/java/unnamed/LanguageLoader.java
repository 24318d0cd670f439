/*
 * Reads the whole resource into memory, decodes it as UTF-8 once, and splits it at each newline
 * into key and value pairs kept in texts. The load methods then copy chosen texts into GameConfig
 * statics. The loader is created lazily as a single shared object, and loadAppName and
 * loadSubMenuLabels read that object through instance, so getInstance must run before them. A
 * failed read is caught and printed, leaving texts empty or partly filled.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Reads a language's texts from the UTF-8 resource /LANG.txt, one "key=value" a line, and hands
 * them to GameConfig. Lists are numbered keys: title.0, title.1 and so on.
 */
public final class LanguageLoader {

    public static LanguageLoader instance;
    private final Hashtable texts = new Hashtable();
    /**
     * The page and sub-page setPage last loaded.
     */
    public int page;
    public int subPage;

    /**
     * Only the first call's lang counts; later calls return the same loader whatever language they
     * pass.
     */
    public static LanguageLoader getInstance(String lang) {
        if (instance == null) {
            instance = new LanguageLoader("/" + lang + ".txt");
        }
        return instance;
    }

    private LanguageLoader(String path) {
        try {
            InputStream in = getClass().getResourceAsStream(path);
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            byte[] buffer = new byte[512];
            int read;
            while ((read = in.read(buffer)) != -1) {
                data.write(buffer, 0, read);
            }
            in.close();
            String all = new String(data.toByteArray(), "UTF-8");

            // A file without a final newline still ends its last line, because end falls back to
            // the text's length.
            for (int start = 0; start < all.length(); ) {
                int end = all.indexOf('\n', start);
                if (end < 0) {
                    end = all.length();
                }
                // trim also drops the carriage return of a CRLF line. Only the first '=' splits
                // the line, so "a=b=c" gives key "a" and value "b=c".
                String line = all.substring(start, end).trim();
                int eq = line.indexOf('=');
                // eq > 0 skips lines without '=' and lines that start with '=', which would give
                // an empty key.
                if (eq > 0) {
                    texts.put(line.substring(0, eq), line.substring(eq + 1));
                }
                start = end + 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts up from 0 and stops at the first missing number, so title.0, title.1 and title.3 give
     * a two-entry list. No match at all gives an empty array.
     */
    private String[] loadList(String prefix) {
        Vector list = new Vector();
        while (texts.containsKey(prefix + list.size())) {
            list.addElement(texts.get(prefix + list.size()));
        }
        String[] result = new String[list.size()];
        list.copyInto(result);
        return result;
    }

    public static void loadAppName() {
        GameConfig.appName = (String) instance.texts.get("name");
    }

    public void loadMenuLabels() {
        GameConfig.pageTitles = loadList("title.");
        GameConfig.aboutLabel = (String) texts.get("about");
        GameConfig.helpLabel = (String) texts.get("help");
        GameConfig.optionsLabel = (String) texts.get("options");
    }

    public static void loadSubMenuLabels(int index) {
        GameConfig.menuItemNames = instance.loadList("menu." + index + ".");
    }

    /**
     * Puts the text of page.PAGE.SUBPAGE first in pageTexts. A sub-page past the page's last is
     * its first; a page without text gives "".
     */
    public void setPage(int page, int subPage) {
        // For example, if page 2 has sub-pages 1 to 3, asking for 2.4 loads 2.1.
        if (!texts.containsKey("page." + page + "." + subPage)) {
            subPage = 1;
        }
        this.page = page;
        this.subPage = subPage;
        // The text is null only when neither the requested sub-page nor sub-page 1 exists.
        String text = (String) texts.get("page." + page + "." + subPage);
        GameConfig.pageTexts = new Vector();
        GameConfig.pageTexts.addElement(text == null ? "" : text);
    }
}
