/*
 * Draws three soft-key captions along the bottom of the Viewport. It maps touches and key codes to
 * the same three keys: -6 for left, -5 for centre and -7 for right.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class SoftKeyBar extends Widget {
	public String leftText;
	public String centerText;
	public String rightText;
	private int margin;
	private Panel owner;
	private Font font;

	public SoftKeyBar(Panel owner, Font font, Rect bounds, String leftText, String centerText, String rightText) {
		super(bounds);
		this.owner = owner;
		this.font = font;
		this.leftText = leftText;
		this.centerText = centerText;
		this.rightText = rightText;
		this.margin = 5;
	}
	
	/**
	 * The touch point is made relative to the owner's bounds and then split into thirds. A width
	 * of 240 gives cells of round(79.92) = 80, so x 170 from the left falls in column 2 and yields
	 * -7. A point outside, or in a leftover fourth column, gives 0.
	 */
	public final int keyAt(int x, int y) {
		x -= owner.getBounds().left;
		y -= owner.getBounds().top;
		if (Viewport.contains(x, y)) {
			int cellWidth = MathUtil.round((float) Viewport.getWidth() * 0.333f);
			int col = (x - Viewport.left) / cellWidth;
			if (col == 0) return -6;
			else if (col == 1) return -5;
			else if (col == 2) return -7;
		}
		return 0;
	}
	public final Widget hitPick(int x, int y) {
		return this;
	}
	public final Widget hitKey(int keyCode, int action) {
		return keyCode == -6 ? this :
			(keyCode == -5 ? this :
				keyCode == -7 ? this : null);
	}
	public final void paint(Graphics g) {
		super.paint(g);
		Point center = Viewport.getCenter();
		// Captions sit 2 pixels above the bottom: the left one at the margin, the centre one
		// centred, and the right one flush with the margin from the right edge.
		int y = Viewport.getBottom() - 2;
		int x = Viewport.left + margin;
		if (leftText != null && leftText.length() > 0)
			font.drawString(g, leftText, x, y, Graphics.BOTTOM);
		if (centerText != null && centerText.length() > 0) {
			x = center.x - (font.stringWidth(centerText) >> 1);
			font.drawString(g, centerText, x, y, Graphics.BOTTOM);
		}
		if (rightText != null && rightText.length() > 0) {
			x = Viewport.getRight() - font.stringWidth(rightText) - margin;
			font.drawString(g, rightText, x, y, Graphics.BOTTOM);
		}
	}
}
