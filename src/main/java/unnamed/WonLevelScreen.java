/*
 * Builds its menu from the screen's strings. When an item is chosen, by FIRE or by a pick on the
 * menu, it names the next screen for the view.
 */
package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Canvas;

import start.movethebox.GameView;

/**
 * After a cleared level: the next level, or home. After the last level only home is offered.
 */
public class WonLevelScreen extends ListScreen
{
	private boolean hasNext;

	public WonLevelScreen(GameView app, String name, Rect rect)
	{
		super(app, name, rect);
		Hashtable texts = app.strings.getScreen(this.getName());
		this.setTitleAndBackground((String) texts.get("title"), "/bg.jpg");
		// Whether "next" exists decides whether item 0 means the next level or home.
		this.hasNext = texts.containsKey("next");
		if (this.hasNext)
		{
			this.menu.addItem(new TextItem((String) texts.get("next")));
		}
		this.menu.addItem(new TextItem((String) texts.get("exit")));
	}

	public final Widget hitKey(int keyCode, int action)
	{
		// A key chooses only when FIRE reached the menu, while a pick chooses whenever the menu
		// took it.
		return this.choose(super.hitKey(keyCode, action) == this.menu && action == Canvas.FIRE);
	}

	public final Widget hitPick(int x, int y)
	{
		return this.choose(super.hitPick(x, y) == this.menu);
	}

	private Widget choose(boolean chosen)
	{
		if (!chosen)
		{
			return null;
		}
		if (this.hasNext && this.menu.getSelected() == 0)
		{
			++this.app.currentLevel;
			this.app.nextScreen = "game";
		}
		else
		{
			this.app.nextScreen = "home";
		}
		return this.menu;
	}
}
