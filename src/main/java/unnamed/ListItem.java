/*
 * Draws one list cell's text centred in the cell, with an optional icon region centred above it.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class ListItem {
	public String text;
	public Image icon;
	public Rect bounds;
	
	public ListItem(String text) {
		this(text, null, null);
	}
	private ListItem(String text, Image icon, Rect bounds) {
		this.text = text;
		this.icon = null;
		this.bounds = null;
	}

	public void paint(Graphics g, Font font, int x, int y, int width, int height) {
		int textX = x + (width >> 1);
		// Cell centre; subtracting half the font height turns it into the text top, so text drawn
		// with a TOP anchor sits centred.
		int textY = y + (height >> 1); 
		if (icon != null) {
			textY -= font.getHeight() >> 1;
			g.drawRegion(icon, bounds.left, bounds.top, bounds.getWidth(), bounds.getHeight(),
					Sprite.TRANS_NONE, textX, textY, Graphics.HCENTER | Graphics.VCENTER);
			textY += bounds.getHeight() >> 1;
		} else {
			textY -= font.getHeight() >> 1;
		}
		// Moves back half the text width from the centre; a 40-pixel string in a cell from 0 to
		// 100 starts at 30.
		textX -= font.stringWidth(text) >> 1;
		font.drawString(g, text, textX, textY, Graphics.TOP | Graphics.LEFT);
	}
}
