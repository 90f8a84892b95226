/*
 * Stand-in for the video player library (not served here): the track selector. This player
 * renders no tracks, so it selects nothing.
 */
package c.g.a.a.f1;

public class d {
	public d() {
	}

	public d(c.g.a.a.f1.b_2.d trackSelectionFactory) {
	}
}
