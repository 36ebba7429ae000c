package unnamed;

public final class MathUtil {
	// CLDC 1.1 has no Math.round
	public static int round(float value) {
		// Halves go up: 2.5 gives 3 and -2.5 gives -2.
		return (int) Math.floor(value + 0.5f);
	}
}
