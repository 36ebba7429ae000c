/*
 * Boots the game in a headless MicroEmulator and polls for up to ten seconds until a GameView is
 * the current displayable. Tests then drive that view directly: field reads private state by
 * reflection, go and waitFor switch and poll screens, and keys, tap and drag call the view's input
 * methods, each followed by a short sleep so the game can react.
 */
package start.movethebox;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import unnamed.Panel;

/**
 * Starts GameMidlet in MicroEmulator's headless mode, on device/, loaded by the tests' class loader,
 * and drives its GameView as the phone does.
 */
public class Phone {
	/**
	 * Key codes passed unchanged to keyPressed and keyReleased.
	 */
	public static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT_LEFT = -6, SOFT_RIGHT = -7;
	public final GameView view;

	public Phone() throws Exception {
		Headless.main(new String[] { "--device", "device/device.xml", "--appclassloader", "system", "start.movethebox.GameMidlet" });
		MIDlet midlet = MIDletBridge.getCurrentMIDlet();
		Object current = null;
		for (long end = System.currentTimeMillis() + 10000; !(current instanceof GameView) && System.currentTimeMillis() < end; Thread.sleep(20))
			current = Display.getDisplay(midlet).getCurrent();
		view = (GameView) current;
	}

	public static Object field(Object owner, String name) throws Exception {
		// Searches the class and then each superclass, so private fields declared higher up are
		// found; the NoSuchFieldException is rethrown at the top of the chain.
		for (Class c = owner.getClass(); ; c = c.getSuperclass())
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(owner);
			} catch (NoSuchFieldException e) {
				if (c.getSuperclass() == null) throw e;
			}
	}

	public Panel screen() throws Exception {
		return (Panel) field(view, "currentScreen");
	}

	public Panel waitFor(String name) throws Exception {
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(10)) {
			Panel screen = screen();
			// Needs the named screen and a nextScreen identical to the "" literal, so polling goes
			// on while nextScreen holds a name.
			if (screen != null && name.equals(screen.getName()) && view.nextScreen == "")
				return screen;
		}
		throw new AssertionError("no screen " + name + ", shown: " + (screen() == null ? null : screen().getName()));
	}

	public Panel go(String name) throws Exception {
		view.nextScreen = name;
		return waitFor(name);
	}

	public void keys(int... codes) throws Exception {
		for (int code : codes) {
			view.keyPressed(code);
			view.keyReleased(code);
			Thread.sleep(40);
		}
	}

	public void tap(int x, int y) throws Exception {
		view.pointerPressed(x, y);
		view.pointerReleased(x, y);
		Thread.sleep(40);
	}

	public void drag(int x, int y, int toX, int toY) throws Exception {
		view.pointerPressed(x, y);
		// Adds one intermediate point a sixth of the way along, then releases at the target.
		view.pointerDragged(x + (toX - x) / 6, y + (toY - y) / 6);
		view.pointerReleased(toX, toY);
		Thread.sleep(40);
	}

	public void turn(int width, int height) {
		view.sizeChanged(width, height);
	}

	public void stop() {
		view.setRunning(false);
	}
}
