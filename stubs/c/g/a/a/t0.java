/*
 * Stand-in for the video player library (not served here): the player. A renderer that decodes and
 * draws no frames, but keeps the real timeline: the prepared items in order with their files' real
 * durations. After prepare it reports the ready state at a later main-looper turn; while playing,
 * each item ends after its duration and the next one starts; seeks and item changes are reported,
 * and a seek buffers before it is ready again.
 */
package c.g.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import c.g.a.a.d1.c0;
import c.g.a.a.d1.t;
import c.g.a.a.d1.x;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class t0 extends p {
	public static final int STATE_IDLE = 1, STATE_BUFFERING = 2, STATE_READY = 3, STATE_ENDED = 4;
	public static final int DISCONTINUITY_REASON_PERIOD_TRANSITION = 0, DISCONTINUITY_REASON_SEEK = 1;

	/** The listener holders. */
	public final Listeners c_4 = new Listeners();
	/** The volume, 0 to 1. */
	public float v = 1f;
	public boolean playWhenReady;
	public int state = STATE_IDLE;
	public c0 source;
	public int window;
	public final Handler handler = new Handler(Looper.getMainLooper());

	public final Runnable ready = new Runnable() {
		@Override
		public void run() {
			setState(STATE_READY);
			playFrom(0);
		}
	};

	public final Runnable itemEnd = new Runnable() {
		@Override
		public void run() {
			if (window + 1 < items().size()) {
				window++;
				reportDiscontinuity(DISCONTINUITY_REASON_PERIOD_TRANSITION);
				playFrom(0);
			} else {
				setState(STATE_ENDED);
			}
		}
	};

	public static class Listeners {
		public final CopyOnWriteArrayList<p.a_2> h = new CopyOnWriteArrayList<>();
	}

	public t0(Context context, c.g.a.a.f1.d trackSelector) {
	}

	/** Sets whether playback goes on once the player is ready. */
	public void c(boolean playWhenReady) {
		this.playWhenReady = playWhenReady;
	}

	/** Prepares one item or a playlist, and reports ready at a later main-looper turn. */
	public void H(c0 mediaSource) {
		handler.removeCallbacksAndMessages(null);
		source = mediaSource;
		window = 0;
		setState(STATE_BUFFERING);
		handler.post(ready);
	}

	/** Checks that the player is used from the thread it was made on. */
	public void S() {
		if (Looper.myLooper() != handler.getLooper()) {
			Log.w("SimplePlayer", "Player is accessed on the wrong thread.");
		}
	}

	/** The current item's duration in ms, or TIME_UNSET. */
	public long n() {
		List<c0> items = items();
		return window < items.size() ? ((x) items.get(window)).durationMs() : x.TIME_UNSET;
	}

	/** The current item's index. */
	public int w() {
		return window;
	}

	/** Seeks to positionMs in the item at windowIndex: the player buffers, then is ready again at a later main-looper turn. */
	public void j(int windowIndex, final long positionMs) {
		if (windowIndex < 0 || windowIndex >= items().size()) {
			throw new IllegalStateException("Illegal seek to item " + windowIndex);
		}
		window = windowIndex;
		reportDiscontinuity(DISCONTINUITY_REASON_SEEK);
		if (state != STATE_IDLE) {
			handler.removeCallbacks(itemEnd);
			setState(STATE_BUFFERING);
			handler.post(new Runnable() {
				@Override
				public void run() {
					setState(STATE_READY);
					playFrom(positionMs);
				}
			});
		}
	}

	public void P(float volume) {
		v = volume;
	}

	/** Stops playback; reset also drops the items. */
	public void Q(boolean reset) {
		handler.removeCallbacksAndMessages(null);
		if (reset) {
			source = null;
			window = 0;
		}
		setState(STATE_IDLE);
	}

	/** Releases the player: nothing more is played or reported. */
	public void I() {
		handler.removeCallbacksAndMessages(null);
		c_4.h.clear();
		source = null;
		state = STATE_IDLE;
	}

	public List<c0> items() {
		if (source instanceof t) {
			return ((t) source).j;
		}
		return source == null ? Collections.<c0>emptyList() : Collections.singletonList(source);
	}

	public void setState(int newState) {
		state = newState;
		for (p.a_2 holder : c_4.h) {
			holder.a.onPlayerStateChanged(playWhenReady, newState);
		}
	}

	public void reportDiscontinuity(int reason) {
		for (p.a_2 holder : c_4.h) {
			holder.a.onPositionDiscontinuity(reason);
		}
	}

	/** While ready and playing, the current item ends after the rest of its duration. */
	public void playFrom(long positionMs) {
		handler.removeCallbacks(itemEnd);
		long duration = n();
		if (state == STATE_READY && playWhenReady && duration > 0) {
			handler.postDelayed(itemEnd, Math.max(0, duration - positionMs));
		}
	}
}
