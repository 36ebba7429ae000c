/*
 * Shows a vertical list of Label items inside the widget's bounds, with margins, and scrolls it by
 * moving contentY, the screen y of the first item's top. UP and DOWN keys move the selection with
 * wrap-around, and scrollToSelected then recentres the view. A touch press marks the item under
 * the finger. A drag past 6 pixels scrolls and cancels that mark, and a pick selects the item.
 * Every scroll goes through scrollBy, which clamps contentY and refreshes the Scrollbar from
 * getViewport and getContentBounds. onEnter must run before any touch event, because it creates
 * the touch point.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class ItemList extends Widget {
	
	private Font style;
	private int itemHeight;
	private int itemWidth;
	
	private int marginX, marginY;
	/**
	 * Equals bounds.top + marginY when the list is not scrolled, and becomes smaller as the list
	 * scrolls up.
	 */
	private int contentY;
	
	private Vector items;
	
	private int selected;
	
	/**
	 * Index of the item under the finger, or -1 for none; while it is set, paint highlights it
	 * instead of the selection.
	 */
	private int pressed;
	/**
	 * Position of the last touch event that was used for scrolling; drag distances are measured
	 * from it.
	 */
	private Point touch;
	
	private Scrollbar scrollbar;
	
	public ItemList(Rect bounds, Font style) {
		this(bounds, style, 32);
	}
	
	private ItemList(Rect bounds, Font style, int itemHeight) {
		super(bounds);
		this.style = style;
		marginX = 4;
		marginY = 4;
		this.itemHeight = 32;
		// Items fill the width between the two margins, so a width of 240 gives 232.
		this.itemWidth = this.bounds.getWidth() - (marginX << 1);
		items = new Vector();
		scrollbar = new Scrollbar(this);
	}

	public final void onEnter() {
		selected = 0;
		contentY = bounds.top + marginY;
		touch = new Point();
		pressed = -1;
	}
	
	/**
	 * @return The index of the currently selected item.
	 */
	public final int getSelected() { return selected; }
	public final Label getSelectedItem() { return (Label)items.elementAt(selected); }
	public final Label getItem(int i) { return (Label)items.elementAt(i); }
	
	public final Rect getViewport() {
		return new Rect(
			bounds.left + this.marginX,
			bounds.top + this.marginY,
			bounds.getWidth() - (2 * this.marginX),
			bounds.getHeight() - (2 * this.marginY)
		);
	}
	
	/**
	 * Height is the item count times itemHeight, so 10 items of 32 pixels give 320, with its top
	 * at contentY.
	 */
	public final Rect getContentBounds() {
		return new Rect(
			bounds.left + marginX,
			contentY,
			bounds.getWidth() - (2 * marginX),
			items.size() * itemHeight
		);
	}
	
	/**
	 * Add a new text item to the list.
	 * @param text The item's text.
	 * @return The index to the added item.
	 */
	public final int addText(String text) {
		items.addElement(new Label(
			text,
			17408
		));
		// Re-clamps the scroll position and refreshes the scrollbar for the new list length.
		scrollToSelected();
		return items.size() - 1;
	}
	
	public final int addItem(Label item) {
		items.addElement(item);
		scrollToSelected();
		return items.size() - 1;
	}
	
	public final Widget hitKey(int keyCode, int action) {
		Widget propagate = null;
		int ns = items.size(),
			ps = selected;
		
		if (action == Canvas.UP) {
			ps = (ps == 0) ? ns - 1 : ps - 1;
			propagate = this;
		}
		else if (action == Canvas.DOWN) {
			ps = (ps + 1) % ns;
			propagate = this;
		}
		
		// For any action other than UP or DOWN, the key is claimed only if the selected label
		// accepts it.
		if (propagate == null && selected >= 0 && selected < items.size()) {
			Label sel = (Label)items.elementAt(selected);
			if (sel.accepts(action)) {
				propagate = this;
			}
		}
		
		selected = ps;
		if (selected >= items.size()) { selected = items.size() - 1; }
		scrollToSelected();
		
		// FIRE is always reported as handled by the list, whatever the label answered.
		if (action == Canvas.FIRE) { return this; }
		else { return propagate; }
	}
	
	public final Widget hitPress(int x, int y) {
		touch.x = x;
		touch.y = y;
		
		if (bounds.left + marginX < x && x < bounds.getRight() - marginX) {
			if (contentY < y) {
				// Surely not the fastest way to do this, but it works.
				x -= bounds.left + marginX;
				y -= contentY;
				// Inside the x range checked above, x is less than itemWidth, so col is 0 and the
				// index equals the row; for example, y = 70 with 32-pixel items gives item 2.
				int col = x/itemWidth, row = y/itemHeight, index = col + row;
				if (index < items.size()) {
					pressed = index;
					return this;
				}
			}
		}
		// Returns this even when the press misses every item.
		return this;
	}
	
	public final Widget hitDrag(int x, int y) {
		// If it's been dragged too far, scroll the list.
		int xR = x - touch.x, yR = y - touch.y;
		
		// Small moves do not update touch, so they add up: a press at y 100 dragged to y 104 does
		// nothing, and dragged to y 108 (yR = 8) scrolls by 8.
		if (pressed == -1 ||
			Math.abs(xR) > 6 ||
			Math.abs(yR) > 6) {
			scrollBy(yR);
			touch.x = x;
			touch.y = y;
			pressed = -1;
		}
		return this;
	}
	
	public final Widget hitRelease(int x, int y) {
		// Only clears the press mark; the selection is changed by hitPick.
		pressed = -1;
		return this;
	}
	
	public final Widget hitPick(int x, int y) {
		if (bounds.left + marginX < x && x < bounds.getRight() - marginX) {
			if (contentY < y) {
				// Surely not the fastest way to do this, but it works.
				x -= bounds.left + marginX;
				y -= contentY;
				int col = x/itemWidth, row = y/itemHeight, index = col + row;
				if (index < items.size()) {
					selected = index;
					return this;
				}
			}
		}
		
		// null on a miss lets the caller offer the pick elsewhere.
		return null;
	}

	private void scrollToSelected() {
		int ni = items.size();
		int si = selected;
		
		// page is the number of whole items the viewport holds: a height of 200 with marginY 4
		// gives 192 / 32 = 6, so halfPage is 3.
		int page = (int)((float)(bounds.getHeight() - (marginY << 1)) / (float)itemHeight);
		
		int halfPage = page >> 1;
		
		if (si >= halfPage) {
			int a = 0;
			if (si < (ni - halfPage)) {
				// Places the selected item's top at the vertical centre of the bounds.
				a = bounds.getCenter().y - (si * itemHeight);
			}
			else {
				// Near the end of the list, the last item is aligned to the bottom margin.
				a = (bounds.getBottom() - marginY) - (ni * itemHeight);
			}
			scrollBy(a - contentY);
		}
		else {
			// Selections in the first half page pin the list to the top.
			scrollBy((bounds.top + marginY) - contentY);
		}
	}
	
	private void scrollBy(int delta) {
		int ni = items.size();
		
		// Don't scroll if the content is fully visible.
		if (ni * itemHeight <= bounds.getHeight() - (2 * marginY)) {
			scrollbar.update();
			return;
		}
		
		contentY += delta;
		
		if (contentY > bounds.top + marginY) {
			contentY = bounds.top + marginY;
		}
		else if ((ni * itemHeight > bounds.getHeight() - (2 * itemHeight)) &&
				contentY + ni * itemHeight < bounds.getBottom() - marginY) {
			contentY = (bounds.getBottom() - marginY) - (ni * itemHeight);
		}
		
		scrollbar.update();
	}
	
	public final void paint(Graphics g) {
		if (!visible) {
			return;
		}
		
		super.paint(g);
		
		int cx = g.getClipX();
		int cy = g.getClipY();
		int cw = g.getClipWidth();
		int ch = g.getClipHeight();
		
		g.setClip(bounds.left, bounds.top, bounds.getWidth(), bounds.getHeight());
		
		int w = bounds.left + marginX;
		int r = bounds.getBottom();
		
		// Example: with top 0 and contentY -70, firstItem is 70 / 32 = 2 and yi is -70 + 64 = -6,
		// so that item is partly hidden above the top.
		int firstItem = (bounds.top - contentY)/itemHeight;
		int yi = contentY + (firstItem * itemHeight);
		
		int size = items.size();
		
		for (int i = firstItem; i < size; ++i) {
			Label li = (Label)items.elementAt(i);
			
			// The selection box is drawn only while no press is active.
			if (pressed < 0 && i == selected) {
				li.paintBox(g, style, w, yi, itemWidth, itemHeight, true);
			}
			else if (i == pressed) {
				li.paintHighlighted(g, style, w, yi, itemWidth, itemHeight);
			}
			else {
				li.paintCaption(g, style, w, yi, itemWidth, itemHeight, true);
			}
			
			yi += itemHeight;
			
			// break if outside bounds.
			if (yi >= r) { break; }
		}
		
		g.setClip(bounds.left, bounds.top, bounds.getWidth(), bounds.getHeight());
		scrollbar.paint(g);
		
		// Restores the caller's clip so the painting that follows is not limited to this list.
		g.setClip(cx, cy, cw, ch);
	}
}
