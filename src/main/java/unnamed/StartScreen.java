/*
 * Shows the background with the logo centred, counts down the calls to run, and then asks the view
 * for the "movethebox" screen.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import start.movethebox.GameView;

/**
 * The splash: the logo for about two seconds, then the sound setup.
 */
public final class StartScreen extends BaseScreen
{
	private int timer = 66;
	private Image logoImage;

	public StartScreen(GameView app, String name, Rect rect)
	{
		super(app, name, rect);
		this.setTitleAndBackground(null, "/bg.jpg");
		try
		{
			this.logoImage = Image.createImage("/start.png");
		}
		catch (Exception e)
		{
		}
	}

	public final void run()
	{
		// After 66 calls the switch is asked for; the count then goes negative, so it is asked for
		// only once.
		if (--this.timer == 0)
		{
			this.app.nextScreen = "movethebox";
		}
	}

	public final void paint(Graphics graphics)
	{
		super.paint(graphics);
		graphics.drawImage(this.logoImage, this.viewport.getWidth() >> 1, this.viewport.getHeight() >> 1, Graphics.HCENTER | Graphics.VCENTER);
	}
}
