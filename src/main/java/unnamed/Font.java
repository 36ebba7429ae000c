/*
 * Cuts a single strip image into 95 equal cells for the characters 32 to 126, recoloured once when
 * loaded. All measuring and placing is character count times the cell width: drawString turns the
 * anchor into a top-left offset and copies one cell per character, and wrap counts whole
 * characters per line.
 */
package unnamed;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * A bitmap font: the characters 32 to 126 in one row of equal cells.
 */
public final class Font {
	private Image glyphs;
	private int width, height;

	private Font(Image glyphs) {
		this.glyphs = glyphs;
		// This is integer division, so a 570-pixel strip gives 6-pixel cells and any leftover
		// pixels on the right are never read.
		width = glyphs.getWidth() / 95;
		height = glyphs.getHeight();
	}

	// the glyphs keep their alpha and take the colour
	public static Font load(String path, int colour) throws IOException {
		Image strip = Image.createImage(path);
		int w = strip.getWidth(), h = strip.getHeight();
		int[] argb = new int[w * h];
		strip.getRGB(argb, 0, w, 0, 0, w, h);
		// Only each pixel's alpha survives and the colour's own alpha is dropped, so 0xff000000
		// gives black glyphs.
		for (int i = argb.length - 1; i >= 0; i--)
			argb[i] = (argb[i] & 0xff000000) | (colour & 0x00ffffff);
		return new Font(Image.createRGBImage(argb, w, h, true));
	}

	public final int getHeight() { return height; }

	public final int stringWidth(String text) {
		return text == null ? 0 : text.length() * width;
	}

	public final void drawString(Graphics g, String text, int x, int y, int anchor) {
		if (text == null)
			return;
		// With 6-pixel cells, "Ab" centred on x 40 starts at 34; with no horizontal flag, x stays
		// the left edge.
		if ((anchor & Graphics.HCENTER) != 0) x -= stringWidth(text) >> 1;
		else if ((anchor & Graphics.RIGHT) != 0) x -= stringWidth(text);
		if ((anchor & Graphics.VCENTER) != 0) y -= height >> 1;
		else if ((anchor & Graphics.BOTTOM) != 0) y -= height;
		for (int i = 0; i < text.length(); i++, x += width) {
			int index = text.charAt(i) - 32;
			// A character outside 32 to 126 draws nothing but still takes one cell of space.
			if (index >= 0 && index < 95)
				g.drawRegion(glyphs, index * width, 0, width, height, Sprite.TRANS_NONE, x, y, Graphics.TOP | Graphics.LEFT);
		}
	}

	// breaks the text at new lines and between words to fit the width
	public final Vector wrap(String text, int maxWidth) {
		Vector lines = new Vector();
		Vector paragraphs = RecordList.split(text, '\n');
		// The line length is counted in characters, with at least one so that a very narrow width
		// still makes progress.
		int max = Math.max(1, maxWidth / width);
		for (int n = 0; n < paragraphs.size(); n++) {
			String line = (String) paragraphs.elementAt(n);
			int indent = 0;
			while (indent < line.length() && line.charAt(indent) == ' ')
				indent++;
			while (line.length() > max) {
				int cut = line.lastIndexOf(' ', max);
				// A space at or inside the leading spaces forces a hard cut, so "    indented
				// words" at 9 gives "    inden" and then "ted words".
				if (cut <= indent) {
					lines.addElement(line.substring(0, max));
					line = line.substring(max);
				} else {
					lines.addElement(line.substring(0, cut));
					line = line.substring(cut + 1);
				}
				indent = 0;
			}
			lines.addElement(line);
		}
		return lines;
	}
}
