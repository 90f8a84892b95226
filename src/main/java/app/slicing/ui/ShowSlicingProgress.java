/*
 * Sets the shared progress dialog's message to the name of the file being sliced. It shows the
 * dialog only when hidden, so repeated runs reuse one dialog.
 */
package app.slicing.ui;

import android.app.ProgressDialog;

import app.text.log.TextLogUtils;

import com.draritro.videosplitter.CustomVideoSliceActivity;

import java.io.File;

public class ShowSlicingProgress implements Runnable
{
	public final ProgressDialog progressDialog;
	public final File outputFile;

	public ShowSlicingProgress(CustomVideoSliceActivity activity, ProgressDialog progressDialog, File outputFile) {
		this.progressDialog = progressDialog;
		this.outputFile = outputFile;
	}

	public void run() {
		// For an output named clip.mp4 the message is "Slicing...", a blank line, then clip.mp4.
		this.progressDialog.setMessage(TextLogUtils.newStringBuilder("Slicing...\n\n").append(this.outputFile.getName()).toString());
		if (!this.progressDialog.isShowing()) {
			this.progressDialog.show();
		}
	}
}
