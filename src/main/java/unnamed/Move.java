package unnamed;

/**
 * A move of one box from (col, row) to the neighbouring (tcol, trow).
 */
public final class Move {
	// the directions other than right (0)
	public static final int KIND_ONE = 1; // left
	public static final int KIND_TWO = 2; // down
	public static final int KIND_THREE = 3; // up

	public Point point;
	public Cell cell;
	public int kind;
	private Point target;

	public Move(int col, int row, int tcol, int trow, Cell cell) {
		this.point = new Point(col, row);
		this.target = new Point(tcol, trow);
		this.cell = cell;
		if (tcol < col) kind = KIND_ONE;
		else if (trow > row) kind = KIND_TWO;
		else if (trow < row) kind = KIND_THREE;
	}

	public final boolean matches(Move other) {
		return point.x == other.point.x && point.y == other.point.y
				&& target.x == other.target.x && target.y == other.target.y;
	}
}
