/*
 * Settings screen with a logo above the centre and a list below it. The list holds a sound toggle,
 * a vibration toggle and an entry that goes back home. Each toggle caption shows the state read
 * when the screen is built and is swapped whenever that setting is flipped, which keeps caption
 * and setting in step.
 */
package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import start.movethebox.GameView;

public final class SettingScreen extends BaseScreen
{
	private String soundOnText;
	private String soundOffText;
	private String vibrateOnText;
	private String vibrateOffText;
	private ItemList optionMenu;
	private Image logoImage;

	public SettingScreen(GameView app, String name, Rect rect)
	{
		super(app, name, rect);

		try
		{
			this.setTitleAndBackground(null, "/bg.jpg");
			Hashtable strings = app.strings.getScreen(this.getName());
			this.soundOnText = (String) strings.get("sound_on");
			this.soundOffText = (String) strings.get("sound_off");
			this.vibrateOnText = (String) strings.get("vibrate_on");
			this.vibrateOffText = (String) strings.get("vibrate_off");
			// The list starts 10 pixels below the centre; in a 320-high viewport it begins at 170
			// and is 150 high.
			int scrollY = (this.viewport.getHeight() >> 1) + 10;
			this.logoImage = Image.createImage("/mtb.png");
			this.optionMenu = new ItemList(new Rect(0, scrollY, this.viewport.getWidth(), this.viewport.getHeight() - scrollY), app.largeFont);
			this.optionMenu.onEnter();
			this.optionMenu.addItem(new ToggleItem(GameView.sound.isSoundEnabled() ? this.soundOnText : this.soundOffText));
			this.optionMenu.addItem(new ToggleItem(app.isVibrateOn() ? this.vibrateOnText : this.vibrateOffText));
			this.optionMenu.addItem(new TextItem((String) strings.get("start")));
		}
		catch (Exception e)
		{
		}

		this.addChildAndActivate(this.optionMenu, true);
	}

	public final Widget hitKey(int keyCode, int action)
	{
		// Only entries 0 and 1 are toggles, so left and right on the back entry do nothing.
		Widget widget;
		// Toggle items also react to left and right
		if ((widget = super.hitKey(keyCode, action)) == this.optionMenu && (action == Canvas.FIRE || this.optionMenu.getSelectedItem() instanceof ToggleItem && (action == Canvas.LEFT || action == Canvas.RIGHT)))
		{
			this.onOptionSelected();
		}

		return this;
	}

	public final Widget hitPick(int x, int y)
	{
		Widget widget;
		if ((widget = super.hitPick(x, y)) == this.optionMenu)
		{
			this.onOptionSelected();
			return this;
		}
		else
		{
			return null;
		}
	}

	private void onOptionSelected()
	{
		Label selectedItem;
		if (this.optionMenu.getSelected() == 0)
		{
			selectedItem = this.optionMenu.getSelectedItem();
			if (GameView.sound.isSoundEnabled())
			{
				selectedItem.caption = this.soundOffText;
				GameView.sound.setSoundEnabled(false);
			}
			else
			{
				selectedItem.caption = this.soundOnText;
				GameView.sound.setSoundEnabled(true);
			}
		}

		// The sound check above is a separate if, and this chain handles vibration and back; only
		// one index can match. Turning vibration off returns early, while turning it on simply
		// falls past the back branch.
		if (this.optionMenu.getSelected() == 1)
		{
			selectedItem = this.optionMenu.getSelectedItem();
			if (this.app.isVibrateOn())
			{
				selectedItem.caption = this.vibrateOffText;
				this.app.setVibrateOn(false);
				return;
			}

			selectedItem.caption = this.vibrateOnText;
			this.app.setVibrateOn(true);
		}
		else if (this.optionMenu.getSelected() == 2)
		{
			this.app.nextScreen = "home";
		}
	}

	/**
	 * The body is empty, so no per-frame work is done here and the inherited run is not called.
	 */
	public final void run()
	{
	}

	public final void paint(Graphics graphics)
	{
		super.paint(graphics);
		int centerX = this.viewport.getWidth() >> 1;
		int centerY = this.viewport.getHeight() >> 1;
		// The logo's bottom edge sits on the vertical centre, 10 pixels above the list.
		graphics.drawRegion(this.logoImage, 0, 0, this.logoImage.getWidth(), this.logoImage.getHeight(), Sprite.TRANS_NONE, centerX, centerY, Graphics.HCENTER | Graphics.BOTTOM);
	}
}
