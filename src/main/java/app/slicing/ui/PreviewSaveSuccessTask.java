/*
 * Runs on the UI thread once the last preview slice is written. It closes the progress dialog,
 * asks the media scanner to index the output file and shows a toast. It then opens the sliced
 * videos list with the activity's outputPaths as albumContent.
 */
package app.slicing.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.draritro.videosplitter.AppSession;
import com.draritro.videosplitter.SlicedVideosListActivity;
import com.draritro.videosplitter.VideoPreviewActivity;

import java.io.File;

public class PreviewSaveSuccessTask implements Runnable
{
	public final VideoPreviewActivity activity;
	public final ProgressDialog progressDialog;
	public final File outputFile;

	public PreviewSaveSuccessTask(VideoPreviewActivity activity, ProgressDialog progressDialog, File outputFile) {
		this.activity = activity;
		this.progressDialog = progressDialog;
		this.outputFile = outputFile;
	}

	public void run() {
		this.progressDialog.dismiss();
		// The broadcast names outputFile alone, so this scan covers that single file.
		this.activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(this.outputFile)));
		Toast.makeText(this.activity, "Videos saved successfully.", Toast.LENGTH_SHORT).show();
		Intent intent = new Intent(AppSession.appContext, SlicedVideosListActivity.class);
		intent.putExtra("albumContent", this.activity.outputPaths);
		// Starting an activity from the application context rather than an activity requires
		// FLAG_ACTIVITY_NEW_TASK.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		AppSession.appContext.startActivity(intent);
	}
}
