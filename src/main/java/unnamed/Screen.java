/*
 * A ComponentContainer tied to an owning Panel, with a running flag set true on creation and a run
 * method that does nothing.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class Screen extends ComponentContainer implements Runnable {
	public Panel owner;
	private boolean running;

	public Screen(Panel owner, String name, Rect bounds) {
		super(name, bounds);
		this.owner = owner;
		this.running = true;
	}
	
	public final boolean isRunning() {
		return running;
	}
	
	public void run() { }
	
	public final void paint(Graphics g) {
		super.paint(g);
	}
}
