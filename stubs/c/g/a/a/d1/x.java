/*
 * Stand-in for the video player library (not served here): one media file. Its duration is the
 * file's real one, read once with Debian's ffprobe.
 */
package c.g.a.a.d1;

import android.net.Uri;
import android.os.Handler;

import c.g.a.a.h1.s;
import c.g.a.a.h1.v;
import c.g.a.a.z0.e;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

public class x implements c0 {
	/** The duration of a file that cannot be read, in ms. */
	public static final long TIME_UNSET = -9223372036854775807L;

	public final Uri uri;
	public Long durationMs;

	public x(Uri uri, s dataSourceFactory, e extractorsFactory, Handler eventHandler, Object eventListener) {
		this.uri = uri;
	}

	public x(Uri uri, s dataSourceFactory, e extractorsFactory, v loadErrorHandlingPolicy, String customCacheKey, int continueLoadingCheckIntervalBytes, Object tag) {
		this.uri = uri;
	}

	public synchronized long durationMs() {
		if (durationMs == null) {
			durationMs = TIME_UNSET;
			try {
				Process process = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration",
						"-of", "default=noprint_wrappers=1:nokey=1", uri.getPath())
						.redirectInput(new File("/dev/null")).redirectErrorStream(true).start();
				String line = new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
				if (process.waitFor() == 0 && line != null) {
					durationMs = (long) (Double.parseDouble(line.trim()) * 1000);
				}
			} catch (Exception e) {
				// unreadable: the duration stays unset
			}
		}
		return durationMs;
	}
}
