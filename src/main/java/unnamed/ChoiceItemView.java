/*
 * A selectable menu row bound to a Choice. It paints a rounded background, an optional image or
 * count badge on the left, the label text, and an optional arrow on the right. getSize and paint
 * reduce the available text width in the same way: total width minus 9 and the arrow width, then
 * minus the image or count width plus 3. Because of this, the measured height matches what gets
 * drawn. Key code 3000 or any pointer press calls activate, which runs the choice's onSelect.
 * Focus changes switch the label's highlight.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ChoiceItemView extends Item{

    /**
     * The constructor rejects null, so activate always reaches onSelect.
     */
    private final Choice choice;
    /**
     * Always null, because the only constructor sets it that way.
     */
    private final Screen screen;
    private final TextItem label = new TextItem();
    private String labelOverride;
    private ImageItem image;
    /**
     * A value of -1 means no badge. Any other value is drawn as a number to the left of the text.
     */
    public int count = -1;
	private boolean hasArrow = false;
	/**
	 * When both images are set, the badge's width and height come from badgeImage instead of the
	 * count's text.
	 */
	private static Image badgeImage, badgeFrame;

    public ChoiceItemView(Choice choice){
        if (choice == null)
            throw new IllegalArgumentException("choice cannot be null");
        if (choice.getText() == null)
            throw new IllegalArgumentException("choice text cannot be null");

        this.choice = choice;
        this.screen = null;

    }

    public final String getText(){
        // An override label, if set, takes precedence. Otherwise the choice's text is used, with
        // null becoming "".
        if (labelOverride != null) return labelOverride;

        String text = (choice != null) ? choice.getText() : screen.title;
        if (text == null) text = "";

        return text;
    }


    public final void activate(){
        if (choice != null) choice.onSelect();
        else screen.show();
    }

    public final void onFocus(){
    label.setHighlighted(true);
		super.onFocus();
    }

    public final void onBlur(){
   	label.setHighlighted(false);
		super.onBlur();
    }

    public final void paint(Graphics g, ScreenPainter skin, int w, int h, boolean focused) {

        //draw background
		int bg = (focused)?GameConfig.colorPurple:GameConfig.colorPanel;
		// While GameConfig.transitioning is set (OptionScreen.setAction turns it on), the focused
		// row uses its choice's highlightColor.
		if (focused && GameConfig.transitioning) bg = choice.highlightColor;
		g.setColor(bg);

         // With spareImage set, unfocused rows use the accent fill; other rows use bg.
         if(GameConfig.spareImage !=null && !focused){

			g.setColor(GameConfig.colorAccent);
			// The row is filled from y = 2 with height h - 2 and 12-pixel corner arcs, which
			// leaves a 2-pixel gap above each row.
			g.fillRoundRect(0,2, w, h -2, 12, 12);
		}
		else{
	        g.setColor(bg);
			g.fillRoundRect(0,2, w, h - 2, 12, 12);
		}

        //all children are centered vertically
        int iconSize[] = getIconSize();
        int y, realW;

	    //shrink available width by arrow size and borders
		realW = w - 9 - iconSize[0];

		//Shrink width by image size
		if ((image != null) && (image.image != null)) realW -= (image.image.getWidth()+3);
		else if (count != -1) {
			if (badgeImage != null && badgeFrame != null) realW -= (badgeImage.getWidth()+ 3);
			else realW -= (BitmapFont.getInstance().textWidth(""+count)+ 3);
		}

		//layout w text and get dimensions
		int textH = layoutText(skin, realW, h)[1];
		// Centres the laid-out text block vertically within the row.
		y = (h - textH) / 2;

		// The text starts at x = 5, moved right past the count or badge when there is no image.
		int offsetX = 5;
		if((image == null || image.image == null) && count != -1){
		if (badgeImage != null && badgeFrame != null) offsetX = 5 + (badgeImage.getWidth() + 3);
		else offsetX = 5 + (BitmapFont.getInstance().textWidth(""+count)+ 3);
		}

        //draw image
		if ((image != null) && (image.image != null)) {
			image.paint(g, skin, 6, h, focused);
		}
		else{
		  if(GameConfig.selectorImage != null && focused){
          int y1 = h / 2 ;
	      // The selector image is right-aligned 3 pixels inside the owner's content width and sits
	      // 2 pixels below the row's centre.
	      int x1 = owner.getContentWidth() - 3;
					  y1 += 2;
		  g.drawImage( GameConfig.selectorImage, x1, y1, (Graphics.VCENTER | Graphics.RIGHT) );
		 }
		  // the count goes in the room kept for it left of the text
		  if (count != -1) {
			g.setColor((focused) ? GameConfig.colorLight : GameConfig.colorDarkGreen);
			// Draws the count at x = 5, the space reserved for it, using the same colours as the
			// label.
			TextRenderer.drawTextWrapped(g, "" + count, 5, y, Graphics.LEFT | Graphics.TOP, false);
		  }
	     }

        //draw text
        drawText(g, skin, offsetX, y, realW, textH, focused);

		// draw arrow
		if (hasArrow) {

		int arrowH = iconSize[1];
		if (arrowH % 2 == 0) arrowH--; //arrow height must be odd for symmetry
       	      int arrowW = iconSize[0];
			  int arrowX = w -  3 - arrowW;
			    y = (h -  arrowH) / 2;

			//draw arrow
			g.setColor((focused) ?  ScreenPainter.getWhiteColor(): ScreenPainter.getGrayColor() );

				// The triangle points right, with its tip at arrowX + arrowW and one pixel below
				// the middle of the odd height.
				g.fillTriangle(arrowX, y, arrowX, y + arrowH, arrowX + arrowW, y + (arrowH / 2) + 1);
		}
    }

	private void drawText(Graphics g, ScreenPainter skin, int x, int y, int w, int h, boolean focused){

	int textFGColor = (focused) ? GameConfig.colorLight : GameConfig.colorDarkGreen;

	label.color = textFGColor;
	label.drawLabel(g, skin, owner, x, y, w, h, focused);

	}

	/**
	 * Returns the full width offered. The height is the largest of the text, icon and image or
	 * badge heights, plus a 12-pixel margin.
	 */
	public final int[] getSize(ScreenPainter skin, int width, int height){

	int iconSize[] = getIconSize();

	//shrink by arrow size and constant margin(s)
	int w = width - 9 - iconSize[0];

	  //Shrink width by image size
		if ((image != null) && (image.image != null)) w -= (image.image.getWidth()+3);
		else if (count != -1) {
			if (badgeImage != null && badgeFrame != null) w -= (badgeImage.getWidth()+ 3);
			else w -= (BitmapFont.getInstance().textWidth(""+count)+ 3);
		}

	    //max(iconH, textH)
    int h = Math.max(layoutText(skin, w, height)[1], iconSize[1]);

    //max(imageH, calculated)
     if ((image != null) && (image.image != null) ) {
        if (h < image.image.getHeight()) h = image.image.getHeight();
		}
			else	if (count != -1) {
				if (badgeImage != null && badgeFrame != null && h < badgeImage.getHeight()) h = badgeImage.getHeight();
				}



    h += 12; //margin

	return new int[]{width, h};

    }

	private int[] layoutText(ScreenPainter skin, int width, int height){

    // Sets the label text on every layout, so the size follows any change to labelOverride or the
    // choice's text.
    label.setText(getText());
    return label.getSize(skin, width, height);

	}

	private static int[] getIconSize(){

    // A line height of 15 gives 12, which becomes 11 to make it odd, and a width of 5.
    int h = BitmapFont.getInstance().getLineHeight() * 4 / 5; // 80% of line height

    if (h % 2 == 0) h--; //ensure symmetry

    int w = h / 2; // 1:2 ratio
    return (new int[]{w, h});

	}

	public final boolean isSelectable(){ return true; }

	public final void handleKey(int keyCode){

 	 switch( keyCode ) {

                // Key code 3000 activates the row, and the key is still passed on to the
                // superclass.
                case 3000:
                    //self-activate
                    activate();
            }

		super.handleKey(keyCode);

	}

    public final void onPointer(int x, int y){
    // Any pointer press activates the row, whatever its position.
    activate();
	super.onPointer(x, y);

    }

}
