package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The Scrollbar represents a scrollbar that fits snugly against the right edge of a widget's bounds.
 */
public final class Scrollbar extends Element {
	
	private int thumbY;
	private int thumbHeight;
	private boolean visible;
	
	private Widget owner;
	
	/**
	 * Construct a new Scrollbar for the desired {@link Widget}.
	 * @param owner The widget whose content the scrollbar tracks.
	 */
	public Scrollbar(Widget owner) {
		super(owner.getBounds());
		this.owner = owner;
		
		thumbY = 0;
		thumbHeight = 2;
		visible = true;
	}
	
	/**
	 * Hidden while the content fits the viewport.
	 */
	public final void update() {
		// The scrollbar is only visible when the content is taller than the viewport.
		Rect contentBounds = owner.getContentBounds();
		int contentHeight = contentBounds.getHeight();
		
		Rect viewport = owner.getViewport();
		
		if (contentHeight <= viewport.getHeight()) {
			visible = false;
			return;
		}
		
		visible = true;
		
		// Scales content pixels to bar pixels; e.g. bar 200 and content 400 give 0.5, so a
		// viewport 100 px into the content puts the thumb 50 px down.
		float pageRatio = (float)bounds.getHeight() / (float)contentHeight;
		
		thumbY = bounds.top + MathUtil.round((viewport.top - contentBounds.top) * pageRatio);
		thumbHeight = MathUtil.round(viewport.getHeight() * pageRatio);
		
		// Never under 2 px; shifting up 1 centres the thumb on its computed position.
		if (thumbHeight < 2) {
			thumbHeight = 2;
			thumbY -= thumbHeight >> 1;
		}
	}
	
	public final void paint(Graphics g) {
		if (!visible) { return; }
		
		g.setColor(0xFFFFFFFF);
		// Thumb is 2 px wide, inset 2 px from the right edge.
		g.fillRect(bounds.getRight() - 2 - 2, thumbY, 2, thumbHeight);
	}
}
