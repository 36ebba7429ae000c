/*
 * Axis-aligned rectangle stored as its four edge coordinates; width and height are derived from
 * them. The constructor turns size into edges: Rect(10, 20, 100, 50) gets right 110 and bottom 70,
 * and its centre is (60, 45). moveTo keeps the size, while setWidth and setHeight move only the
 * right or bottom edge. contains counts points on all four edges as inside, so (110, 70) is inside
 * that rectangle.
 */
package unnamed;

/**
 * Rectangular Regions are useful sure.
 */
public final class Rect {
	
	public int left, top;
	private int right, bottom;
	
	public Rect() { }
	
	public Rect(int left, int top, int width, int height) {
		this.left = left;
		this.top = top;
		this.right = left + width;
		this.bottom = top + height;
	}
	
	/**
	 * @return The center point of the Rect
	 */
	public final Point getCenter() {
		return new Point((left + right) >> 1, (top + bottom) >> 1);
	}
	
	public final int getWidth() { return (right - left); }
	public final int getHeight() { return (bottom - top); }
	public final int getRight() { return right; }
	public final int getBottom() { return bottom; }
	
	public final void moveTo(int newLeft, int newTop) {
		int w = this.right - this.left;
		int h = this.bottom - this.top;
		this.left = newLeft;
		this.top = newTop;
		this.right = this.left + w;
		this.bottom = this.top + h;
	}
	
	public final void setWidth(int newWidth) {
		right = left + newWidth;
	}
	
	public final void setHeight(int newHeight) {
		bottom = top + newHeight;
	}
	
	public final boolean contains(int x, int y) {
		if (left > x || top > y || x > right || y > bottom) {
			return false;
		}
		return true;
	}
}
