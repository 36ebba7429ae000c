package unnamed;

import javax.microedition.lcdui.Graphics;

public final class TextDialog extends Screen {
	
	private ScrollText text;
	private SoftKeyBar menu;
	
	private int margin = 10;
	
	public TextDialog(Panel owner, String name, Rect bounds, Font font, String textString, String prevText, String selText, String nextText) {
		super(owner, name, bounds);
		text = new ScrollText(
			font,
			new Rect(margin, margin,
				this.bounds.getWidth() - (2 * margin), this.bounds.getHeight() - (2 * margin)
			)
		);
		text.setText(textString);
		text.alignment = Graphics.HCENTER;
		menu = new SoftKeyBar(
			owner,
			font,
			new Rect(
				margin,
				this.bounds.getHeight() - 30 - margin,
				this.bounds.getWidth() - (2 * margin), 30
			),
			prevText, selText, nextText
		);
		addChildAndActivate(text, true);
		addChild(menu);
	}
	
	public final Widget hitChild(int arg, int key) {
		Widget left = super.hitChild(arg, key);
		
		if (left == menu) {
			// Soft key codes.
			if (arg == -6 || arg == -5 || arg == -7) {
				game.onContentEvent(this, new Integer(arg));
			}
		}

		return this;
	}
	
	public final Widget hitPress(int x, int y) {
		Widget top = super.hitPress(x, y);
		
		x -= bounds.left;
		y -= bounds.top;
		
		if (top == menu) {
			int key = menu.keyAt(x, y);
			if (key == -6 || key == -5 || key == -7) {
				game.onContentEvent(this, new Integer(key));
			}
		}
		
		return this;
	}
}
