/*
 * Shared base for the game's screens. It keeps the GameView, an optional title drawn centred near
 * the top, and a tiled background set as the screen's content. The title height is 40 with a title
 * and 10 without, and subclasses use it to place their widgets below the title.
 */
package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;

import start.movethebox.GameView;

public class BaseScreen extends Panel
{
	protected GameView app;
	private String title;
	private int titleHeight;
	private TextDialog dialog;

	public BaseScreen(GameView app, String name, Rect viewport)
	{
		super(name, viewport);
		this.app = app;
		this.titleHeight = 10;
	}

	/**
	 * If the requested scroll mode differs from the current one, a full-screen dialog with the
	 * display-mode message becomes the content. Once the modes match again, a dialog that was
	 * shown is cleared. The result is always false.
	 */
	protected final boolean canChangeScrollable(boolean isChangeScroll)
	{
		if (this.isScrollable() != isChangeScroll)
		{
			Hashtable strings = this.app.strings.getScreen("sys_");
			this.dialog = this.app.createDialog(this, new Rect(0, 0, this.app.getWidth(), this.app.getHeight()), (String) strings.get("dlgChangeDisplayMode_text"), null, null, null);
			this.setContent(this.dialog);
		}
		else if (this.dialog != null)
		{
			this.clearContent();
		}

		return false;
	}

	public void setTitleAndBackground(String title, String background)
	{
		if (title != null && title.length() > 0)
		{
			this.title = title;
			this.titleHeight = 40;
		}
		else
		{
			this.titleHeight = 10;
		}

		// A null or empty background name leaves the current content as it is.
		if (background != null && background.length() > 0)
		{
			((Widget) this).content = new TiledBackground(this.viewport, background);
		}
	}

	public final int getTitleHeight()
	{
		return this.titleHeight;
	}

	public void paint(Graphics graphics)
	{
		super.paint(graphics);
		if (this.title != null && this.title.length() > 0)
		{
			Font font = this.app.largeFont;
			int centerX = this.viewport.getWidth() >> 1;
			// The title is centred horizontally on y 20, which is half of the 40-pixel title
			// height.
			font.drawString(graphics, this.title, centerX, 20, Graphics.HCENTER | Graphics.VCENTER);
		}
	}
}
