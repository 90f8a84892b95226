/*
 * Static helpers that build strings and write warning logs. They concatenate in a fixed order,
 * append to a caller's StringBuilder, and log through Log.w under a tag the caller gives. The
 * methods share no state.
 */
package app.text.log;

import android.net.Uri;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

public class TextLogUtils {
	/**
	 * Computes (value - sourceMin) * sourceMax + destMin, so sourceMax acts as a scale factor:
	 * value 5, sourceMin 2, sourceMax 3 and destMin 1 give 10.
	 */
	public static float mapRange(float value, float sourceMin, float sourceMax, float destMin) {
		return (value - sourceMin) * sourceMax + destMin;
	}

	/**
	 * Appends to the given builder and returns its whole content, so any earlier text in the
	 * builder comes first.
	 */
	public static String describeView(RecyclerView view, StringBuilder builder) {
		builder.append(" ").append(view).append(", adapter:").append(view.getAdapter()).append(", layout:").append(view.getLayoutManager()).append(", context:").append(view.getContext());
		return builder.toString();
	}

	/**
	 * The value follows the message text: "count=" with 4 logs "count=4".
	 */
	public static void warnWithInt(String messageSuffix, int value, String tag) {
		Log.w(tag, messageSuffix + value);
	}

	public static void warnWithString(String messageSuffix, String value, String tag) {
		Log.w(tag, messageSuffix + value);
	}

	/**
	 * Changes the caller's builder, and the logged text includes any content it already held.
	 */
	public static void appendAndWarn(StringBuilder builder, String messageSuffix, String tag) {
		builder.append(messageSuffix);
		Log.w(tag, builder.toString());
	}

	public static String concatWithInt(String prefix, int value) {
		return prefix + value;
	}

	public static String concatWithUri(String prefix, Uri uri) {
		return prefix + uri;
	}

	/**
	 * Java string concatenation prints a null fragment as "null".
	 */
	public static String concatWithFragment(String left, Fragment right, String suffix) {
		return left + right + suffix;
	}

	public static String concatTwo(String left, String right) {
		return left + right;
	}

	public static String concatThree(String left, String middle, String right) {
		return left + middle + right;
	}

	public static String appendParserPosition(XmlPullParser parser, StringBuilder builder, String suffix) {
		builder.append(parser.getPositionDescription());
		builder.append(suffix);
		return builder.toString();
	}

	public static StringBuilder newStringBuilder(String initialValue) {
		return new StringBuilder().append(initialValue);
	}

	/**
	 * Ints are boxed to Integer on put; if keys repeat the later put wins, so key3's value
	 * replaces key0's when they are equal.
	 */
	public static void putAllEntries(int value0, HashMap map, String key0, int value1, String key1, int value2, String key2, int value3, String key3) {
		map.put(key0, value0);
		map.put(key1, value1);
		map.put(key2, value2);
		map.put(key3, value3);
	}
}
