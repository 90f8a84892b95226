/*
 * Stand-in for the video player library (not served here): the base player and the holder that
 * its listener list keeps each listener in.
 */
package c.g.a.a;

public abstract class p implements m0 {
	public static final class a_2 {
		public final m0.b_2 a;

		public a_2(m0.b_2 listener) {
			this.a = listener;
		}
	}
}
