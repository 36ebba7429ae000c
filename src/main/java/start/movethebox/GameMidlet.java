/*
 * Launches the game: the first startApp builds the GameView and a thread that calls its run about
 * every 30 ms, while later startApp and pauseApp only toggle the view's running flag.
 */
package start.movethebox;

import javax.microedition.lcdui.Display;

import start.MidletBase;

/**
 * Midlet khởi chạy chương trình.
 */
public class GameMidlet extends MidletBase implements Runnable {
	private Display display;
	private GameView view;
	private Thread thread;

	/**
	 * Khởi tạo giao diện chính của chương trình.
	 */
	protected void startApp() {
		if (this.view == null) {
			this.display = Display.getDisplay(this);
			this.view = new GameView(this);
			this.display.setCurrent(this.view);
			this.thread = new Thread(this);
			this.thread.start();
		} else {
			this.view.setRunning(true);
		}
	}

	/**
	 * Hủy chương trình.
	 */
	protected void destroyApp(boolean unconditional) {
		try {
			if (!this.view.isRunning())
				return;
			this.view.stop();
			this.thread.interrupt();
		} catch (Exception e) {
		}
	}

	protected void pauseApp() {
		this.view.setRunning(false);
	}

	public void run() {
		long timePerFrame = 30;
		long startTime = System.currentTimeMillis();
		long elapsedTime = 0;
		while (true) {
			this.view.run();
			long now = System.currentTimeMillis();
			elapsedTime = now - startTime;
			// A frame that took 30 ms or more restarts timing from now and moves straight to the
			// next frame without sleeping.
			if (elapsedTime >= timePerFrame) {
				startTime = now;
				continue;
			}
			// Otherwise it sleeps out the rest of the frame: 12 ms elapsed gives an 18 ms sleep,
			// and the next frame is timed from startTime plus 30.
			startTime += timePerFrame;
			try {
				Thread.sleep(timePerFrame - elapsedTime);
			} catch (InterruptedException e) {
			}
		}
	}
}
