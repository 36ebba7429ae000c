package unnamed;

public final class ToggleItem extends Label {
	public ToggleItem(String caption) {
		super(caption, 17408);
	}

	// Game actions: 2 is left, 5 is right.
	public final boolean accepts(int key) {
		return key == 2 || key == 5;
	}
}
