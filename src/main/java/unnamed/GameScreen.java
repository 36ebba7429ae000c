/*
 * Runs one level of a grid puzzle on top of ExplodingGrid, which supplies the cells, the move
 * counts and undo. Keys, taps and drags move a cursor and a selected cell, and selectCell turns a
 * selection plus an orthogonal neighbour into a recorded move. While a menu or dialog is the
 * content, run passes frames to it instead of the grid. Once the grid state is 0 and the level is
 * cleared or out of moves, run counts down a delay and then names the next screen. Menu and guide
 * choices come back through onContentEvent.
 */
package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import start.movethebox.GameView;

public final class GameScreen extends ExplodingGrid
{
	/**
	 * Frames left before a finished level is left; only run counts it down.
	 */
	private int timer;
	private ItemListScreen menuDialog;
	private TextDialog displayDialog;
	private TextDialog guideDialog;
	private SoftKeyBar commandBar;
	private String levelText;
	private String movesText;
	private int moveCount;
	private boolean busy;
	private Point cursor;
	/**
	 * Cell picked for the next move, or null when nothing is picked.
	 */
	private Cell selected = null;

	public GameScreen(GameView app, String name, int level)
	{
		super(app, name, level);

		// Put the cursor on an occupied cell of the board
		for (int col = 0; col < this.cols; ++col)
		{
			for (int row = 0; row < this.rows; ++row)
			{
				Cell cell;
				if ((cell = this.cells[col][row]) != null)
				{
					this.cursor = new Point(cell.col, cell.row);
					break;
				}
			}
		}

		this.timer = 50;
		this.busy = false;
		this.moveCount = 0;

		try
		{
			Hashtable strings = app.strings.getScreen(this.getName());
			int dialogWidth = this.viewport.getWidth();
			int dialogX = this.viewport.getCenter().x - (dialogWidth >> 1);
			int dialogY = this.viewport.getCenter().y - 75;
			// The menu spans the viewport's width and is 150 high, centred vertically with its top
			// 75 above the centre.
			this.menuDialog = new ItemListScreen(this, new Rect(dialogX, dialogY, dialogWidth, 150), 0, 0, app.largeFont);
			this.menuDialog.content = new NinePatch(this.menuDialog.getBounds(), "/dialog.png", 20, 20, 20, 20);
			this.guideDialog = app.createDialog(this, 120, (String) strings.get("guide_msg"), (String) strings.get("guide_cmd_left"), null, (String) strings.get("guide_cmd_right"));
			ItemList itemList;
			(itemList = this.menuDialog.getList()).addText((String) strings.get("continue"));
			itemList.addText((String) strings.get("guide"));
			itemList.addText((String) strings.get("restart"));
			itemList.addText((String) strings.get("back"));
			itemList.onEnter();
			// The level number is fixed into this text when the screen is built.
			this.levelText = (String) strings.get("level") + " " + app.currentLevel;
			this.movesText = (String) strings.get("moving") + " ";
			this.commandBar = new SoftKeyBar(this, app.mediumFont, new Rect(this.viewport.left, this.viewport.getHeight() - 24, this.viewport.getWidth(), 24), (String) strings.get("cmd_left"), (String) strings.get("cmd_center"), (String) strings.get("cmd_right"));
			this.addChild(this.commandBar);
		}
		catch (Exception e)
		{
		}

		// Levels up to 3 call updateHighlight as soon as the screen is built; later levels do so
		// only through the menu or the guide.
		if (level <= 3)
		{
			this.updateHighlight();
		}
	}

	public final void run()
	{
		this.invalidate();
		Screen dialog;
		// While a dialog is the content, only the dialog runs; super.run is not called, so the
		// grid does not advance.
		if ((dialog = this.getContent()) != null)
		{
			dialog.run();
		}
		else
		{
			// Once the board is settled and the level is over, wait a moment before leaving
			if (this.state == 0 && (this.movesMade >= this.maxMoves || this.getCount() == 0))
			{
				--this.timer;
				if (this.timer == 0)
				{
					// The win test comes first, so clearing the last cell on the final allowed
					// move (say 5 of 5) counts as a win, not a failure. Level 60, the last tile on
					// the level select screen, leads to the game-won screen instead.
					if (this.getCount() == 0 && this.movesMade <= this.maxMoves)
					{
						if (this.app.currentLevel == 60)
						{
							this.app.nextScreen = "wongame";
							return;
						}

						this.app.nextScreen = "wonlevel";
						return;
					}

					if (this.movesMade >= this.maxMoves)
					{
						this.app.nextScreen = "levelfail";
					}

					return;
				}
			}
			else
			{
				super.run();
			}
		}
	}

	public final boolean canUndo()
	{
		return super.canUndo();
	}

	/**
	 * The menu key and the undo tap only try an undo when the grid reports that one is possible.
	 */
	private void undoMove()
	{
		if (super.canUndo())
		{
			this.undo();
		}
	}

	/**
	 * A successful undo also clears the selection.
	 */
	public final boolean undo()
	{
		if (super.undo())
		{
			++this.moveCount;
			this.selected = null;
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * Picking the selected cell again drops it. Picking one of its four orthogonal neighbours
	 * records a move there, whether or not a cell occupies it, and drops the selection. Any other
	 * occupied cell becomes the new selection and plays a sound; an empty cell that is not a
	 * neighbour changes nothing. Example: with (2,3) selected, picking (2,4) moves it, while (3,4)
	 * is diagonal and only becomes the selection if occupied.
	 */
	private void selectCell(int col, int row)
	{
		if (this.selected != null)
		{
			if (this.selected.col == col && this.selected.row == row)
			{
				this.selected = null;
				return;
			}

			// A neighbouring cell of the selection is the target of a move
			if (this.selected.col == col && Math.abs(this.selected.row - row) == 1 || Math.abs(this.selected.col - col) == 1 && this.selected.row == row)
			{
				this.recordMove(this.selected, col, row);
				this.selected = null;
				return;
			}

			Cell cell;
			if ((cell = this.cellAt(col, row)) != null)
			{
				this.selected = cell;
				GameView.sound.play("/menu.wav", (byte) 1);
				return;
			}
		}
		else
		{
			Cell cell;
			if ((cell = this.cellAt(col, row)) != null)
			{
				this.selected = cell;
				GameView.sound.play("/menu.wav", (byte) 1);
			}
		}
	}

	/**
	 * Works like the base version but uses this screen's own dialog field, and also clears busy
	 * when the dialog is removed. The result is always false.
	 */
	protected final boolean canChangeScrollable(boolean isChangeScroll)
	{
		if (this.isScrollable() != isChangeScroll)
		{
			Hashtable strings = this.app.strings.getScreen("sys_");
			this.displayDialog = this.app.createDialog(this, new Rect(0, 0, this.app.getWidth(), this.app.getHeight()), (String) strings.get("dlgChangeDisplayMode_text"), null, null, null);
			this.setContent(this.displayDialog);
		}
		else if (this.displayDialog != null)
		{
			this.clearContent();
			this.busy = false;
		}

		return false;
	}

	public final Widget hitKey(int keyCode, int action)
	{
		// Input is ignored while the grid state is not 0.
		if (this.state != 0)
		{
			return null;
		}
		else
		{
			int col = this.cursor.x;
			int row = this.cursor.y;
			if (action == Canvas.LEFT)
			{
				--col;
			}
			else if (action == Canvas.RIGHT)
			{
				++col;
			}
			else if (action == Canvas.UP)
			{
				--row;
			}
			else if (action == Canvas.DOWN)
			{
				++row;
			}
			else if (action == Canvas.FIRE)
			{
				this.selectCell(col, row);
			}
			else if (keyCode == -7)
			{
				this.setContent(this.menuDialog);
			}
			else if (keyCode == -6)
			{
				this.undoMove();
			}

			// The new position is applied only if it stays on the board, so at an edge the key
			// does nothing. For example, from column 0, LEFT gives -1 and the cursor stays where
			// it is.
			if (col >= 0 && col < this.cols && row >= 0 && row < this.rows)
			{
				this.cursor.x = col;
				this.cursor.y = row;
			}

			return this;
		}
	}

	public final Widget hitPress(int x, int y)
	{
		if (this.state != 0)
		{
			return null;
		}
		else
		{
			Point point;
			Widget widget;
			// A tap on the board moves the cursor there and selects that cell. A tap anywhere else
			// is tested against the command bar with hitPick.
			if ((point = this.pixelToCell(x, y)) != null)
			{
				this.cursor = point;
				this.selectCell(this.cursor.x, this.cursor.y);
			}
			else if ((widget = super.hitPick(x, y)) == this.commandBar)
			{
				int keyIndex;
				if ((keyIndex = this.commandBar.keyAt(x, y)) == -7)
				{
					this.setContent(this.menuDialog);
				}
				else if (keyIndex == -6)
				{
					this.undoMove();
				}
			}

			return this;
		}
	}

	public final Widget hitRelease(int x, int y)
	{
		if (this.state != 0)
		{
			return null;
		}
		else
		{
			// Dragging from the selected cell moves it one step in the drag direction
			Point point;
			// Only straight drags count, and a drag of any length moves one step. With (1,1)
			// selected, releasing over (4,1) gives dx 3 and selects (2,1), the right neighbour,
			// which records a move.
			if ((point = this.pixelToCell(x, y)) != null && this.selected != null)
			{
				int dx = point.x - this.selected.col;
				int dy = point.y - this.selected.row;
				if (dx < 0 && dy == 0)
				{
					this.selectCell(this.selected.col - 1, this.selected.row);
				}
				else if (dx > 0 && dy == 0)
				{
					this.selectCell(this.selected.col + 1, this.selected.row);
				}
				else if (dx == 0 && dy < 0)
				{
					this.selectCell(this.selected.col, this.selected.row - 1);
				}
				else if (dx == 0 && dy > 0)
				{
					this.selectCell(this.selected.col, this.selected.row + 1);
				}
			}

			return null;
		}
	}

	public final void paint(Graphics graphics)
	{
		// The cursor and selection are passed in so the grid can draw them; the command bar is
		// painted last, over the board.
		super.paint(graphics, this.cursor, this.selected);
		int right = this.viewport.getRight();
		Font font = this.app.mediumFont;
		font.drawString(graphics, this.levelText, 4, 2, Graphics.TOP | Graphics.LEFT);
		// Shows the moves made over the limit, for example the moves text followed by 3/5.
		font.drawString(graphics, new StringBuffer(this.movesText).append(this.movesMade).append("/").append(this.maxMoves).toString(), right - 2, 2, Graphics.TOP | Graphics.RIGHT);
		this.commandBar.paint(graphics);
	}

	public final void onContentEvent(Screen source, Object data)
	{
		if (source == this.menuDialog)
		{
			int x;
			if ((x = ((Integer) data).intValue()) == 0)
			{
				this.clearContent();
			}
			else if (x == 1)
			{
				this.clearContent();
				// The guide dialog opens unless matchesMoves holds; in that case the highlight is
				// shown straight away.
				if (!this.matchesMoves())
				{
					this.setContent(this.guideDialog);
				}
				else
				{
					this.updateHighlight();
				}
			}
			else if (x == 2)
			{
				this.clearContent();
				super.restoreState();
			}
			else if (x == 3)
			{
				this.clearContent();
				this.app.nextScreen = "home";
			}
		}
		else if (source == this.guideDialog)
		{
			int x;
			// In the guide, key code -6 restores the saved state and shows the highlight, and -7
			// only closes the guide.
			if ((x = ((Integer) data).intValue()) == -6)
			{
				super.restoreState();
				this.clearContent();
				this.updateHighlight();
			}
			else if (x == -7)
			{
				this.clearContent();
			}
		}

		this.busy = false;
	}
}
