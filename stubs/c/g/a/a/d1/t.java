/*
 * Stand-in for the video player library (not served here): a playlist of media sources, played in
 * the order of j.
 */
package c.g.a.a.d1;

import android.os.Handler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class t implements c0 {
	public final List<c0> j = new ArrayList<>();
	/** The playback thread's handler; this player has none, so it stays null. */
	public Handler l;

	public t(c0... sources) {
		j.addAll(Arrays.asList(sources));
	}

	public void s(int index, Collection<c0> sources, Handler handler, Runnable onCompletion) {
		j.addAll(index, sources);
		if (onCompletion != null) {
			handler.post(onCompletion);
		}
	}

	/** A playlist change message for the playback thread. */
	public static final class h {
		public final int a;
		public final Object b;
		public final Runnable c;

		public h(int index, Object customData, Runnable onCompletion) {
			this.a = index;
			this.b = customData;
			this.c = onCompletion;
		}
	}
}
