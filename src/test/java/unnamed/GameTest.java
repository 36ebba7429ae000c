/*
 * Runs each user-level job on a fresh emulated phone, which is started before every test and
 * stopped after it; private state is read through Phone.field. The helpers do four things: play a
 * level by setting currentLevel and switching to "game"; move a box by steering the cursor with
 * keys and then pressing FIRE, a direction and FIRE; wait in real time for the grid's state to
 * return to 0; and solve a level by following the guide's highlighted move for maxMoves steps.
 */
package unnamed;

import static org.junit.Assert.*;
import static start.movethebox.Phone.*;

import javax.microedition.lcdui.Image;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import start.movethebox.GameView;
import start.movethebox.Phone;

/**
 * One test a job, played on GameMidlet as the phone starts it.
 */
public class GameTest {
	private Phone phone;

	@Before
	public void start() throws Exception {
		phone = new Phone();
	}

	@After
	public void stop() {
		phone.stop();
	}

	private GameScreen play(int level) throws Exception {
		phone.view.currentLevel = level;
		return (GameScreen) phone.go("game");
	}

	private void settle(ExplodingGrid grid) throws Exception {
		// Polls for up to five seconds; the grid is only watched here, never stepped.
		for (long end = System.currentTimeMillis() + 5000; grid.state != 0 && System.currentTimeMillis() < end; )
			Thread.sleep(10);
		assertEquals(0, grid.state);
	}

	// moves the cursor to the box, selects it and moves it one square, by keys
	private void move(GameScreen game, int col, int row, int key) throws Exception {
		// Read only once, so the loops depend on key presses changing this same Point.
		Point cursor = (Point) field(game, "cursor");
		while (cursor.x != col)
			phone.keys(cursor.x < col ? RIGHT : LEFT);
		while (cursor.y != row)
			phone.keys(cursor.y < row ? DOWN : UP);
		phone.keys(FIRE, key, FIRE);
		settle(game);
	}

	// plays the level's solution by keys, each step on the box that the guide's arrow shows
	private void solve(GameScreen game) throws Exception {
		for (int step = 0; step < game.maxMoves; step++) {
			game.updateHighlight();
			Move move = (Move) field(game, "highlightMove");
			assertSame(game.cellAt(move.point.x, move.point.y), move.cell);
			// Indexed by Move.kind: 0 is right, then LEFT 1, DOWN 2 and UP 3.
			int[] keys = { RIGHT, LEFT, DOWN, UP };
			move(game, move.point.x, move.point.y, keys[move.kind]);
		}
	}

	@Test
	public void splashLeadsToSoundSetupThenMenu() throws Exception {
		// Starts on "start", reaches "movethebox" after the splash, and the third item there leads
		// home.
		assertEquals("start", phone.screen().getName());
		phone.waitFor("movethebox");
		phone.keys(DOWN, DOWN, FIRE);
		phone.waitFor("home");
	}

	@Test
	public void menuOpensEachScreenAndEachLeadsBack() throws Exception {
		phone.go("home");
		String[] screens = { "level", "setting", "instruction", "about" };
		for (int item = 0; item < screens.length; item++) {
			// Each pass counts its DOWN presses from the top, so the test expects the home menu's
			// selection to be back on the first item.
			for (int n = 0; n < item; n++)
				phone.keys(DOWN);
			phone.keys(FIRE);
			phone.waitFor(screens[item]);
			// the settings lead back by their last item, the others by the right soft key
			if (item == 1)
				phone.keys(DOWN, DOWN, FIRE);
			else
				phone.keys(SOFT_RIGHT);
			phone.waitFor("home");
		}
	}

	@Test
	public void settingsToggleSoundAndVibrate() throws Exception {
		Panel screen = phone.go("setting");
		ItemList options = (ItemList) field(screen, "optionMenu");
		// FIRE on the first option turns sound off and RIGHT turns it on again; the captions
		// follow each change.
		phone.keys(FIRE);
		assertFalse(GameView.sound.isSoundEnabled());
		assertEquals("Sound: off", options.getItem(0).caption);
		phone.keys(RIGHT);
		assertTrue(GameView.sound.isSoundEnabled());
		assertEquals("Sound: on", options.getItem(0).caption);
		phone.keys(DOWN, FIRE);
		assertFalse(phone.view.isVibrateOn());
		assertEquals("Vibrate: off", options.getItem(1).caption);
	}

	@Test
	public void instructionsScrollAndGoHome() throws Exception {
		Panel screen = phone.go("instruction");
		Object text = field(screen, "text");
		// Pressing DOWN is expected to lower scrollY.
		int top = ((Integer) field(text, "scrollY")).intValue();
		phone.keys(DOWN, DOWN);
		assertTrue(((Integer) field(text, "scrollY")).intValue() < top);
		phone.keys(SOFT_RIGHT);
		phone.waitFor("home");
	}

	@Test
	public void aboutCentreKeyPausesAndResumesScrolling() throws Exception {
		Panel screen = phone.go("about");
		ScrollText text = (ScrollText) field(screen, "boxPanel");
		SoftKeyBar bar = (SoftKeyBar) field(screen, "commandBar");
		assertTrue(text.isAutoScroll());
		// FIRE flips auto scrolling, and the bar's centre label reads Play while paused and Pause
		// while scrolling.
		phone.keys(FIRE);
		assertFalse(text.isAutoScroll());
		assertEquals("Play", bar.centerText);
		phone.keys(FIRE);
		assertTrue(text.isAutoScroll());
		assertEquals("Pause", bar.centerText);
	}

	@Test
	public void exitAsksFirst() throws Exception {
		Panel menu = phone.go("home");
		// The exit item asks with a TextDialog. The right soft key dismisses it and leaves the
		// view running, while the left soft key confirms it; the test then waits up to five
		// seconds for the view to stop.
		phone.keys(UP, FIRE);
		assertTrue(menu.getContent() instanceof TextDialog);
		phone.keys(SOFT_RIGHT);
		assertNull(menu.getContent());
		assertTrue(phone.view.isRunning());
		phone.keys(FIRE, SOFT_LEFT);
		for (long end = System.currentTimeMillis() + 5000; phone.view.isRunning() && System.currentTimeMillis() < end; )
			Thread.sleep(10);
		assertFalse(phone.view.isRunning());
	}

	@Test
	public void levelOneClearedOpensLevelTwo() throws Exception {
		// FIRE on the level list starts level 1, and FIRE on the won screen takes its first item
		// to level 2. The record store then holds two levels.
		phone.go("level");
		phone.keys(FIRE);
		solve((GameScreen) phone.waitFor("game"));
		phone.waitFor("wonlevel");
		phone.keys(FIRE);
		GameScreen next = (GameScreen) phone.waitFor("game");
		assertEquals(2, next.level);
		assertEquals(2, new GameSettings().getLevels().length);
	}

	@Test
	public void movesUsedUpFailTheLevelAndRetryRestartsIt() throws Exception {
		GameScreen game = play(1);
		// A single move on level 1 that clears nothing ends in "levelfail". FIRE there builds a
		// new game screen, with the box back at (5, 8) and no moves made.
		Cell box = game.cellAt(5, 8);
		move(game, 5, 8, RIGHT);
		assertSame(box, game.cellAt(6, 8));
		phone.waitFor("levelfail");
		phone.keys(FIRE);
		GameScreen retry = (GameScreen) phone.waitFor("game");
		assertNotSame(game, retry);
		assertEquals(0, retry.movesMade);
		assertNotNull(retry.cellAt(5, 8));
	}

	@Test
	public void undoRestartAndGuide() throws Exception {
		GameScreen game = play(11);
		// The right soft key opens a menu, and DOWN then FIRE sets highlightMove. After each move,
		// three paths are checked to leave no box at (0, 8): undo by the left soft key,
		// guideDialog closed by its left soft key, and the menu's second item, which also resets
		// movesMade.
		phone.keys(SOFT_RIGHT, DOWN, FIRE);
		assertNotNull(field(game, "highlightMove"));
		move(game, 1, 5, LEFT);
		assertNotNull(game.cellAt(0, 8));
		assertEquals(1, game.movesMade);
		phone.keys(SOFT_LEFT);
		assertEquals(0, game.movesMade);
		assertNull(game.cellAt(0, 8));
		assertNotNull(game.cellAt(1, 5));
		move(game, 1, 5, LEFT);
		phone.keys(SOFT_RIGHT, FIRE);
		assertSame(field(game, "guideDialog"), game.getContent());
		phone.keys(SOFT_LEFT);
		assertNull(game.getContent());
		assertNull(game.cellAt(0, 8));
		move(game, 1, 5, LEFT);
		phone.keys(SOFT_RIGHT, DOWN, FIRE);
		assertNull(game.getContent());
		assertEquals(0, game.movesMade);
		assertNull(game.cellAt(0, 8));
	}

	@Test
	public void tapsOpenMenuItemsAndMoveBoxes() throws Exception {
		phone.go("home");
		phone.tap(120, 62);
		phone.waitFor("setting");
		GameScreen game = play(1);
		Cell box = game.cellAt(5, 8);
		// These are the pixel centres of squares (5, 8) and (6, 8), taking the grid at (36, 80)
		// with 24-pixel squares, so the drag slides the box right by one square.
		phone.drag(36 + 5 * 24 + 12, 80 + 8 * 24 + 12, 36 + 6 * 24 + 12, 80 + 8 * 24 + 12);
		settle(game);
		assertSame(box, game.cellAt(6, 8));
		assertEquals(1, game.movesMade);
	}

	@Test
	public void clearingLevelSixtyWinsTheGame() throws Exception {
		solve(play(60));
		phone.waitFor("wongame");
		phone.keys(FIRE);
		phone.waitFor("home");
	}

	@Test
	public void turningThePhoneShowsTheDisplayMessage() throws Exception {
		Panel menu = phone.go("home");
		// A landscape size brings up a TextDialog over the menu, and turning back to portrait
		// removes it.
		phone.turn(320, 240);
		assertTrue(menu.getContent() instanceof TextDialog);
		phone.turn(240, 320);
		assertNull(menu.getContent());
	}

	@Test
	public void aScreenHandedOnIsShown() throws Exception {
		Panel level = phone.go("level");
		Panel menu = new MainMenuScreen(phone.view, "home", level.getBounds());
		// A Panel placed in nextScreenData, under the name given as nextScreen, is shown as it is.
		phone.view.nextScreenData.put("next_screen", menu);
		phone.view.nextScreen = "next_screen";
		assertSame(menu, phone.waitFor("home"));
	}

	private int pixel(Image image, int x, int y) {
		int[] rgb = new int[1];
		image.getRGB(rgb, 0, 1, x, y, 1, 1);
		return rgb[0];
	}

	@Test
	public void dialogsKeepTheirTextsSizesAndMargins() throws Exception {
		Panel menu = phone.go("home");
		TextDialog[] dialogs = { phone.view.createDialog(menu, 100, "?", "Left", "Centre", "Right"),
				phone.view.createDialog(menu, new Rect(0, 0, 240, 100), "?", "Left", "Centre", "Right") };
		for (int i = 0; i < dialogs.length; i++) {
			SoftKeyBar bar = (SoftKeyBar) field(dialogs[i], "menu");
			assertEquals("Left", bar.leftText);
			assertEquals("Centre", bar.centerText);
			assertEquals("Right", bar.rightText);
		}
		// Margins of 10 and 5 on a 200 by 150 area leave 180 by 140, so each margin applies on
		// both opposite sides.
		Rect list = new ItemListScreen(menu, new Rect(0, 0, 200, 150), 10, 5, phone.view.largeFont).getList().getBounds();
		assertEquals(10, list.left);
		assertEquals(5, list.top);
		assertEquals(180, list.getWidth());
		assertEquals(140, list.getHeight());
		// without margins the image is drawn once, at its own size; the right margin is drawn whole
		Image canvas = Image.createImage(96, 96), source = Image.createImage("/dialog.png");
		int blank = pixel(canvas, 70, 70);
		new NinePatch(new Rect(0, 0, 96, 96), "/dialog.png", 0, 0, 0, 0).paint(canvas.getGraphics());
		assertEquals(blank, pixel(canvas, 70, 70));
		new NinePatch(new Rect(0, 0, 96, 96), "/dialog.png", 4, 20, 20, 20).paint(canvas.getGraphics());
		assertEquals(pixel(source, 46, 24), pixel(canvas, 94, 48));
	}
}
