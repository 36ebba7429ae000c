/*
 * Paints a nine-slice frame from one image over the Viewport. left, top, right and bottom give the
 * border sizes in image pixels. The four corners are copied once to the Viewport corners, while
 * the edge strips and the centre are repeated as tiles. Each band is drawn under a clip limited to
 * that band, so its last tile is cut off at the band's end. With all four borders zero, the whole
 * image is drawn once at the Viewport's top-left corner instead.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class NinePatch extends Element {
	private Image image;
	/**
	 * Source rectangle spanning the whole loaded image, from which every slice is cut.
	 */
	private Rect bounds;
	private int left;
	private int top;
	private int right;
	private int bottom;
	
	public NinePatch(Rect bounds, String path, int left, int top, int right, int bottom) {
		super(bounds);
		try {
			image = Image.createImage(path);
			this.bounds = new Rect(0, 0, image.getWidth(), image.getHeight());
			this.left = left; this.top = top;
			this.right = right; this.bottom = bottom;
		} catch (Exception e) { }
	}
	
	public final void paint(Graphics g) {
		// The clip on entry is brought back for each corner and at the end, because each tiled
		// band narrows it.
		int clipX = g.getClipX(), clipY = g.getClipY();
		int clipWidth = g.getClipWidth(), clipHeight = g.getClipHeight();
		if (left == 0 && right == 0 && top == 0 && bottom == 0) {
			g.setClip(Viewport.left, Viewport.top, Viewport.getWidth(), Viewport.getHeight());
			g.drawRegion(image, bounds.left, bounds.top, bounds.getWidth(), bounds.getHeight(), Sprite.TRANS_NONE, Viewport.left, Viewport.top, Graphics.LEFT | Graphics.TOP);
		} else {
			if (left > 0 && top > 0) { // Top left
				g.setClip(clipX, clipY, clipWidth, clipHeight);
				g.drawRegion(image,
						bounds.left, bounds.top, left, top,
						Sprite.TRANS_NONE,
						Viewport.left, Viewport.top, Graphics.LEFT | Graphics.TOP);
			}
			if (top > 0 && left + right < bounds.getWidth()) { // Top middle
				// Space between the corners and the tile width cut from the image: a Viewport
				// width of 200, borders of 10 and 10 and an image width of 40 give 180 / 20 = 9
				// tiles.
				int dWidth = Viewport.getWidth() - left - right;
				int sX = bounds.left + left, sWidth = bounds.getWidth() - left - right;
				int repeat = (int) Math.ceil((float) dWidth / (float) sWidth);
				int dX = Viewport.left + left, dY = Viewport.top;
				g.setClip(dX, dY, dWidth, top);
				for (int i = 0; i < repeat; i++) {
					g.drawRegion(image, sX, bounds.top, sWidth, top, Sprite.TRANS_NONE, dX, dY, Graphics.LEFT | Graphics.TOP);
					dX += sWidth;
				}
			}
			if (top > 0 && right > 0) { // Top right
				g.setClip(clipX, clipY, clipWidth, clipHeight);
				g.drawRegion(image,
						bounds.getRight() - right, bounds.top, right, top,
						Sprite.TRANS_NONE,
						Viewport.getRight() - right, Viewport.top, Graphics.LEFT | Graphics.TOP);
			}
			// Each edge and the centre are only drawn when the image leaves a non-empty slice
			// between the opposite borders, which keeps the divisor of the repeat count above
			// zero.
			if (left > 0 && top + bottom < bounds.getHeight()) { // Middle left
				int dHeight = Viewport.getHeight() - top - bottom;
				int sY = bounds.top + top, sHeight = bounds.getHeight() - top - bottom;
				int repeat = (int) Math.ceil((float) dHeight / (float) sHeight);
				int dX = Viewport.left, dY = Viewport.top + top;
				g.setClip(dX, dY, left, dHeight);
				for (int i = 0; i < repeat; i++) {
					g.drawRegion(image, bounds.left, sY, left, sHeight, Sprite.TRANS_NONE, dX, dY, Graphics.LEFT | Graphics.TOP);
					dY += sHeight;
				}
			}
			// center
			if (left + right < bounds.getWidth() && top + bottom < bounds.getHeight()) {
				int dWidth = Viewport.getWidth() - left - right, dHeight = Viewport.getHeight() - top - bottom;
				int sX = bounds.left + left, sY = bounds.top + top;
				int sWidth = bounds.getWidth() - left - right, sHeight = bounds.getHeight() - top - bottom;
				// Tiles needed in each direction; the inner loop fills one row, then dX returns to
				// the left border and dY steps one tile down.
				int repeatX = (int) Math.ceil((float) dWidth / (float) sWidth);
				int repeatY = (int) Math.ceil((float) dHeight / (float) sHeight);
				int dX = Viewport.left + left, dY = Viewport.top + top;
				g.setClip(dX, dY, dWidth, dHeight);
				for (int y = 0; y < repeatY; y++) {
					for (int x = 0; x < repeatX; x++) {
						g.drawRegion(image, sX, sY, sWidth, sHeight, Sprite.TRANS_NONE, dX, dY, Graphics.LEFT | Graphics.TOP);
						dX += sWidth;
					}
					dX = Viewport.left + left;
					dY += sHeight;
				}
			}
			if (right > 0 && top + bottom < bounds.getHeight()) { // Middle right
				int dHeight = Viewport.getHeight() - top - bottom;
				int sX = bounds.getRight() - right, sY = bounds.top + top, sHeight = bounds.getHeight() - top - bottom;
				int repeat = (int) Math.ceil((float) dHeight / (float) sHeight);
				int dX = Viewport.getRight() - right, dY = Viewport.top + top;
				g.setClip(dX, dY, right, dHeight);
				for (int i = 0; i < repeat; i++) {
					g.drawRegion(image, sX, sY, right, sHeight, Sprite.TRANS_NONE, dX, dY, Graphics.LEFT | Graphics.TOP);
					dY += sHeight;
				}
			}
			if (left > 0 && bottom > 0) { // Bottom left
				g.setClip(clipX, clipY, clipWidth, clipHeight);
				g.drawRegion(image,
						bounds.left, bounds.getBottom() - bottom, left, bottom,
						Sprite.TRANS_NONE,
						Viewport.left, Viewport.getBottom() - bottom, Graphics.LEFT | Graphics.TOP);
			}
			if (bottom > 0 && left + right < bounds.getWidth()) { // Bottom middle
				int dWidth = Viewport.getWidth() - left - right;
				int sX = bounds.left + left, sY = bounds.getBottom() - bottom, sWidth = bounds.getWidth() - left - right;
				int repeat = (int) Math.ceil((float) dWidth / (float) sWidth);
				int dX = Viewport.left + left, dY = Viewport.getBottom() - bottom;
				g.setClip(dX, dY, dWidth, bottom);
				for (int i = 0; i < repeat; i++) {
					g.drawRegion(image, sX, sY, sWidth, bottom, Sprite.TRANS_NONE, dX, dY, Graphics.LEFT | Graphics.TOP);
					dX += sWidth;
				}
			}
			// Each corner checks only its own two borders, so a corner with either border at zero
			// is skipped.
			if (right > 0 && bottom > 0) { // Bottom right
				g.setClip(clipX, clipY, clipWidth, clipHeight);
				g.drawRegion(image,
						bounds.getRight() - right, bounds.getBottom() - bottom, right, bottom,
						Sprite.TRANS_NONE,
						Viewport.getRight() - right, Viewport.getBottom() - bottom, Graphics.LEFT | Graphics.TOP);
			}
		}
		g.setClip(clipX, clipY, clipWidth, clipHeight);
	}
}
