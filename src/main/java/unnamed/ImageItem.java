/*
 * An item that holds an Image loaded from a resource, reports the image's own size, and draws it
 * vertically centred with horizontal placement taken from the item's alignment.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ImageItem extends Item {

	public Image image;

	public final void load(String resource) throws IOException {

        image = Image.createImage(resource);

    	invalidate();

	}

	public final void paint(Graphics g, ScreenPainter skin, int w, int h, boolean focused){

		int anchor;
		if (image != null) {
			int align = super.alignment;
			anchor = align | Graphics.TOP;

			//Vertically center image.
			int y = (h - image.getHeight()) / 2;

			int x;

			// LEFT places the image at x = 0 and HCENTER at w / 2. Any other alignment uses x = w
			// with that alignment as the anchor.
			if (align == Graphics.LEFT) x = 0;
			else if (align == Graphics.HCENTER) x = w / 2;
			else x = w;

			//Paint Image
			g.drawImage(image, x, y, anchor);
		}

	}


	public final int[] getSize(ScreenPainter skin, int width, int height){

    // The size is only defined once an image has been loaded.
    if (image == null) throw new IllegalStateException();

    return new int[]{image.getWidth(), image.getHeight()};

	}
}
