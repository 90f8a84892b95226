// Stand-in for the video trimmer library's helpers: formats a count of seconds as HH:MM:SS.
package com.gowtham.library.utils;

import java.util.Locale;

public class TrimmerUtils {
	public static String formatCSeconds(long seconds) {
		long hours = seconds / 3600;
		long minutes = (seconds % 3600) / 60;
		long secs = seconds % 60;
		return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, secs);
	}
}
