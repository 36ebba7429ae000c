/*
 * Base for menu screens: an ItemList that fills the screen below the title and is activated as the
 * focused child. A menu sound plays for every key press or tap that reaches the list.
 */
package unnamed;

import start.movethebox.GameView;

public class ListScreen extends BaseScreen
{
	/**
	 * Field initialisers run after the BaseScreen constructor returns, so viewport and app are
	 * already set here.
	 */
	protected ItemList menu = new ItemList(new Rect(0, 10, this.viewport.getWidth(), this.viewport.getHeight() - 10), app.largeFont);

	public ListScreen(GameView app, String name, Rect viewport)
	{
		super(app, name, viewport);
		this.addChildAndActivate(this.menu, true);
	}

	public final void setTitleAndBackground(String title, String background)
	{
		super.setTitleAndBackground(title, background);
		// Start the list below the title
		this.menu.getBounds().top = this.getTitleHeight();
		this.menu.onEnter();
	}

	public Widget hitKey(int keyCode, int action)
	{
		Widget widget;
		if ((widget = super.hitKey(keyCode, action)) == this.menu)
		{
			GameView.sound.play("/menu.wav", (byte) 1);
			return widget;
		}
		else
		{
			return widget;
		}
	}

	public Widget hitPick(int x, int y)
	{
		Widget widget;
		if ((widget = super.hitPick(x, y)) == this.menu)
		{
			GameView.sound.play("/menu.wav", (byte) 1);
			return widget;
		}
		else
		{
			return widget;
		}
	}
}
