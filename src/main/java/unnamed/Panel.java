package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Hosts at most one Screen. Input goes to the content when set, otherwise to the panel's own
 * handlers, and those mark the panel dirty.
 */
public class Panel extends ComponentContainer implements Runnable {
	
	private Screen content;
	
	private boolean scrollable;
	private boolean dirty;
	
	public Panel(String name, Rect bounds) {
		super(name, bounds);
		// Scrollable by default only when taller than wide.
		scrollable = bounds.getWidth() < this.bounds.getHeight();
		dirty = true;
	}
	
	public final boolean isScrollable() { return scrollable; }
	
	public final void invalidate() { dirty = true; }
	
	public final void setContent(Screen newContent) {
		if (content != null) {
			content = null;
		}
		content = newContent;
		dirty = true;
	}
	
	public final void clearContent() {
		if (content != null) {
			content = null;
			dirty = true;
		}
	}
	
	public final Screen getContent() {
		return content;
	}
	
	/* Forwarding methods for input events. */
	
	public final Widget dispatchKey(int keyCode, int action) {
		if (this.content != null) {
			return this.content.hitKey(keyCode, action);
		}
		else {
			Widget hit = this.hitKey(keyCode, action);
			dirty = true;
			return hit;
		}
	}
	
	public final Widget dispatchKeyRelease(int keyCode, int action) {
		if (this.content != null) {
			return content.hitKeyRelease(keyCode, action);
		}
		else {
			Widget hit = this.hitKeyRelease(keyCode, action);
			dirty = true;
			return hit;
		}
	}
	
	public final Widget dispatchPress(int x, int y) {
		if (this.content != null) {
			Widget hit = this.content.hitPress(x, y);
			// A touch falls back to the panel only when the content did not claim it and is not
			// running.
			if (hit == null && !content.isRunning()) {
				hit = this.hitPress(x, y);
			}
			return hit;
		}
		else {
			Widget hit = this.hitPress(x, y);
			dirty = true;
			return hit;
		}
	}
	public final Widget dispatchDrag(int x, int y) {		
		if (this.content != null) {
			Widget hit = this.content.hitDrag(x, y);
			if (hit == null && !content.isRunning()) {
				hit = this.hitDrag(x, y);
			}
			return hit;
		}
		else {
			Widget hit = this.hitDrag(x, y);
			dirty = true;
			return hit;
		}
	}
	public final Widget dispatchRelease(int x, int y) {
		if (this.content != null) {
			Widget hit = this.content.hitRelease(x, y);
			if (hit == null && !content.isRunning()) {
				hit = this.hitRelease(x, y);
			}
			return hit;
		}
		else {
			Widget hit = this.hitRelease(x, y);
			dirty = true;
			return hit;
		}
	}
	public final Widget dispatchPick(int x, int y) {
		if (this.content != null) {
			Widget hit = this.content.hitPick(x, y);
			if (hit == null && !content.isRunning()) {
				hit = this.hitPick(x, y);
			}
			return hit;
		}
		else {
			Widget hit = this.hitPick(x, y);
			dirty = true;
			return hit;
		}
	}
	
	/**
	 * Change whether or not this panel is scrollable.
	 * 
	 * This change is subject to potential rejection, as per the discretion of derived class.
	 * @param scrollable The new scrollable state.
	 */
	public final void setScrollable(boolean scrollable) {
		// Subclasses may veto the change through canChangeScrollable; a veto leaves the panel
		// unchanged.
		if (canChangeScrollable(scrollable)) {
			this.scrollable = scrollable;
			dirty = true;
		}
	}
	
	public void run() {
		if (content != null) {
			content.run();
		}
	}
	
	public final void render(Graphics g) {
		if (content != null) {
			// The panel behind the content is repainted only while the content is not running. The
			// content itself is painted on every call.
			if (!content.isRunning()) {
				paint(g);
			}
			content.paint(g);
		}
		else if (dirty) {
			paint(g);
		}
		// Cleared after every render, whether or not anything was painted.
		dirty = false;
	}
	
	public void onContentEvent(Screen sender, Object eventInfo) { }
	
	/**
	 * Can this Panel be changed from scrollable to non-scrollable?
	 * @param scrollable If true, you're setting the panel to be scrollable. Otherwise, you'd be setting the panel to be nonscrollable.
	 * @return true if the change is allowed.
	 */
	protected boolean canChangeScrollable(boolean scrollable) {
		return true;
	}
}
