package unnamed;

import java.util.Hashtable;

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

	public final Widget hitChild(int x, int y)
	{
		Widget widget;
		if ((widget = super.hitChild(x, y)) == this.menu && y == 8)
		{
			this.onChoiceSelected();
			return widget;
		}
		else
		{
			return null;
		}
	}

	public final Widget hitPress(int x, int y)
	{
		Widget pressed;
		if ((pressed = super.hitPress(x, y)) == this.menu)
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
