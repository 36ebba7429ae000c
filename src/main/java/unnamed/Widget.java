/*
 * Base for interactive elements, holding a name, a visible flag and an optional content Element
 * painted as background. By default keys are not handled and return null. Pointer events are
 * claimed by returning this only when the point lies inside Viewport. Subclasses override these
 * methods to route or consume input.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class Widget extends Element {
	public boolean visible;
	public Element content;
	private String name;

	public Widget(Rect bounds) {
		this(null, bounds);
	}
	public Widget(String name, Rect bounds) {
		super(bounds);
		this.name = name;
		visible = true;
		content = null;
	}
	public void onEnter() { }
	
	public final String getName() {
		return name;
	}
	
	/**
	 * Both return the element's bounds here; ListView overrides them with its padded area and its
	 * scrolled content.
	 */
	public Rect getViewport() { return bounds; }
	public Rect getContentBounds() { return bounds; }
	
	public Widget hitKey(int keyCode, int action) { return null; }
	public Widget hitKeyRelease(int keyCode, int action) { return null; }
	public Widget hitPress(int x, int y) {
		return Viewport.contains(x, y) ? this : null;
	}
	public Widget hitDrag(int x, int y) {
		return Viewport.contains(x, y) ? this : null;
	}
	public Widget hitPick(int x, int y) {
		return Viewport.contains(x, y) ? this : null;
	}
	public Widget hitRelease(int x, int y) {
		return Viewport.contains(x, y) ? this : null;
	}
	public void paint(Graphics g) {
		paintContent(g);
	}
	protected final void paintContent(Graphics g) {
		if (content != null)
			content.paint(g);
	}
}
