/*
 * Puts a single ItemList inside a Screen, inset by the given margins, and reports the chosen index
 * to the owning Panel as an Integer. A report is sent when FIRE is pressed or when a tap lands on
 * an item.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;

public final class ItemListScreen extends Screen {
	
	private ItemList list;
	
	public ItemListScreen(Panel owner, Rect bounds, int marginX, int marginY, Font style) {
		this(owner, null, bounds, marginX, marginY, style);
	}
	
	private ItemListScreen(Panel owner, String name, Rect bounds, int marginX, int marginY, Font style) {
		super(owner, null, bounds);
		
		list = new ItemList(
			new Rect(
				marginX, marginY,
				this.bounds.getWidth() - (2 * marginX), this.bounds.getHeight() - (2 * marginY)
			),
			style
		);
		
		// Calls onEnter before the list is added, so its touch point exists before events arrive.
		list.onEnter();
		addChildAndActivate(list, true);
	}
	
	public final ItemList getList() { return list; }

	public final Widget hitKey(int keyCode, int action) {
		if (super.hitKey(keyCode, action) == list) {
			if (action == Canvas.FIRE) {
				owner.onContentEvent(this, new Integer(list.getSelected()));
			}
		}
		return this;
	}
	
	public final Widget hitPick(int x, int y) {
		// ItemList.hitPick returns null when the tap misses an item, so only taps on an item are
		// reported.
		if (super.hitPick(x, y) == list) {
			owner.onContentEvent(this, new Integer(list.getSelected()));
		}
		return this;
	}
}
