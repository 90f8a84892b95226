/*
 * Stand-in for the video player library (not served here): utilities.
 */
package c.g.a.a.i1;

import android.content.Context;
import android.os.Build;

import java.util.List;

public final class a0 {
	public static String u(Context context, String applicationName) {
		return applicationName + " (Linux;Android " + Build.VERSION.RELEASE + ")";
	}

	/** Removes the items from fromIndex up to, not including, toIndex. */
	public static <T> void D(List<T> list, int fromIndex, int toIndex) {
		list.subList(fromIndex, toIndex).clear();
	}
}
