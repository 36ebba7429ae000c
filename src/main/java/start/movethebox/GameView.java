/*
 * Owns the game canvas and acts as the hub the screens work through. It creates the shared
 * settings, sound player, language strings and fonts, then opens a StartScreen. Key and pointer
 * callbacks forward each event to the current Panel. Each run call from the midlet's thread first
 * handles any switch requested through nextScreen and nextScreenData, then steps the current
 * screen, draws it and flushes it to the display.
 */
package start.movethebox;

import java.util.Hashtable;

import javax.microedition.lcdui.game.GameCanvas;

import start.LanguageStrings;
import start.SoundPlayer;

import unnamed.AboutScreen;
import unnamed.Font;
import unnamed.GameScreen;
import unnamed.GameSettings;
import unnamed.InstructionScreen;
import unnamed.LevelSelectScreen;
import unnamed.MainMenuScreen;
import unnamed.NinePatch;
import unnamed.Panel;
import unnamed.Rect;
import unnamed.RetryScreen;
import unnamed.SettingScreen;
import unnamed.StartScreen;
import unnamed.TextDialog;
import unnamed.WonGameScreen;
import unnamed.WonLevelScreen;

/**
 * Giao diện hiển thị trò chơi.
 */
 
public final class GameView extends GameCanvas {
	/**
	 * These are static, so code can reach them through the class, and each new GameView replaces
	 * both.
	 */
	public static GameSettings settings;
	public static SoundPlayer sound;
	public LanguageStrings strings;
	public Font mediumFont;
	public Font largeFont;
	/**
	 * Screens request a switch by setting a name such as "home". An empty string means there is no
	 * request, and showScreen resets it to "" once a screen is shown.
	 */
	public String nextScreen;
	/**
	 * run() takes this table once per switch and replaces it with a fresh one. Its "next_screen"
	 * entry carries a ready-built Panel for the "next_screen" request.
	 */
	public Hashtable nextScreenData;
	public int currentLevel;

	private GameMidlet midlet;
	private Rect fullArea;
	private Panel currentScreen;
	private boolean running;
	private int frameCounter;
	private boolean vibrateOn;
	
	/**
	 * Các đối tượng để khởi thành màn hình chính
	 */
	public GameView(GameMidlet aMidlet) {
		// Passing false keeps key events flowing to keyPressed and keyReleased instead of
		// suppressing them.
		super(false);
		this.midlet = aMidlet;
		this.running = true;
		this.currentScreen = null;
		this.frameCounter = 0;
		this.vibrateOn = true;
		// màn hình kế
		this.nextScreen = "";
		this.nextScreenData = new Hashtable();
		// các trạng thái chơi
		GameView.settings = new GameSettings();
		// âm thanh game
		GameView.sound = new SoundPlayer();
		// ngôn ngữ
		this.strings = new LanguageStrings(GameView.settings.getLanguage());
		// load ảnh và âm thanh ban đầu
		try {
			// Any failure while loading fonts or preloading sounds is ignored, and construction
			// continues with whatever did load.
			this.mediumFont = Font.load("/medium.asii.vn.png", 0xff000000);
			this.largeFont = Font.load("/large.asii.vn.png", 0xff000000);
			GameView.sound.preload("/menu.wav");
			GameView.sound.preload("/destroy.wav");
		} catch (Exception e) {
		}
		// tạo màn layout chứa màn hình trò chơi
		this.fullArea = new Rect(0, 0, this.getWidth(), this.getHeight());
		// hiện màn hình khởi đầu
		this.currentScreen = new StartScreen(this, "start", this.fullArea);
	}

	/**
	 * Hiển thị chương trình
	 */
	protected final void showNotify() {
		// State 1 lets the sound thread start pending sounds again.
		this.running = true;
		GameView.sound.setState(1);
	}

	/**
	 * Ẩn chương trình
	 */
	protected final void hideNotify() {
		// State 2 stops the playing sound, and the sound thread starts nothing new until the state
		// returns to 1.
		this.running = false;
		GameView.sound.setState(2);
	}

	public final void stop() {
		this.running = false;
		GameView.sound.shutdown();
	}

	public final boolean isRunning() {
		return this.running;
	}

	public final void setRunning(boolean aRunning) {
		this.running = aRunning;
	}

	/**
	 * trạng thái rung
	 */
	public final boolean isVibrateOn() {
		return this.vibrateOn;
	}

	public final void setVibrateOn(boolean aVibrateOn) {
		this.vibrateOn = aVibrateOn;
	}

	/**
	 * Các phím bấm, phím chuột
	 */
	protected final void keyPressed(int keyCode) {
		if (this.currentScreen != null)
			this.currentScreen.dispatchKey(keyCode, this.getGameAction(keyCode));
	}

	protected final void keyReleased(int keyCode) {
		if (this.currentScreen != null)
			this.currentScreen.dispatchKeyRelease(keyCode, this.getGameAction(keyCode));
	}

	protected final void pointerPressed(int aX, int aY) {
		if (this.currentScreen != null)
			this.currentScreen.dispatchPress(aX, aY);
	}

	protected final void pointerReleased(int aX, int aY) {
		// A release both ends the press and picks at that point, so a tap counts as a pick on
		// release. A held pointer also picks.
		if (this.currentScreen != null) {
			this.currentScreen.dispatchRelease(aX, aY);
			this.currentScreen.dispatchPick(aX, aY);
		}
	}

	protected final void pointerHeld(int aX, int aY) {
		if (this.currentScreen != null)
			this.currentScreen.dispatchPick(aX, aY);
	}

	protected final void pointerDragged(int aX, int aY) {
		if (this.currentScreen != null)
			this.currentScreen.dispatchDrag(aX, aY);
	}

	/**
	 * Bố trí màn hình game
	 */
	protected final void sizeChanged(int aWidth, int aHeight) {
		// Screens scroll only in portrait, that is, when the width is less than the height.
		if (this.currentScreen != null)
			this.currentScreen.setScrollable(aWidth < aHeight);
	}

	/**
	 * Trạng thái màn hình chơi.
	 */
	public final void run() {
		// While paused, no screen switch is handled and nothing is drawn, though the midlet thread
		// keeps calling this method.
		if (!this.running)
			return;
		// Names are compared by identity, so only the same string literals used here, such as
		// "home", match a request.
		if (this.nextScreen != "") {
			Hashtable data = this.nextScreenData;
			this.nextScreenData = new Hashtable();
			// lấy màn hình hiện tại
			if (this.currentScreen != null) {
				// The current screen's name overrides any screen_name given in the data, so a
				// request for the screen already shown matches no branch below.
				data.put("screen_name", this.currentScreen.getName());
				// xóa màn hình hiện tại
				this.currentScreen = null;
			}
			String name = (String) data.get("screen_name");
			Panel next = (Panel) data.get("next_screen");
			// When no branch matches, the current screen has already been dropped and nextScreen
			// stays set. On the next call there is no current screen and the name is null, so the
			// requested screen is built anew. A request of "exit" goes through the midlet's quit.
			if (this.nextScreen == "exit")
				this.midlet.quit();
			else if (this.nextScreen == "next_screen")
				this.showScreen(next);
			else if (this.nextScreen == "home" && name != "home")
				this.showScreen(new MainMenuScreen(this, "home", this.fullArea));
			else if (this.nextScreen == "level" && name != "level")
				this.showScreen(new LevelSelectScreen(this, "level", this.fullArea, GameView.settings.getLevels()));
			else if (this.nextScreen == "game" && name != "game")
				this.showScreen(new GameScreen(this, "game", this.currentLevel));
			else if (this.nextScreen == "setting" && name != "setting")
				this.showScreen(new SettingScreen(this, "setting", this.fullArea));
			else if (this.nextScreen == "wonlevel" && name != "wonlevel")
				this.showScreen(new WonLevelScreen(this, "wonlevel", this.fullArea));
			else if (this.nextScreen == "levelfail" && name != "levelfail")
				this.showScreen(new RetryScreen(this, "levelfail", this.fullArea));
			else if (this.nextScreen == "wongame" && name != "wongame")
				this.showScreen(new WonGameScreen(this, "wongame", this.fullArea));
			else if (this.nextScreen == "about" && name != "about")
				this.showScreen(new AboutScreen(this, "about", this.fullArea));
			else if (this.nextScreen == "instruction" && name != "instruction")
				this.showScreen(new InstructionScreen(this, "instruction", this.fullArea));
			else if (this.nextScreen == "movethebox" && name != "movethebox")
				this.showScreen(new SettingScreen(this, "movethebox", this.fullArea));
		}
		// chạy màn hình hiện tại
		if (this.currentScreen != null) {
			this.frameCounter++;
			this.frameCounter %= 360;
			// phương thức đuọc gọi trong vòng lặp chính.
			this.currentScreen.run();
			// Drawing goes to the canvas's off-screen buffer, which flushGraphics then copies to
			// the display.
			this.currentScreen.render(this.getGraphics());
			this.flushGraphics();
		}
	}

	/**
	 * hiển thị màn hình tiếp theo
	 * @param aScreen screen to show.
	 */
	private void showScreen(Panel aScreen) {
		// Before showing a game screen for a level number beyond the known levels, level state 0
		// is recorded for that number.
		if (aScreen instanceof GameScreen && this.currentLevel > GameView.settings.getLevels().length)
			GameView.settings.setLevelState(this.currentLevel, 0);
		this.currentScreen = aScreen;
		this.nextScreen = "";
	}

	public final TextDialog createDialog(Panel aOwner, int aHeight, String aMessage, String aLeftText, String aCenterText,
			String aRightText) {
		return createDialog("", aOwner, aHeight, aMessage, aLeftText, aCenterText, aRightText);
	}

	public final TextDialog createDialog(String aName, Panel aOwner, int aHeight, String aMessage, String aLeftText,
			String aCenterText, String aRightText) {
		int w = aOwner.getBounds().getWidth();
		// Centres the dialog on the full area: with a centre of (120, 160), a dialog 200 wide and
		// 100 tall gets x 20 and y 110.
		int x = this.fullArea.getCenter().x - (w >> 1);
		int y = this.fullArea.getCenter().y - (aHeight >> 1);
		return createDialogWindow(aName, aOwner, new Rect(x, y, w, aHeight), aMessage, aLeftText, aCenterText, aRightText);
	}

	public final TextDialog createDialog(Panel aOwner, Rect aArea, String aMessage, String aLeftText, String aCenterText,
			String aRightText) {
		return createDialogWindow("", aOwner, aArea, aMessage, aLeftText, aCenterText, aRightText);
	}

	private TextDialog createDialogWindow(String aName, Panel aOwner, Rect aArea, String aMessage, String aLeftText,
			String aCenterText, String aRightText) {
		TextDialog d = new TextDialog(aOwner, aName, aArea, this.mediumFont, aMessage, aLeftText, aCenterText, aRightText);
		d.content = new NinePatch(d.getBounds(), "/dialog.png", 20, 20, 20, 20);
		return d;
	}

	public final boolean openUrl(String aLink) {
		boolean s = false;
		try {
			// The result stays false for a null or empty link, or when the platform request
			// throws.
			if (aLink != null && !aLink.equals("")) {
				this.midlet.platformRequest(aLink);
				s = true;
			}
		} catch (Exception e) {
		}
		return s;
	}
}
