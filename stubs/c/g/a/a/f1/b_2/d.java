/*
 * Stand-in for the video player library (not served here): the adaptive track selection factory.
 */
package c.g.a.a.f1.b_2;

import c.g.a.a.h1.q;

public class d {
	public d(q bandwidthMeter) {
	}
}
