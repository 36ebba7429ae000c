/*
 * Builds an about screen with a tiled background, a logo, a credits text that scrolls on its own,
 * and a bar of three soft keys. Key presses and taps on the bar follow one scheme. Key code -6
 * opens the web address. Key code -5 pauses or resumes the scrolling and swaps the bar's centre
 * caption between the pause and play texts. Key code -7 sets the next screen to home. Each run
 * call advances the text and asks for a repaint.
 */
package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import start.movethebox.GameView;

public final class AboutScreen extends BaseScreen
{
	/**
	 * Centre caption shown while the text is scrolling; playText takes its place while scrolling
	 * is stopped.
	 */
	private String pauseText;
	private String playText;
	private SoftKeyBar commandBar;
	private ScrollText boxPanel;
	private Font smallFont;
	private Image logoImage;

	public AboutScreen(GameView app, String name, Rect rect)
	{
		super(app, name, rect);

		try
		{
			Hashtable strings = this.app.strings.getScreen(this.getName());
			this.setTitleAndBackground(null, "/bg.jpg");
			this.pauseText = (String) strings.get("pause");
			this.playText = (String) strings.get("play");
			int width = this.viewport.getWidth();
			int height = this.viewport.getHeight();
			this.logoImage = Image.createImage("/start.png");
			this.commandBar = new SoftKeyBar(this, this.app.mediumFont, new Rect(this.viewport.left, this.viewport.getBottom() - 30, width, 30), (String) strings.get("website"), this.pauseText, (String) strings.get("back"));
			this.addChild(this.commandBar);
			this.smallFont = Font.load("/small.asii.vn.gif", 0xff000000);
			// The panel fills the space between the 50-pixel band that holds the logo and the
			// 30-pixel bar. In a 240 by 320 viewport it is 220 by 240, placed at (10, 50).
			this.boxPanel = new ScrollText(this.smallFont, new Rect(10, 50, width - 20, height - 50 - 30));
			// Scrolling starts on, which matches the pause caption already given to the bar.
			this.boxPanel.setAutoScroll(true);
			this.addChildAndActivate(this.boxPanel, true);

			// Only the vn and en language codes set a text; any other code leaves the panel
			// without one.
			if (this.app.settings.getLanguage().equals("vn"))
			{
				this.boxPanel.setText("Move The Box\nPhiên bản 1.2.0\n\nLập trình và phát triển bởi Cubeworks.\n\nWebsite:\n    www.cubeworks.example\n\nEmail:\n    contact@cubeworks.example\n    developer@cubeworks.example");
			}
			else if (this.app.settings.getLanguage().equals("en"))
			{
				this.boxPanel.setText("Move The Box\nVersion 1.2.0\n\nDeveloped by Cubeworks.\n\nVisit us at:\n    www.cubeworks.example\n\nContact us at:\n    contact@cubeworks.example\n    developer@cubeworks.example");
			}

			this.boxPanel.onEnter();
		}
		catch (Exception e)
		{
		}
	}

	public final Widget hitKey(int keyCode, int action)
	{
		Widget widget;
		if ((widget = super.hitKey(keyCode, action)) == this.commandBar)
		{
			if (keyCode == -6)
			{
				this.app.openUrl("http://www.cubeworks.example");
			}
			else if (keyCode == -5)
			{
				// The scrolling is flipped first and the caption is then chosen from the new
				// state. The bar therefore always names what the next press will do.
				this.boxPanel.setAutoScroll(!this.boxPanel.isAutoScroll());
				if (this.boxPanel.isAutoScroll())
				{
					this.commandBar.centerText = this.pauseText;
				}
				else
				{
					this.commandBar.centerText = this.playText;
				}
			}
			else if (keyCode == -7)
			{
				this.app.nextScreen = "home";
			}
		}

		return null;
	}

	public final Widget hitPick(int x, int y)
	{
		Widget widget;
		if ((widget = super.hitPick(x, y)) == this.commandBar)
		{
			int keyIndex;
			if ((keyIndex = this.commandBar.keyAt(x, y)) == -6)
			{
				this.app.openUrl("http://www.cubeworks.example");
			}
			else if (keyIndex == -5)
			{
				this.boxPanel.setAutoScroll(!this.boxPanel.isAutoScroll());
				if (this.boxPanel.isAutoScroll())
				{
					this.commandBar.centerText = this.pauseText;
				}
				else
				{
					this.commandBar.centerText = this.playText;
				}
			}
			else if (keyIndex == -7)
			{
				this.app.nextScreen = "home";
			}
		}
		else if (widget == this.boxPanel)
		{
			// Tapping the text toggles the automatic scrolling
			this.boxPanel.setAutoScroll(!this.boxPanel.isAutoScroll());
			if (this.boxPanel.isAutoScroll())
			{
				this.commandBar.centerText = this.pauseText;
			}
			else
			{
				this.commandBar.centerText = this.playText;
			}
		}

		return this;
	}

	public final void run()
	{
		super.run();
		this.boxPanel.run();
		// A repaint is requested every frame so the moving text gets drawn.
		this.invalidate();
	}

	public final void paint(Graphics graphics)
	{
		super.paint(graphics);
		// The logo sits at x 8, centred on y 25, inside the 50 pixels above the text panel.
		graphics.drawRegion(this.logoImage, 0, 0, this.logoImage.getWidth(), this.logoImage.getHeight(), Sprite.TRANS_NONE, 8, 25, Graphics.LEFT | Graphics.VCENTER);
	}
}
