/*
 * Shows text that Font wraps into a Vector of lines, and scrolls it by moving scrollY, the screen
 * y of the first line's top. Touch drags scroll by the distance moved, clamped so the text never
 * leaves a gap at the top or bottom. In auto-scroll mode each run() call moves the text up one
 * pixel, and it restarts from the bottom once the last line has left the top. The public alignment
 * is a Graphics anchor, used both to choose the x position and in drawString. The Scrollbar reads
 * getViewport and getContentBounds after scrolls.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class ScrollText extends Widget implements Runnable {
	
	private Font font;
	
	private Vector lines;
	private int scrollY;
	private boolean autoScroll;
	
	private Scrollbar scrollbar;
	
	public int alignment;
	
	private int marginX, marginY;
	
	private Point point;
	
	public ScrollText(Font font, Rect bounds) {
		this(font, bounds, 0, 0);
	}
	
	public ScrollText(Font font, Rect bounds, int marginX, int marginY) {
		super(bounds);
		this.font = font;
		this.marginX = marginX;
		this.marginY = marginY;
		scrollY = this.bounds.top + marginY;
		lines = new Vector();
		autoScroll = false;
		alignment = Graphics.LEFT;
		scrollbar = new Scrollbar(this);
		point = new Point();
	}
	
	public final Rect getViewport() {
		return new Rect(
			bounds.left,
			bounds.top,
			bounds.getWidth(),
			bounds.getHeight()
		);
	}
	
	/**
	 * The content area starts one margin above the first line and includes both margins, so 10
	 * lines of 12 pixels with marginY 4 give a height of 128.
	 */
	public final Rect getContentBounds() {
		return new Rect(
			bounds.left,
			scrollY - marginY,
			bounds.getWidth(),
			lines.size() * font.getHeight() + 2 * marginY
		);
	}
	
	public final boolean isAutoScroll() { return autoScroll; }
	public final void setAutoScroll(boolean autoScroll) { this.autoScroll = autoScroll; }
	
	
	public final void onEnter() {
		if (autoScroll) {
			// Auto-scrolling text starts just below the visible area and rolls in from the bottom.
			scrollY = bounds.getBottom();
		}
		else {
			scrollY = bounds.top + marginY;
			scrollbar.update();
		}
	}

	public final void scrollBy(int delta) {
		// If there's not enough content to fill the viewport then don't scroll.
		int contentHeight = lines.size() * font.getHeight();
		
		// Text shorter than the bounds is pinned to the top.
		if (contentHeight < bounds.getHeight()) {
			scrollY = bounds.top + marginY;
			scrollbar.update();
			return;
		}
		
		scrollY += delta;
		
		if (scrollY > bounds.top + marginY) {
			scrollY = bounds.top + marginY;
			scrollbar.update();
			return;
		}
		
		int bottom = bounds.getBottom();
		// Keeps the last line plus marginY from rising above the bottom: with bottom 200, 30 lines
		// of 12 pixels and marginY 0, scrollY cannot go below -160.
		if ((scrollY + (lines.size() * font.getHeight()) + marginY) < bottom) {
			scrollY = bottom - (lines.size() * font.getHeight()) - marginY;
		}
		
		scrollbar.update();
	}
	
	public final void setText(String text) {
		if (text == null || text.length() == 0) {
			lines.removeAllElements();
		}
		else {
			// The wrap width leaves out both horizontal margins, and the result replaces the line
			// Vector.
			lines = font.wrap(text, bounds.getWidth() - (2 * marginX));
			
			scrollbar.update();
		}
	}
	
	public final Widget hitKey(int keyCode, int action) {
		Widget propagate = null;
		
		// Only claims UP and DOWN, without scrolling, and returns null for every other key.
		if (action == Canvas.UP || action == Canvas.DOWN) {
			propagate = this;
		}
		
		return propagate;
	}
	
	public final Widget hitPress(int x, int y) {
		point.x = x;
		point.y = y;
		return this;
	}
	
	public final Widget hitDrag(int x, int y) {
		super.hitDrag(x, y);
		// Scrolls by the vertical movement since the last event, then moves the reference point
		// there, so each drag step is incremental.
		scrollBy(y - point.y);
		point.x = x;
		point.y = y;
		return this;
	}
	
	public final void run() {
		if (autoScroll) {
			--scrollY;
			
			// Restarts once the bottom of the last line reaches the top edge.
			if ((scrollY + (lines.size() * font.getHeight())) <= bounds.top) {
				scrollY = bounds.getBottom();
			}
		}
	}
	
	public final void paint(Graphics g) {
		super.paint(g);
		
		int px = bounds.getWidth();
		
		int cx = g.getClipX();
		int cy = g.getClipY();
		int cw = g.getClipWidth();
		int ch = g.getClipHeight();
		
		g.setClip(bounds.left, bounds.top, px, bounds.getHeight());
		
		int numItems = lines.size();
		int r = bounds.top - font.getHeight();
		// l is the number of lines whose tops lie above the bottom edge, clamped to 0..numItems;
		// with bottom 200, scrollY 20 and 12-pixel lines it is ceil(180 / 12) = 15.
		int l = (int)Math.ceil((float)(bounds.getBottom() - scrollY) / font.getHeight());
		if (l < 0) { l = 0; }
		else if (l > numItems) { l = numItems; }
		
		int yi = scrollY;
		int w = bounds.left + marginX;
		// Adjust the x position according to horizontal alignment settings.
		if ((alignment & Graphics.HCENTER) != 0) {
			w = (bounds.left + bounds.getRight()) >> 1;
		}
		else if ((alignment & Graphics.RIGHT) != 0) {
			w = bounds.getRight();
		}
		
		for (int i=0; i<l; ++i) {
			// Skip the Item if totally encapsulated above the clipping rectangle bounds to prevent drawing offscreen text.
			if (yi + font.getHeight() < r) {
				yi += font.getHeight();
				continue;
			}
			
			// Render the Item otherwise.
			String line = (String)lines.elementAt(i);
			font.drawString(g, line, w, yi, alignment);
			
			yi += font.getHeight();
			if (yi < r) { break; }
		}
		
		scrollbar.paint(g);
		
		// Puts back the caller's clip.
		g.setClip(cx, cy, cw, ch);
	}
}
