/*
 * Paints a text caption inside a given box, with an optional icon region drawn at its left.
 * paintBox fills the background first and then calls paintCaption. The highlighted flag decides
 * whether the caption is centred horizontally or left aligned; in both cases it is centred
 * vertically on the box's middle.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class Label {
	public String caption;
	private int backgroundColor;
	private Image icon;
	private Rect iconBounds;
	
	public Label(String caption, int backgroundColor) {
		this(caption, backgroundColor, null, null);
	}
	
	private Label(String caption, int backgroundColor, Image icon, Rect iconBounds) {
		this.caption = caption;
		this.backgroundColor = backgroundColor;
		this.icon = null;
		this.iconBounds = null;
	}
	
	public boolean accepts(int action) { return false; }
	
	public final void paintCaption(Graphics g, Font font, int x, int y, int width, int height, boolean highlighted) {
		// Vertical middle of the box, used as the VCENTER anchor for both the icon and the text.
		int imageBaseline = y + (height >> 1);
		if (highlighted) {
			int itemWidth;
			if (icon == null) {
				// Free horizontal space, half of which goes on the left, so a width of 100 and a
				// 40-pixel caption start at x + 30.
				itemWidth = (width - font.stringWidth(caption));
				x = x + (itemWidth >> 1);
			} else {
				// y is reused to hold the icon width plus half of it again, the advance from the
				// icon to the text.
				y = iconBounds.getWidth() + (iconBounds.getWidth() >> 1);
				itemWidth = width - font.stringWidth(caption) - y;
				x = x + (itemWidth >> 1);
				g.drawRegion(icon, iconBounds.left, iconBounds.top, iconBounds.getWidth(), iconBounds.getHeight(), Sprite.TRANS_NONE, x, imageBaseline, Graphics.LEFT | Graphics.VCENTER);
				x += y;
			}
			font.drawString(g, caption, x, imageBaseline, Graphics.LEFT | Graphics.VCENTER);
		} else {
			if (icon != null) {
				g.drawRegion(icon, iconBounds.left, iconBounds.top, iconBounds.getWidth(), iconBounds.getHeight(), Sprite.TRANS_NONE,
						x, imageBaseline, Graphics.LEFT | Graphics.VCENTER);
				x += iconBounds.getWidth() + (iconBounds.getWidth() >> 1);
			}
			font.drawString(g, caption, x, imageBaseline, Graphics.LEFT | Graphics.VCENTER);
		}
	}
	public void paintBox(Graphics g, Font font, int x, int y, int width, int height, boolean highlighted) {
		// A colour of -1 means no fill, so whatever lies underneath stays visible.
		if (backgroundColor != -1) {
			g.setColor(backgroundColor);
			g.fillRect(x, y, width, height);
		}
		paintCaption(g, font, x, y, width, height, highlighted);
	}
	public void paintHighlighted(Graphics g, Font font, int x, int y, int width, int height) {
		paintBox(g, font, x, y, width, height, true);
	}
}
