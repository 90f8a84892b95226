/*
 * Handles the end of the custom slice screen's single command. Code 0 hands the success steps to
 * SaveSuccessTask on the UI thread, code 255 does nothing, and any other code closes the progress
 * dialog and shows a failure toast.
 */
package app.slicing.ui;

import android.app.ProgressDialog;
import android.widget.Toast;

import app.ffmpeg.ExecutionCallback;

import com.draritro.videosplitter.CustomVideoSliceActivity;

import java.io.File;

public final class CustomSliceCallback implements ExecutionCallback
{
	public final CustomVideoSliceActivity activity;
	public final ProgressDialog progressDialog;
	public final File outputFile;
	public final String fileName;

	@Override
	public final void onExecutionComplete(long executionId, int returnCode) {
		if (returnCode == 0) {
			// runOnUiThread runs the task at once when already on the UI thread, otherwise it
			// queues it there.
			this.activity.runOnUiThread(new SaveSuccessTask(this.activity, this.progressDialog, this.outputFile, this.fileName));
		} else if (returnCode != 255) {
			// 255 means the execution was cancelled; no failure message then
			this.progressDialog.dismiss();
			Toast.makeText(this.activity, "Video slicing failed...", Toast.LENGTH_SHORT).show();
		}
	}

	public CustomSliceCallback(CustomVideoSliceActivity activity, ProgressDialog progressDialog, File outputFile, String fileName)
	{

		this.activity = activity;
		this.progressDialog = progressDialog;
		this.outputFile = outputFile;
		this.fileName = fileName;

	}

}
