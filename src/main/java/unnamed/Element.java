package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Anything drawn in an area. The subclasses read the one area under three names.
 */
public abstract class Element {
	protected final Rect bounds;
	protected final Rect viewport;
	protected final Rect Viewport;

	/**
	 * All three names hold the one Rect passed in.
	 */
	public Element(Rect bounds) {
		this.bounds = bounds;
		this.viewport = bounds;
		this.Viewport = bounds;
	}

	public final Rect getBounds() {
		return bounds;
	}

	public abstract void paint(Graphics g);
}
