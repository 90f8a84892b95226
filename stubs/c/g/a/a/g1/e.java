/*
 * Stand-in for the video player library (not served here): argument checks.
 */
package c.g.a.a.g1;

public final class e {
	public static void c(boolean expression) {
		if (!expression) {
			throw new IllegalArgumentException();
		}
	}
}
