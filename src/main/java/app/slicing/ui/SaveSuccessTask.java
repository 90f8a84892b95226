/*
 * Finishes a custom slice on the UI thread. It closes the progress dialog, asks the media scanner
 * to index the output file and shows a success toast. It then opens the sliced videos list with a
 * one-item albumContent list and isCustomSlice set to true.
 */
package app.slicing.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.draritro.videosplitter.AppSession;
import com.draritro.videosplitter.CustomVideoSliceActivity;
import com.draritro.videosplitter.SlicedVideosListActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SaveSuccessTask implements Runnable
{
	public final CustomVideoSliceActivity activity;
	public final ProgressDialog progressDialog;
	public final File outputFile;
	public final String fileName;

	public SaveSuccessTask(CustomVideoSliceActivity activity, ProgressDialog progressDialog, File outputFile, String fileName) {
		this.activity = activity;
		this.progressDialog = progressDialog;
		this.outputFile = outputFile;
		this.fileName = fileName;
	}

	public void run() {
		this.progressDialog.dismiss();
		this.activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(this.outputFile)));
		Toast.makeText(this.activity, "Video saved successfully.", Toast.LENGTH_SHORT).show();
		List<String> outputPaths = new ArrayList();
		// The list holds fileName as given by the caller, not outputFile's path.
		outputPaths.add(this.fileName);
		Intent intent = new Intent(AppSession.appContext, SlicedVideosListActivity.class);
		// The cast selects the Serializable putExtra overload; a plain List is not Serializable.
		intent.putExtra("albumContent", (ArrayList)outputPaths);
		intent.putExtra("isCustomSlice", true);
		// Needed because the start goes through the application context, not an activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		AppSession.appContext.startActivity(intent);
	}
}
