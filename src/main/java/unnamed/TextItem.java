/*
 * A Label with the given caption and the fixed value 17408.
 */
package unnamed;

public final class TextItem extends Label {
	public TextItem(String caption) {
		super(caption, 17408);
	}
}
