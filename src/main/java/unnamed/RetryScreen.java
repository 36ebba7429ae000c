/*
 * Offers a retry after a failed level: a titled list with two entries, the first setting the next
 * screen to game and the second to home. Because there is a title, ListScreen starts the list 40
 * pixels down.
 */
package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Canvas;

import start.movethebox.GameView;

public final class RetryScreen extends ListScreen
{
	public RetryScreen(GameView app, String name, Rect rect)
	{
		super(app, name, rect);
		Hashtable texts = app.strings.getScreen(this.getName());
		this.setTitleAndBackground((String) texts.get("title"), "/bg.jpg");
		this.menu.addItem(new TextItem((String) texts.get("retry")));
		this.menu.addItem(new TextItem((String) texts.get("exit")));
	}

	public final Widget hitKey(int keyCode, int action)
	{
		Widget widget;
		if ((widget = super.hitKey(keyCode, action)) == this.menu && action == Canvas.FIRE)
		{
			this.onChoiceSelected();
			return widget;
		}
		else
		{
			return null;
		}
	}

	public final Widget hitPick(int x, int y)
	{
		Widget pressed;
		if ((pressed = super.hitPick(x, y)) == this.menu)
		{
			this.onChoiceSelected();
			return pressed;
		}
		else
		{
			return null;
		}
	}

	private void onChoiceSelected()
	{
		if (this.menu.getSelected() == 0)
		{
			this.app.nextScreen = "game";
		}
		else if (this.menu.getSelected() == 1)
		{
			this.app.nextScreen = "home";
		}
	}
}
