/*
 * Stand-in for the video player library (not served here): the listener's default event
 * handlers, which ignore the event.
 */
package c.g.a.a;

public final class n0 {
	public static void a(m0.b_2 listener, boolean isPlaying) {}

	public static void b(m0.b_2 listener, boolean isLoading) {}

	public static void c(m0.b_2 listener, k0 playbackParameters) {}

	public static void d(m0.b_2 listener, x error) {}

	public static void g(m0.b_2 listener, int repeatMode) {}

	public static void h(m0.b_2 listener) {}

	public static void i(m0.b_2 listener, boolean shuffleModeEnabled) {}

	public static void j(m0.b_2 listener, u0 timeline, Object manifest, int reason) {}

	public static void k(m0.b_2 listener, c.g.a.a.d1.n0 trackGroups, c.g.a.a.f1.j trackSelections) {}
}
