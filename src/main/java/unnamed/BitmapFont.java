/*
 * Loads two bitmap fonts from resource files and draws text pixel by pixel onto a Graphics. The
 * constructor stores itself as the shared instance and builds two fonts: a primary one from
 * "/HI.fnt" for "EN" or "/<langCode>.fnt" for any other code, and a fallback from "/EN.fnt". Each
 * FontData constructor calls back through loadFont into loadFontData, which fills that font's
 * tables. drawAligned shifts the origin for the anchor using the measured width and line height,
 * then drawChars plots every set bit. The static bold flag and the fallbackOnly field are shared
 * state that is set before drawChars runs and reset after it.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;

public final class BitmapFont {

  public byte headerSize = 0x36;      // 54: the BMP file and info headers
  public byte paletteSize = 8;  // the 1-bit BMP palette, two 4-byte entries
  
  /**
   * Start of the glyph bitmap in the file, after the width, advance and spacing tables. Each load
   * overwrites it, so it ends up holding the value for the last font loaded, the fallback.
   */
  public int dataOffset = 0;
  /**
   * Offset inside glyphData where pixel rows begin: paletteSize + headerSize = 8 + 54 = 62.
   * drawChars adds it to every byte index.
   */
  public int glyphOffset = 0;
  
  /**
   * Set by the constructor, so it refers to the most recently built font.
   */
  public static BitmapFont instance;

  
  public FontData primaryFont;
  public FontData fallbackFont;
  
  /**
   * Static, so it applies to whichever font draws next. drawChars reads it, and both setBold and
   * drawAligned set it.
   */
  private static boolean bold = false;
  public static void setBold(boolean isBold){
	  bold = isBold;
  }
  /**
   * When true, every char is measured and drawn with fallbackFont, indexed by char - 32 without
   * the Arabic shift. drawChars clears it when it finishes.
   */
  public boolean fallbackOnly;

  public static BitmapFont getInstance() {
    return instance;
  }

  // ======================================================================
  // Constructor
  // ======================================================================

  public BitmapFont( String langCode ){
    // Set before the fonts load, so getInstance already returns this object while its FontData
    // tables are being filled.
    instance = this;

    // An "EN" language code uses HI.fnt as its primary font. Any other code loads the file named
    // after it.
    if(( langCode.equals("EN")))
      primaryFont = new FontData(this, "/HI.fnt");
    else
      primaryFont = new FontData(this, "/" + langCode + ".fnt");

    // Always EN.fnt. It serves chars in the Arabic range and all drawing done while fallbackOnly
    // is set.
    fallbackFont = new FontData(this, "/EN.fnt");
  }

  // ======================================================================
  // File loading
  // ======================================================================
  private void loadFontData(FontData fd)   {
    int chunkSize = 512;
    byte[] tempBuffer;
    byte[] fileData;
    ByteArrayOutputStream captureBuf = null;

    InputStream fi = null;
    int alphabetSize = 0;

    try {
      try {

        // A missing resource returns at once, leaving every array of fd null and its counts at 0.
        if ((fi = getClass().getResourceAsStream(fd.path)) == null) return;

        int bytesRead = 0;
        tempBuffer = new byte[chunkSize];
        captureBuf = new ByteArrayOutputStream();

        // Reads the whole stream in 512-byte chunks, because the resource length is not known in
        // advance.
        while ((bytesRead = fi.read(tempBuffer)) != -1)
          captureBuf.write(tempBuffer, 0, bytesRead);

        fileData = captureBuf.toByteArray();
        captureBuf.close();

        if( fileData != null) {
          // The file starts with per-glyph widths; the tables follow at offset 225

          // Create character size cumulative index
          int cumulativeWidth = 0;
          // 224 glyph start positions plus one extra slot. Slot 224 is filled later so that the
          // last glyph also has an end position.
          fd.charOffsets = new int[ 225 ];
          fd.charOffsets[ 0 ] = cumulativeWidth;

          int charCount = 224;

          // This loop stops at entry 223; entry 224 is filled once rowBits is known.
          for (int i = 1; i < charCount; i++) {
            // charOffsets[i] is the sum of the first i width bytes. Widths 3 and 5 give offsets 0,
            // 3, 8, measured in pixel columns of the glyph strip.
            cumulativeWidth += fileData[ i - 1 ];
            fd.charOffsets[ i ] = cumulativeWidth;
          }

          // Read advances and spacing
          // English fonts carry no advance or spacing tables
              if ( fd.path.indexOf("EN") > -1) alphabetSize = 0;
              else alphabetSize = 225;
              // Fonts whose path contains "EN" get empty advance and spacing tables. Other fonts
              // take 225 bytes for each table, starting at file offset 225.
              fd.advances = new byte[alphabetSize];
              System.arraycopy(fileData, 225, fd.advances, 0, alphabetSize);

          int index = 225 + fd.advances.length;
              if( fd.path.indexOf("EN") > -1) alphabetSize = 0;
              else alphabetSize = 225;
              fd.spacing = new byte[alphabetSize];
              System.arraycopy(fileData, index, fd.spacing, 0, alphabetSize);

          // Compute data start
              dataOffset = 225 + fd.spacing.length + fd.advances.length;
              index = dataOffset;

              // glyphData holds the rest of the file, which is a BMP image whose headers start at
              // index 0.
              fd.glyphData = new byte[fileData.length - index];
              System.arraycopy(fileData, index, fd.glyphData, 0, fd.glyphData.length);

          // Read data bit count
              int bitIndex = 18;

              fd.rowBits=0;
              fd.rowBits |= (fd.glyphData[ bitIndex + 1 ] & 0xFF);
              fd.rowBits <<= 8;
              fd.rowBits |= (fd.glyphData[ bitIndex     ] & 0xFF);

          // Read row count
              int rowinfoIndex = 22;

              // Reads the low two bytes of the BMP height field at offset 22. This gives the
              // number of pixel rows in every glyph.
              fd.rowCount=0;
              fd.rowCount |= (fd.glyphData[ rowinfoIndex + 1 ] & 0xFF);
              fd.rowCount <<= 8;
              fd.rowCount |= (fd.glyphData[ rowinfoIndex     ] & 0xFF);

          // Set glyph offset
              glyphOffset = paletteSize + headerSize;

          // Bytes per data row: bits rounded up to whole bytes, then padded to a multiple of 4
              int rowByteCount = fd.rowBits / 8;
              if (rowByteCount * 8 < fd.rowBits) rowByteCount++;
              while (rowByteCount % 4 != 0) rowByteCount++;
              fd.rowBytes = rowByteCount;

          // Entry 224 is not a real char; it holds the bit count of a data row
                     fd.charOffsets[ 224 ] = fd.rowBits;

           }
       }
      catch (Exception e) { e.printStackTrace(); }
    }

    finally {
      // Closes the stream on every path, including the early return when the resource is missing.
      try { if (fi != null) fi.close(); }
      catch (Exception e2) {}
    }
  }


  // ======================================================================
  // Rendering
  // ======================================================================
  private void drawChars( String text, int x, int y,Graphics g ){

		// Even a null string clears fallbackOnly, so the next call starts from the primary font.
		if ( text == null ) { fallbackOnly = false; return; }

		FontData fontData;
		int glyphWidth;
		int xOffset = x;
		int yOffset = y;

		int rowOffset;
		int data, bit, byteIndex;

		for ( int i=0; i < text.length(); i++ ) {

		    try {
		      // Maps the char to a table index starting at space: ' ' gives 0, 'A' gives 33.
		      int charIndex = text.charAt(i) - 32;
			  
	          // The primary font moves the pen by the advance before drawing and by the spacing
	          // after it.
	          if (!isArabic(text.charAt(i)) && !fallbackOnly) {

                fontData = primaryFont;
                xOffset += primaryFont.advances[charIndex];

	            }

	          else {

                fontData = fallbackFont;
                // Arabic chars 1537..1791 are shifted to char - 1568, so U+0627 (1575) gives 7.
                // Any index outside the 225-entry tables throws, and the outer handler catches it,
                // so that char is skipped.
                if(text.charAt(i) > 1536 && text.charAt(i) < 1792 && !fallbackOnly) charIndex = text.charAt(i) - 1536 -32;

	            }

			// The glyph width is the distance between consecutive start offsets in the strip.
			glyphWidth = fontData.charOffsets[ charIndex + 1 ] - fontData.charOffsets[ charIndex ];
	            try {
		  
	             for (int r = 0; r < fontData.rowCount; r++) {
                  for (int c = 0; c < glyphWidth; c++) {
				  
                   // BMP rows are stored bottom-up, so screen row r reads stored row rowCount - 1
                   // - r.
                   rowOffset = fontData.rowBytes*(fontData.rowCount - r - 1);
                   // For p = column + glyph start, this equals p / 8 rounded down. For p = 13: (13
                   // + 8 - 5) / 8 - 1 = 1.
                   byteIndex = (c + fontData.charOffsets[ charIndex ] + 8 - (c + fontData.charOffsets[ charIndex ]) % 8)/8 - 1;
                   byteIndex += glyphOffset + rowOffset;

                   data = fontData.glyphData[ byteIndex ];
                   // Pixels are packed most significant bit first. p = 13 gives bit 7 - 5 = 2.
                   bit = 7 - (c + fontData.charOffsets[ charIndex ])  % 8;

                      // For a zero byte, c jumps to the byte's last pixel, so the loop's c++ lands
                      // on the next byte. For example p = 13 with bit 2 moves to p = 16.
                      if( data == 0) c += bit;
                      else if ((data & (1 << bit)) != 0){
                           // Each set bit is drawn as a one-pixel line in the current colour.
                           g.drawLine(xOffset + c, yOffset + r, xOffset + c, yOffset + r);
						   
						   if(bold)
                              g.drawLine(xOffset + 1 + c, yOffset + r, xOffset + 1 + c, yOffset + r);
						   
					  }
                           
                      
                }
              
			}

            // After drawing, the primary font adds its spacing. The fallback font moves by the
            // glyph width, plus 1 for any char other than a space.
            if(fontData == primaryFont)
                xOffset += primaryFont.spacing[charIndex];
			else{
			    xOffset += glyphWidth;
			    if( text.charAt(i) != ' ') xOffset++;

			    }
						if(bold && text.charAt(i) != ' '){xOffset++;} // extra pixel after each bold glyph

	} catch(Exception e) {e.printStackTrace();return;}

		 // Drawing stops once the pen x reaches the clip's right edge.
		 if ((xOffset) >= g.getClipX() + g.getClipWidth()) break;
		
		}catch(Exception e){ e.printStackTrace(); }

		}

		// reset font layout...
		fallbackOnly = false;

    }

  // ======================================================================
  // Info functions
  // ======================================================================
    public final int charWidth(char ch) {
	// Goes through widthOf, stringWidth and measureText, and ends in computeWidth without the bold
	// extra.
	return widthOf(String.valueOf(ch));
    }

    /**
     * Measures a single char, adding 1 when styled is true. TextRenderer.wrapText uses this to
     * trim a word that is too wide.
     */
    public final int charWidthStyled(char ch, boolean bold) {
        return computeWidth(String.valueOf(ch), bold);
    }

    private int widthOf(String text){ return stringWidth(text); }

	public final int stringWidth(String text) { return measureText(text); }

	/**
	 * The check covers U+0600 to U+07FF inclusive.
	 */
	private static boolean isArabic( char c ) {

	if(( c >= 0x0600 ) && ( c <= 0x07FF ))
        return true;
	return false;

    }

    /**
     * Uses the taller of the two fonts, so mixed text fits within one line height.
     */
    public final int getLineHeight() {

	if (primaryFont.rowCount > fallbackFont.rowCount)
        return primaryFont.rowCount;

    return fallbackFont.rowCount;

    }

	public final int textWidth(String text) { return widthOf(text); }

  // ======================================================================
  // Public functions
  // ======================================================================
 private int measureText(String text) { return computeWidth(text, false);}

	/**
	 * Mirrors the pen movement in drawChars. A primary char counts spacing plus advance. A
	 * fallback char counts its glyph width plus 1, except at index 0.
	 */
	private int computeWidth(String text, boolean styled) {

		if ( text == null ) return 0;

		int width = 0;
		int charWidth = 0;
        for (int i=0, len = text.length(); i < len; i++) {
			// A char that cannot be measured adds nothing, as drawChars skips it.
			charWidth = 0;
			try {
			    // The cast to char turns a negative result into a large index. '\n' (10) becomes
			    // 65514, which throws, is caught, and counts as width 0.
			    char charIndex = (char) (text.charAt(i) - 32);
			    if ( !isArabic(text.charAt(i)) && !fallbackOnly ) {

					charWidth = primaryFont.spacing[charIndex] + primaryFont.advances[charIndex];
				}
				else { // arabic char range
			        if (!fallbackOnly) charIndex = (char) (text.charAt(i) - 1536 - 32);

			        charWidth = fallbackFont.charOffsets[charIndex + 1] - fallbackFont.charOffsets[charIndex];

			        if (charIndex != 0)
			            charWidth++;
				}
			} catch(Exception e) {e.printStackTrace();}

            width += charWidth;

		}

		// Adds one pixel per char for bold, spaces included.
		if (styled) width += text.length();

		return width;

	}

   public final int stringWidthStyled(String text, boolean styled){ return computeWidth(text, styled); }

   /**
    * With usePrimary set to false, fallbackOnly routes every char through fallbackFont. color is not
    * read.
    */
   public final void draw(Graphics g, String str, int x, int y, int color, int anchor){ drawAligned(g, str, x, y, anchor, false, false); }

   /**
    * The bold parameter hides the static field, so this line copies the caller's value into the
    * static field that drawChars reads.
    */
   private void drawAligned(Graphics g, String text, int x, int y, int anchor, boolean usePrimary, boolean bold) {

        BitmapFont.bold = bold;

	    // Set before measuring, so that measureText uses the same font mapping as drawChars.
	    if(!usePrimary)
            fallbackOnly = true;

        int xOffset = x;
		int yOffset = y;

		// An anchor of 0 is treated as LEFT | TOP. Any combination not listed, such as one using
		// BASELINE, returns without drawing.
		switch (anchor) {
		case 0:
		case Graphics.LEFT | Graphics.TOP:
			break;

		case Graphics.HCENTER | Graphics.VCENTER:
			// A text 40 pixels wide is shifted 20 to the left. When bold, 6 chars shift 3 more,
			// which is half of the extra bold width.
			xOffset -= (( measureText(text) ) / 2);
			if(bold) xOffset -= (text.length() / 2);
			yOffset -= (getLineHeight() / 2);
			break;

		case Graphics.LEFT | Graphics.VCENTER:
			yOffset -= (getLineHeight() / 2);
			break;

		case Graphics.RIGHT | Graphics.VCENTER:
			xOffset -= measureText(text);
			yOffset -= (getLineHeight() / 2);
			break;

		case Graphics.HCENTER | Graphics.TOP:
			xOffset -= (( measureText(text) ) / 2);
			if(bold) xOffset -= (text.length() / 2);
			break;

		case Graphics.RIGHT | Graphics.TOP:
			xOffset -= measureText(text);
			break;

		case Graphics.HCENTER | Graphics.BOTTOM:
			xOffset -= (( measureText(text) ) / 2);
			if(bold) xOffset -= (text.length() / 2);
			yOffset -= getLineHeight();
			break;

		case Graphics.LEFT | Graphics.BOTTOM:
			yOffset -= getLineHeight();
			break;

		case Graphics.RIGHT | Graphics.BOTTOM:
			xOffset -= measureText(text);
			yOffset -= getLineHeight();
			break;

		default:
			return;
		}

        // Do the real drawing...
		if (usePrimary) drawChars( text, xOffset, yOffset, g);
		else {
		    // drawChars already clears fallbackOnly. Clearing it here again covers the case where
		    // drawChars returns early from its inner catch.
		    drawChars( text, xOffset, yOffset, g);

			// reset the font layout
			fallbackOnly = false;
	     }

   }

   /**
    * Draws with the primary font mapping. color is not read, so drawing uses the colour already
    * set on g.
    */
   public final void drawAligned(Graphics g, String text, int x, int y, int color, int anchor, boolean bold) {
      drawAligned(g, text, x, y, anchor, true, bold);

   }

   /**
    * Static entry point through which the FontData constructor fills its own tables.
    */
   public static void loadFont(BitmapFont bf, FontData fd) { bf.loadFontData(fd); }

}
