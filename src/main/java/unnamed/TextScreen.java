/*
 * Lays out a ScrollText between the title and the soft key bar, and scrolls it by one font line
 * whenever it takes a key. setup must run before hitKey, which reads the text.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;

import start.movethebox.GameView;

/**
 * A screen of text under a title, scrolled with up and down.
 */
public class TextScreen extends BaseScreen
{
	private ScrollText text;

	public TextScreen(GameView app, String name, Rect rect)
	{
		super(app, name, rect);
	}

	public final void setup(String title, SoftKeyBar bar, String background, String text, boolean autoScroll)
	{
		this.setTitleAndBackground(title, background);
		int top = this.getTitleHeight();
		// The text gets a 10-pixel margin on each side and runs from below the title to the top of
		// the bar.
		this.text = new ScrollText(this.app.mediumFont, new Rect(10, top, this.viewport.getWidth() - 20, bar.getBounds().top - top));
		this.text.setText(text);
		this.text.setAutoScroll(autoScroll);
		this.text.onEnter();
		this.addChildAndActivate(this.text, true);
	}

	public Widget hitKey(int keyCode, int action)
	{
		Widget widget;
		if ((widget = super.hitKey(keyCode, action)) == this.text)
		{
			// UP moves the text by plus one line height, and any other action by minus one.
			this.text.scrollBy(action == Canvas.UP ? this.app.mediumFont.getHeight() : -this.app.mediumFont.getHeight());
		}

		return widget;
	}
}
