package unnamed;

/**
 * The slide of one box from path[0] to path[1], in pixels.
 */
public final class Effect {
	public Cell cell;
	private Point[] path;
	private float speed;
	private float acceleration;
	private float travelled;
	private boolean done;

	public Effect(Cell cell, Point[] path, float speed, float acceleration) {
		this.cell = cell;
		this.path = path;
		this.speed = speed;
		this.acceleration = acceleration;
	}

	// the next position, path[1] last, then null
	public final Point step() {
		if (done)
			return null;
		int dx = path[1].x - path[0].x, dy = path[1].y - path[0].y;
		float length = (float) Math.sqrt(dx * dx + dy * dy);
		travelled += speed;
		speed += acceleration;
		if (travelled >= length) {
			done = true;
			return path[1];
		}
		return new Point(path[0].x + (int) (dx * travelled / length), path[0].y + (int) (dy * travelled / length));
	}
}
