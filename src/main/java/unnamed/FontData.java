package unnamed;

/**
 * Holds one .fnt file's tables. The constructor loads them at once, and they stay null if the
 * resource is missing.
 */
public final class FontData {

 public String path;

  public int[] charOffsets;
  public byte[] advances;
  public byte[] spacing;

  public byte[] glyphData;  // Glyph data binstream
  public int rowCount;    // Number of data rows per glyph
  public int rowBits;   // Number of bits per data row
  public int rowBytes;    // Number of data bytes per row

    /**
     * font must be the BitmapFont whose offsets the load updates.
     */
    public FontData(BitmapFont font, String str){

	path = str;
       // load font
	BitmapFont.loadFont(font, this);


    }

}
