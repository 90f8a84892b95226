// Stand-in for the video trimmer library's file helper: turns a file: or content: uri into a file system path.
package com.gowtham.library.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public class FileUtils {
	public static String getPath(Context context, Uri uri) {
		if (uri == null) {
			return null;
		}
		String scheme = uri.getScheme();
		if ("file".equalsIgnoreCase(scheme)) {
			return uri.getPath();
		}
		if (!"content".equalsIgnoreCase(scheme)) {
			return null;
		}
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(uri, new String[]{"_data"}, null, null, null);
			if (cursor == null || !cursor.moveToFirst()) {
				return null;
			}
			int column = cursor.getColumnIndex("_data");
			if (column < 0) {
				return null;
			}
			return cursor.getString(column);
		} catch (Exception e) {
			return null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}
}
