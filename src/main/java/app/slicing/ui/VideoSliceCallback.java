/*
 * Drives the preview screen's slicing one part at a time. After each command a zero code either
 * ends the run or schedules NextSliceTask one second later on the main looper to start the next
 * part. The run ends when the shared counter equals partCount. Code 255 is ignored, and any other
 * code closes the dialog and shows a failure toast.
 */
package app.slicing.ui;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import app.ffmpeg.ExecutionCallback;

import com.draritro.videosplitter.VideoPreviewActivity;

import java.io.File;

public final class VideoSliceCallback implements ExecutionCallback
{
	public final VideoPreviewActivity previewActivity;
	/**
	 * A one-element array shared by reference with NextSliceTask; this class only reads element 0.
	 */
	public final int[] partNumber;
	public final int partCount;
	public final ProgressDialog progressDialog;
	public final File outputFile;
	public final float[] partStart;
	public final float sliceSize;
	public final String inputPath;
	public final String outputFolder;

	@Override
	public final void onExecutionComplete(long executionId, int returnCode) {
		if (returnCode == 0) {
			// A counter equal to partCount means the final slice has finished.
			if (this.partNumber[0] == this.partCount) {
				// For example, with partCount 3 a counter of 2 schedules NextSliceTask, while a
				// counter of 3 posts the success task.
				this.previewActivity.runOnUiThread(new PreviewSaveSuccessTask(this.previewActivity, this.progressDialog, this.outputFile));
			} else {
				// more slices remain: start the next one after a short delay
				new Handler(Looper.getMainLooper()).postDelayed(new NextSliceTask(this.previewActivity, this.partNumber,
						this.partStart, this.sliceSize, this.inputPath, this.outputFolder,
						this.partCount, this.progressDialog), 1000L);
			}
		} else if (returnCode != 255) {
			// 255 means the execution was cancelled; no failure message then
			this.progressDialog.dismiss();
			Toast.makeText(this.previewActivity, "Video slicing failed...", Toast.LENGTH_SHORT).show();
		}
	}

	public VideoSliceCallback(VideoPreviewActivity previewActivity, int[] partNumber, int partCount, ProgressDialog progressDialog, File outputFile, float[] partStart, float sliceSize, String inputPath, String outputFolder)
	{

		this.previewActivity = previewActivity;

		this.partNumber = partNumber;

		this.partCount = partCount;

		this.progressDialog = progressDialog;

		this.outputFile = outputFile;

		this.partStart = partStart;

		this.sliceSize = sliceSize;
		this.inputPath = inputPath;
		this.outputFolder = outputFolder;

	}

}
