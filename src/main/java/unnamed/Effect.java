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
	private float length;
	private boolean done;

	public Effect(Cell cell, Point[] path, float speed, float acceleration) {
		this.cell = cell;
		this.path = path;
		this.speed = speed;
		this.acceleration = acceleration;
		int dx = path[1].x - path[0].x, dy = path[1].y - path[0].y;
		this.length = (float) Math.sqrt(dx * dx + dy * dy);
	}

	// the next position, path[1] last, then null
	public final Point step() {
		if (done)
			return null;
		travelled += speed;
		speed += acceleration;
		// Reaching or passing the length returns path[1] itself and ends the slide, so the box
		// never overshoots.
		if (travelled >= length) {
			done = true;
			return path[1];
		}
		return new Point(path[0].x + (int) ((path[1].x - path[0].x) * travelled / length),
				path[0].y + (int) ((path[1].y - path[0].y) * travelled / length));
	}
}
