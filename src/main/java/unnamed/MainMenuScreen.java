/*
 * Main menu with six entries, whose order gives the indexes handled in onMenuSelected: play,
 * settings, instructions, about, more games and exit. Most entries only set the next screen. More
 * games tries to open the web address and shows a message dialog if that fails. Exit asks for
 * confirmation in a dialog. Dialog buttons come back through onContentEvent.
 */
package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Canvas;

import start.movethebox.GameView;

public final class MainMenuScreen extends ListScreen
{
	private TextDialog exitDialog;
	/**
	 * This runs after the parent constructors, so getName already returns the screen name.
	 */
	private Hashtable texts = this.app.strings.getScreen(this.getName());

	public MainMenuScreen(GameView app, String name, Rect viewport)
	{
		super(app, name, viewport);
		this.menu.addItem(new TextItem((String) this.texts.get("play")));
		this.menu.addItem(new TextItem((String) this.texts.get("setting")));
		this.menu.addItem(new TextItem((String) this.texts.get("instruction")));
		this.menu.addItem(new TextItem((String) this.texts.get("about")));
		this.menu.addItem(new TextItem((String) this.texts.get("more_game")));
		this.menu.addItem(new TextItem((String) this.texts.get("exit")));
		this.setTitleAndBackground(null, "/bg.jpg");
		this.exitDialog = app.createDialog(this, 100, (String) this.texts.get("question_exit"), (String) this.texts.get("yes_exit"), null, (String) this.texts.get("no_exit"));
	}

	public final Widget hitKey(int keyCode, int action)
	{
		Widget widget;
		if ((widget = super.hitKey(keyCode, action)) == this.menu && action == Canvas.FIRE)
		{
			this.onMenuSelected();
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
			this.onMenuSelected();
			return pressed;
		}
		else
		{
			return null;
		}
	}

	private void onMenuSelected()
	{
		int selectedIndex;
		if ((selectedIndex = this.menu.getSelected()) == 0)
		{
			this.app.nextScreen = "level";
		}
		else if (selectedIndex == 1)
		{
			this.app.nextScreen = "setting";
		}
		else if (selectedIndex == 2)
		{
			this.app.nextScreen = "instruction";
		}
		else if (selectedIndex == 3)
		{
			this.app.nextScreen = "about";
		}
		else if (selectedIndex == 4)
		{
			// Show a message when the web page can't be opened
			if (!this.app.openUrl("http://www.cubeworks.example"))
			{
				// This dialog is created fresh each time and is not kept in a field, so
				// onContentEvent recognises it by the name dlg_omg.
				this.setContent(this.app.createDialog("dlg_omg", this, 120, (String) this.texts.get("omg_msg"), null, (String) this.texts.get("omg_cmdclose"), null));
			}
		}
		else if (selectedIndex == 5)
		{
			this.setContent(this.exitDialog);
		}
	}

	public final void onContentEvent(Screen source, Object data)
	{
		if (source == this.exitDialog)
		{
			int buttonId;
			// On the exit dialog, -6 ends the game, -7 closes the dialog, and any other button is
			// ignored. The message dialog closes on -6, -7 or -5.
			if ((buttonId = ((Integer) data).intValue()) == -6)
			{
				this.app.nextScreen = "exit";
				return;
			}

			if (buttonId != -7)
			{
				return;
			}
		}
		else
		{
			int buttonId;
			if (!"dlg_omg".equals(source.getName()) || (buttonId = ((Integer) data).intValue()) != -6 && buttonId != -7 && buttonId != -5)
			{
				return;
			}
		}

		this.clearContent();
	}
}
