/*
 * Shows ListItems as a scrolling grid of fixed-size cells inside the padded Viewport, filled row
 * by row. selected follows keys and taps, and pressedIndex tracks the item under a finger. scrollY
 * is the screen y of the grid's top, and scrolling goes through scrollBy, which clamps it and
 * updates the Scrollbar. onEnter must run before touch input, since it creates the lastTouch point
 * that the press and drag handlers write to.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class ListView extends Widget {
	private Font font;
	private int rowHeight;
	private int cellWidth;
	private int selected;
	private Vector items;
	private Element focusPainter;
	private int paddingX;
	private int paddingY;
	private Scrollbar scroller;
	private int columns;
	private int rows;
	/**
	 * Equals Viewport.top + paddingY when scrolled fully up and decreases as the content scrolls
	 * up.
	 */
	private int scrollY;
	private Point lastTouch;
	/**
	 * Holds -1 when nothing is pressed or a drag has cancelled the press.
	 */
	private int pressedIndex;
	
	public ListView(Rect bounds, Font font) {
		this(bounds, font, 50);
	}
	private ListView(Rect bounds, Font font, int rowHeight) {
		super(bounds);
		this.font = font;
		this.paddingX = 4;
		this.paddingY = 4;
		this.rowHeight = 50;
		this.cellWidth = Viewport.getWidth() - (paddingX << 1);
		this.items = new Vector();
		this.scroller = new Scrollbar(this);
		this.columns = 1;
		this.rows = 0;
	}

	public final void onEnter() {
		selected = 0;
		scrollY = Viewport.top + paddingY;
		lastTouch = new Point();
		pressedIndex = -1;
	}
	public final int getSelected() {
		return selected;
	}
	
	public final Rect getViewport() {
		return new Rect(Viewport.left + paddingX, Viewport.top + paddingY,
				Viewport.getWidth() - 2 * paddingX, Viewport.getHeight() - 2 * paddingY);
	}
	public final Rect getContentBounds() {
		return new Rect(Viewport.left + paddingX, scrollY,
				Viewport.getWidth() - 2 * paddingX, rows * rowHeight); 
	}
	
	public final void resize(int width, int height) {
		paddingX = 20;
		paddingY = 20;
		scrollToSelection();
	}

	public final void setFocusPainter(Element focusPainter) {
		this.focusPainter = focusPainter; 
		if (this.focusPainter != null) {
			this.focusPainter.getBounds().setWidth(cellWidth);
			this.focusPainter.getBounds().setHeight(rowHeight);
		}
	}

	public final void relayout(int itemWidth, int itemHeight) {
		cellWidth = 40;
		rowHeight = 40;
		if (focusPainter != null) {
			focusPainter.getBounds().setWidth(cellWidth);
			focusPainter.getBounds().setHeight(rowHeight);
		}
		// Counts whole cells across the padded width: a width of 240 with padding 4 gives 232 / 40
		// = 5 columns, and 12 items then need ceil(12 / 5) = 3 rows.
		columns = (Viewport.getWidth() - 2 * paddingX) / cellWidth;
		rows = (int) Math.ceil((float) items.size() / columns);
		scrollToSelection();
	}
	
	public final int addItem(ListItem item) {
		items.addElement(item);
		rows = (int) Math.ceil((float) items.size() / columns);
		scrollToSelection();
		return items.size() - 1;
	}
	
	public final Widget hitKey(int keyCode, int action) {
		Widget hit = null;
		int row = selected / columns;
		int col = selected % columns;
		if (action == Canvas.UP) {
			// Up and down wrap between the first and last row, and left and right between the
			// first and last column.
			row = row == 0 ? rows - 1 : row - 1;
			hit = this;
		} else if (action == Canvas.DOWN) {
			row = (row + 1) % rows;
			hit = this;
		} else if (action == Canvas.LEFT) {
			col = col == 0 ? columns - 1 : col - 1;
			hit = this;
		} else if (action == Canvas.RIGHT) {
			col = col == columns - 1 ? 0 : col + 1;
			hit = this;
		}
		selected = row * columns + col;
		// A wrap can land past the end of a short last row; with 5 columns and 12 items, moving to
		// row 2 column 4 gives 14, which is clamped to 11.
		if (selected >= items.size())
			selected = items.size() - 1;
		if (action == Canvas.FIRE) {
			hit = this;
		}
		scrollToSelection();
		return hit;
	}
	public final Widget hitPress(int x, int y) {
		lastTouch.x = x;
		lastTouch.y = y;
		if (Viewport.left + paddingX < x && x < Viewport.getRight() - paddingX && scrollY < y) {
			int localX = x - (Viewport.left + paddingX);
			int localY = y - scrollY;
			int column = localX / cellWidth;
			int row = localY / rowHeight;
			int index = row * columns + column;
			if (index < items.size()) {
				pressedIndex = index;
				return this;
			}
		}
		// The press is claimed even outside any item, so the list still receives the drag that
		// scrolls it.
		return this;
	}
	public final Widget hitDrag(int x, int y) {
		int dX = x - lastTouch.x, dY = y - lastTouch.y;
		// If no item is pressed, or the finger moves more than 6 pixels on either axis, the
		// gesture becomes a vertical scroll by the change since the last point and the press is
		// dropped. Smaller jitter keeps the press alive.
		if (pressedIndex == -1 || Math.abs(dX) > 6 || Math.abs(dY) > 6) {
			scrollBy(dY);
			lastTouch.x = x;
			lastTouch.y = y;
			pressedIndex = -1;
		}
		return this;
	}
	public final Widget hitRelease(int x, int y) {
		pressedIndex = -1;
		return this;
	}
	public final Widget hitPick(int x, int y) {
		if (Viewport.left + paddingX < x && x < Viewport.getRight() - paddingX && scrollY < y) {
			int localX = x - (Viewport.left + paddingX);
			int localY = y - scrollY;
			int column = localX / cellWidth;
			int row = localY / rowHeight;
			int index = row * columns + column;
			if (index < items.size()) {
				selected = index;
				return this; // Touched an item
			}
		} // else -> user tapped non-clickable area
		return null;
	}
	
	private void scrollToSelection() {
		int row = selected / columns;
		// Whole rows that fit in the padded height; half of that is the band at each end where the
		// list pins to its top or bottom. For example, 312 / 50 = 6 gives a band of 3. Any other
		// row has its top placed at the viewport centre.
		int maxEdgeRows = (int) ((float) (Viewport.getHeight() - (paddingY << 1)) / (float) rowHeight); 
		int partialEdgeRows = maxEdgeRows >> 1;
		if (row < partialEdgeRows)
			scrollBy(Viewport.top + paddingY - scrollY);
		else
			if (row >= rows - partialEdgeRows)
				scrollBy(Viewport.getBottom() - paddingY - rows * rowHeight - scrollY);
			else
				scrollBy(Viewport.getCenter().y - row * rowHeight - scrollY);
	}
	private void scrollBy(int dy) {
		// Content no taller than the padded height never scrolls; only the Scrollbar is refreshed.
		if (rows * rowHeight <= Viewport.getHeight() - 2 * paddingY) {
			scroller.update();
			return;
		}
		scrollY += dy; 
		// Keeps the first row from starting below the padded top. The other branch pins the grid's
		// bottom to the padded bottom once it has risen above it, but only when the grid is taller
		// than the viewport less two rows.
		if (scrollY > Viewport.top + paddingY)
			scrollY = Viewport.top + paddingY;
		else {
			if (rows * rowHeight > Viewport.getHeight() - 2 * rowHeight && scrollY + rows * rowHeight < Viewport.getBottom() - paddingY)
				scrollY = Viewport.getBottom() - paddingY - rows * rowHeight;
		}
		scroller.update();
	}

	public final void paint(Graphics g) {
		if (!visible)
			return;
		super.paint(g);
		int g_oX = g.getClipX(), g_oY = g.getClipY(), g_oWidth = g.getClipWidth(), g_oHeight = g.getClipHeight();
		g.setClip(Viewport.left, Viewport.top, Viewport.getWidth(), Viewport.getHeight());
		int dX = Viewport.left + paddingX, bottom = Viewport.getBottom();
		// First row at least partly visible: top 0, scrollY -120 and rows of 50 give startRow 2,
		// drawn at dY -20 and clipped.
		int startRow = (Viewport.top - scrollY) / rowHeight;
		int i = startRow * columns;
		int dY = scrollY + startRow * rowHeight;
		for (int k = items.size(); i < k; i++) {
			// On reaching the first cell of a new row, returns to the left edge and steps down; it
			// stops once a row would start at or below the viewport bottom.
			if (i != startRow * columns && (i - startRow * columns) % columns == 0) {
				dX = Viewport.left + paddingX;
				if ((dY += rowHeight) >= bottom)
					break;
			}
			ListItem item = (ListItem) items.elementAt(i);
			// The focus background is drawn behind the selected cell only while nothing is
			// pressed.
			if (pressedIndex < 0 && i == selected) {
				if (focusPainter != null) {
					focusPainter.getBounds().moveTo(dX, dY);
					focusPainter.paint(g);
				}
				item.paint(g, font, dX, dY, cellWidth, rowHeight);
			} else if (i == pressedIndex) {
				item.paint(g, font, dX, dY, cellWidth, rowHeight);
			} else
				item.paint(g, font, dX, dY, cellWidth, rowHeight);
			dX += cellWidth;
		}
		g.setClip(Viewport.left, Viewport.top, Viewport.getWidth(), Viewport.getHeight());
		scroller.paint(g);
		// Restores the clip held on entry so that later painting is not confined to the list.
		g.setClip(g_oX, g_oY, g_oWidth, g_oHeight);
	}
}
