package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class TextRenderer {

    /**
     * This goes through draw, so every char uses the fallback font. g.getColor() is passed but not
     * read.
     */
    public static void drawText(Graphics g, String text, int x, int y, int anchor, boolean bold){

	BitmapFont.setBold(bold);
	BitmapFont.getInstance().draw(g, text, x, y, g.getColor(), anchor);

    }
	
    public static void drawTextWrapped(Graphics g, String text, int x, int y, int anchor, boolean bold){

	BitmapFont.setBold(bold);
	BitmapFont.getInstance().drawAligned(g, text, x, y, g.getColor(), anchor, bold);

    }
	
	public static void drawTextPlain(Graphics g, String text, int x, int y, int anchor){

	BitmapFont.getInstance().drawAligned(g, text, x, y, g.getColor(), anchor, false);

    }

    private static boolean isBreakChar(char ch){

     if ((ch == ' ')|| (ch == '\n')) return true;

	     return false;

     }

    /**
     * Splits text into lines no wider than maxWidth. maxLines, unless -1, caps the number of
     * lines.
     */
    public static Vector wrapText(String text, int maxLines, BitmapFont font, int maxWidth, boolean bold) {

		Vector lines = new Vector();

        // Null text or a width of zero or less yields no lines.
        if (text == null || maxWidth <= 0) return lines;

        int end;
        int start = 0;

        while (start < text.length()) {
		end = start;
		int lastStart = start;

		// skip non whitespace
		while((end < text.length()) && !isBreakChar(text.charAt(end))) end++;

		int lineWidth = font.stringWidthStyled(text.substring(start, end), bold);

		//**********************************
		// does not fit on single line case
		//**********************************

		// cut word to fit line
		if (lineWidth > maxWidth){

	            // Chars are dropped from the word's end until it fits.
	            while (lineWidth > maxWidth){

		             end--;

			lineWidth -= font.charWidthStyled(text.charAt(end), bold);

			}

			// The word breaks mid-word, and the next line starts at the cut char.
			lastStart = end;
		}

		//**********************************
		// does fit on single line case
		//**********************************
		else {
			boolean weAreDOne = false;

			while (!weAreDOne){

		    // wordEnd marks where the trailing spaces begin, so lines never end with spaces.
		    int wordEnd = end;

		    // skip spaces after the word
		    while ((end < text.length()) && (text.charAt(end) == ' ')) end++;

		    // last line case
		    if (end == text.length()){

                	   lastStart = wordEnd;
			weAreDOne = true;

            }

		    // early line break is possible
		    else {

		    char ch = text.charAt(end);

		    switch(ch){


		    case '\n':

			// consume the new line char
			lastStart = wordEnd;
			// The newline itself is consumed and begins no line.
			end = end + 1;
			weAreDOne = true;

		    break;


		    default:

			// text up to here no longer fits
			if (font.stringWidthStyled(text.substring(start, end), bold) > maxWidth){

            // we're done here
            lastStart = wordEnd;
            weAreDOne = true;
			}

		    break;

		}

			}


		if(!weAreDOne){

		    int i = end;

		    // find next chunk
		    do {

		    end++;

		    }

		    while ((end < text.length()) && !isBreakChar(text.charAt(end)));

		    // does the next chunk still fit?
		    if (font.stringWidthStyled(text.substring(start, end), bold) > maxWidth){

			// we're done here. i is end of last chunk
			end = i;
			// The line ends after the last chunk that fit, and the next line begins there.
			lastStart = i;
			weAreDOne = true;
		    }
						}

			}
        }
		// line ends before the trailing spaces
		lines.addElement(text.substring(start, lastStart));

        // continue after this line
		start = end;

		// The loop stops once the cap is reached; any remaining text is dropped.
		if (maxLines != -1 && lines.size() >= maxLines) break;

        }

	return lines;

 }
}
