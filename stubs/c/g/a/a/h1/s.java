/*
 * Stand-in for the video player library (not served here): the data source factory; files are
 * read locally.
 */
package c.g.a.a.h1;

import android.content.Context;

public class s {
	public s(Context context, String userAgent, q listener) {
	}
}
