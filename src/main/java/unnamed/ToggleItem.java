/*
 * A Label like TextItem, whose accepts is true only for the left and right actions.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;

public final class ToggleItem extends Label {
	public ToggleItem(String caption) {
		super(caption, 17408);
	}

	public final boolean accepts(int action) {
		return action == Canvas.LEFT || action == Canvas.RIGHT;
	}
}
