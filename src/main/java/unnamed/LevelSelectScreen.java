/*
 * Shows a grid of 60 level tiles and starts the chosen level. The length of the levels array is
 * the number of unlocked levels. The last unlocked tile is the current one, earlier tiles are
 * passed, and later tiles are locked and carry no number. Choosing an unlocked tile sets the app's
 * current level and switches to the game screen; key code -7 returns home.
 */
package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import start.movethebox.GameView;

public final class LevelSelectScreen extends BaseScreen
{
	private ListView levelGrid;
	private int maxLevels = 60;
	private int[] levels;
	private SoftKeyBar commandBar;
	private Image levelImage;

	public LevelSelectScreen(GameView app, String name, Rect rect, int[] levels)
	{
		super(app, name, rect);
		this.levels = levels;

		try
		{
			Hashtable strings = app.strings.getScreen(this.getName());
			this.commandBar = new SoftKeyBar(this, app.mediumFont, new Rect(0, this.viewport.getHeight() - 30, this.viewport.getWidth(), 30), (String) strings.get("cmd_left"), (String) strings.get("cmd_center"), (String) strings.get("cmd_right"));
			this.setTitleAndBackground(null, "/bg.jpg");
			this.levelImage = Image.createImage("/level.png");
			this.levelGrid = new ListView(new Rect(0, 0, this.viewport.getWidth(), this.viewport.getHeight() - this.commandBar.getBounds().getHeight()), app.largeFont);
			this.levelGrid.setFocusPainter(new TiledBackground(new Rect(0, 0, 40, 40), "/level_select.png"));
			this.levelGrid.relayout(40, 40);
			this.levelGrid.resize(20, 20);
			this.levelGrid.onEnter();
			// The frames are square and sit side by side in one image, so the image height gives
			// both sizes. The locked frame is at x 0, the current frame at one frame width, and
			// the passed frame at two.
			int regionWidth = this.levelImage.getHeight();
			int regionHeight = this.levelImage.getHeight();
			// Example: with three entries, tiles 0 and 1 are passed and numbered 1 and 2, tile 2
			// is current and numbered 3, and tiles 3 to 59 are locked. An empty array makes every
			// tile locked.
			int currentTile = this.levels.length - 1;

			for (int tileIndex = 0; tileIndex < this.maxLevels; ++tileIndex)
			{
				String levelNumber = tileIndex <= currentTile ? String.valueOf(tileIndex + 1) : null;
				ListItem tile;
				(tile = new ListItem(levelNumber)).icon = this.levelImage;
				// Pick the tile frame: passed, current or locked level
				if (tileIndex < currentTile)
				{
					tile.bounds = new Rect(2 * regionWidth, 0, regionWidth, regionHeight);
				}
				else if (tileIndex == currentTile)
				{
					tile.bounds = new Rect(regionWidth, 0, regionWidth, regionHeight);
				}
				else
				{
					tile.bounds = new Rect(0, 0, regionWidth, regionHeight);
				}

				this.levelGrid.addItem(tile);
			}
		}
		catch (Exception e)
		{
		}

		this.addChildAndActivate(this.levelGrid, true);
		this.addChild(this.commandBar);
	}

	public final Widget hitKey(int keyCode, int action)
	{
		Widget widget;
		if ((widget = super.hitKey(keyCode, action)) == this.levelGrid && action == Canvas.FIRE)
		{
			this.onLevelChosen();
		}
		else if (widget == this.commandBar)
		{
			// Key codes -6 and -5 on the bar both start the selected level; a tap on the bar
			// handles only -6.
			if (keyCode != -6 && keyCode != -5)
			{
				if (keyCode == -7)
				{
					this.app.nextScreen = "home";
				}
			}
			else
			{
				this.onLevelChosen();
			}
		}

		return this;
	}

	public final Widget hitPick(int x, int y)
	{
		Widget widget;
		if ((widget = super.hitPick(x, y)) == this.levelGrid)
		{
			this.onLevelChosen();
			return this;
		}
		else if (widget == this.commandBar)
		{
			int keyIndex;
			if ((keyIndex = this.commandBar.keyAt(x, y)) == -7)
			{
				this.app.nextScreen = "home";
			}
			else if (keyIndex == -6)
			{
				this.onLevelChosen();
			}

			return this;
		}
		else
		{
			return this;
		}
	}

	private void onLevelChosen()
	{
		int level;
		// Only unlocked tiles start a level. The grid index is zero-based, so index 2 gives level
		// 3, which is accepted when at least three levels are unlocked. The sound plays even when
		// a locked tile is chosen.
		if ((level = levelGrid.getSelected() + 1) <= levels.length)
		{
			app.currentLevel = level;
			app.nextScreen = "game";
		}
		
		GameView.sound.play("/menu.wav", (byte)1); 
	}
}
