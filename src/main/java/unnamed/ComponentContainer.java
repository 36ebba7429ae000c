/*
 * Groups child widgets, sends input to them and paints them. Key events go first to the active
 * child, then to the children from the last added to the first. Pointer events are shifted into
 * the container's local space by the Viewport offset. They are then handed to the last-added child
 * whose bounds contain the point. Painting runs the other way, first added first, so the child
 * that wins a hit test is the one drawn on top.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class ComponentContainer extends Widget {
	private Vector children;
	private Widget activeChild;
	
	public ComponentContainer(String name, Rect bounds) {
		super(name, bounds);
		this.children = new Vector();
	}
	
	public final void addChild(Widget child) {
		children.addElement(child);
	}
	/**
	 * Adds the child and makes it the one asked first for key presses and releases;
	 * lastInLayoutStack is not read.
	 */
	public final void addChildAndActivate(Widget child, boolean lastInLayoutStack) {
		children.addElement(child);
		activeChild = child;
	}
	
	public Widget hitKey(int keyCode, int action) {
		Widget hit = null;
		if (activeChild != null)
			hit = activeChild.hitKey(keyCode, action);
		if (hit == null) {
			// Children are walked backwards so the most recently added one gets the key before
			// earlier ones.
			for (int i = children.size() - 1; i >= 0; i--) {
				hit = ((Widget) children.elementAt(i)).hitKey(keyCode, action);
				if (hit != null)
					return hit;
			}
		}
		return hit;
	}
	public final Widget hitKeyRelease(int keyCode, int action) {
		Widget hit = null;
		if (activeChild != null)
			hit = activeChild.hitKeyRelease(keyCode, action);
		if (hit == null) {
			for (int i = children.size() - 1; i >= 0; i--) {
				hit = ((Widget) children.elementAt(i)).hitKeyRelease(keyCode, action);
				if (hit != null)
					return hit;
			}
		}
		return hit;
	}
	public Widget hitPress(int x, int y) {
		x -= Viewport.left;
		y -= Viewport.top;
		for (int i = children.size() - 1; i >= 0; i--) {
			Widget child = (Widget) children.elementAt(i);
			// Only the first containing child is asked; if it returns null the search stops, and
			// no sibling lying underneath gets the press.
			if (child.getBounds().contains(x, y))
				return child.hitPress(x, y);
		}
		return null;
	}
	public final Widget hitDrag(int x, int y) {
		x -= Viewport.left;
		y -= Viewport.top;
		for (int i = children.size() - 1; i >= 0; i--) {
			Widget child = (Widget) children.elementAt(i);
			if (child.getBounds().contains(x, y))
				return child.hitDrag(x, y);
		}
		return null;
	}
	public Widget hitRelease(int x, int y) {
		x -= Viewport.left;
		y -= Viewport.top;
		for (int i = children.size() - 1; i >= 0; i--) {
			Widget child = (Widget) children.elementAt(i);
			if (child.getBounds().contains(x, y))
				return child.hitRelease(x, y);
		}
		return null;
	}
	public Widget hitPick(int x, int y) {
		x -= Viewport.left;
		y -= Viewport.top;
		for (int i = children.size() - 1; i >= 0; i--) {
			Widget child = (Widget) children.elementAt(i);
			if (child.getBounds().contains(x, y))
				return child.hitPick(x, y);
		}
		return null;
	}
	public void paint(Graphics g) {
		paintContent(g);
		int gOx = g.getTranslateX(), gOy = g.getTranslateY();
		g.translate(Viewport.left, Viewport.top);
		for (int i = 0, len = children.size(); i < len; i++) {
			Object obj = children.elementAt(i);
			if (obj != null && obj instanceof Widget && ((Widget) obj).visible)
				((Widget) obj).paint(g);
		}
		g.translate(gOx, gOy);
	}
}
