/*
 * Shows the trimmed instruction text and its title over a background through TextScreen.setup,
 * with a three-key command bar. Only key code -7, pressed or tapped on the bar, does anything: it
 * sets the next screen to home.
 */
package unnamed;

import java.util.Hashtable;

import start.movethebox.GameView;

public final class InstructionScreen extends TextScreen
{
	private SoftKeyBar commandBar;

	public InstructionScreen(GameView app, String name, Rect rect)
	{
		super(app, name, rect);
		Hashtable strings = app.strings.getScreen(this.getName());
		String instruction = (String) strings.get("content");
		instruction = instruction.trim();

		try
		{
			this.commandBar = new SoftKeyBar(this, app.mediumFont, new Rect(0, this.viewport.getHeight() - 30, this.viewport.getWidth(), 30), (String) strings.get("cmd_left"), (String) strings.get("cmd_center"), (String) strings.get("cmd_right"));
			this.setup((String) strings.get("title"), this.commandBar, "/bg.jpg", instruction, false);
		}
		catch (Exception e)
		{
		}

		this.addChild(this.commandBar);
	}

	public final Widget hitKey(int keyCode, int action)
	{
		Widget widget;
		if ((widget = super.hitKey(keyCode, action)) == this.commandBar && keyCode == -7)
		{
			this.app.nextScreen = "home";
		}

		return widget;
	}

	public final Widget hitPick(int x, int y)
	{
		Widget widget;
		if ((widget = super.hitPick(x, y)) == this.commandBar && this.commandBar.keyAt(x, y) == -7)
		{
			this.app.nextScreen = "home";
		}

		// A tap always reports the screen as handled, whatever was hit.
		return this;
	}
}
