package unnamed;

/**
 * A move of one box from (col, row) to the neighbouring (tcol, trow).
 */
public final class Move {
	// the directions other than right (0)
	public static final int LEFT = 1;
	public static final int DOWN = 2;
	public static final int UP = 3;

	public Point point;
	public Cell cell;
	public int kind;
	private Point target;

	public Move(int col, int row, int tcol, int trow, Cell cell) {
		this.point = new Point(col, row);
		this.target = new Point(tcol, trow);
		this.cell = cell;
		// Right (0) is the default, also for a target that is neither left, below nor above.
		if (tcol < col) kind = LEFT;
		else if (trow > row) kind = DOWN;
		else if (trow < row) kind = UP;
	}

	/**
	 * Compares only the two squares; cell and kind are ignored.
	 */
	public final boolean matches(Move other) {
		return point.x == other.point.x && point.y == other.point.y
				&& target.x == other.target.x && target.y == other.target.y;
	}
}
