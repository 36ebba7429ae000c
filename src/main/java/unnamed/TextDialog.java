/*
 * Dialog Screen showing centred, scrollable text, with a SoftKeyBar across the bottom margin. When
 * the bar is hit by a key or a tap, and the code is one of the three soft-key codes, that code is
 * sent to the owner Panel as an Integer. Every other input is absorbed, because both handlers
 * return this.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class TextDialog extends Screen {
	
	private ScrollText text;
	private SoftKeyBar menu;
	
	/**
	 * Field initializers run right after super(), so margin is already 10 when the constructor
	 * builds the text and bar rectangles.
	 */
	private int margin = 10;
	
	public TextDialog(Panel owner, String name, Rect bounds, Font font, String textString, String leftText, String centerText, String rightText) {
		super(owner, name, bounds);
		text = new ScrollText(
			font,
			new Rect(margin, margin,
				this.bounds.getWidth() - (2 * margin), this.bounds.getHeight() - (2 * margin)
			)
		);
		text.setText(textString);
		text.alignment = Graphics.HCENTER;
		// The 30-pixel bar sits one margin above the bottom, so a dialog 200 high puts its top at
		// 160.
		menu = new SoftKeyBar(
			owner,
			font,
			new Rect(
				margin,
				this.bounds.getHeight() - 30 - margin,
				this.bounds.getWidth() - (2 * margin), 30
			),
			leftText, centerText, rightText
		);
		// Only the text is activated, so it gets focus; the bar is just added as a child.
		addChildAndActivate(text, true);
		addChild(menu);
	}
	
	public final Widget hitKey(int keyCode, int action) {
		Widget hit = super.hitKey(keyCode, action);
		
		if (hit == menu) {
			// Soft key codes.
			if (keyCode == -6 || keyCode == -5 || keyCode == -7) {
				owner.onContentEvent(this, new Integer(keyCode));
			}
		}

		return this;
	}
	
	public final Widget hitPick(int x, int y) {
		Widget hit = super.hitPick(x, y);
		
		// Converts the tap to coordinates relative to this screen before asking the bar which key
		// lies there.
		x -= bounds.left;
		y -= bounds.top;
		
		if (hit == menu) {
			int key = menu.keyAt(x, y);
			if (key == -6 || key == -5 || key == -7) {
				owner.onContentEvent(this, new Integer(key));
			}
		}
		
		return this;
	}
}
