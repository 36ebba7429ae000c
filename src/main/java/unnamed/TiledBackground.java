/*
 * Fills the Viewport with copies of one image, left to right in rows from the top. There is no
 * clipping, so the last column and row may overhang the right and bottom edges. With no path, an
 * empty path or a failed load, nothing is drawn.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class TiledBackground extends Element {
	private Image image;

	public TiledBackground(Rect bounds, String path) {
		super(bounds);
		if (path != null && path.length() > 0) {
			try {
				this.image = Image.createImage(path);
			} catch (Exception e) { }
		}
	}

	public final void paint(Graphics g) {
		if (image != null) {
			int x = Viewport.left, y = Viewport.top;
			int width = image.getWidth(), height = image.getHeight();
			while (y < Viewport.getBottom()) {
				g.drawRegion(this.image, 0, 0, width, height, Sprite.TRANS_NONE, x, y, Graphics.LEFT | Graphics.TOP);
				x += width;
				if (x >= Viewport.getRight()) {
					x = Viewport.left;
					y += height;
				}
			}
		}
	}
}
