package app.slicing.ui;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import app.ffmpeg.ExecutionCallback;

import com.draritro.videosplitter.VideoPreviewActivity;

import java.io.File;

/**
 * Chains slices one after another. Each success either starts the next slice or, after the last
 * one, opens the results.
 */
public final class VideoSliceCallback implements ExecutionCallback
{
	public final VideoPreviewActivity previewActivity;
	/**
	 * A one-element array, so the same counter object is passed on to NextSliceTask rather than
	 * copied.
	 */
	public final int[] previewCount;
	public final int previewCheck;
	public final ProgressDialog progressDialog;
	public final File outputFile;
	public final float[] outputTimes;
	public final float outputTimeIncrementor;
	public final String outputFileName;
	public final String outputPathPrefix;

	@Override
	public final void onExecutionComplete(long executionId, int returnCode) {
		if (returnCode == 0) {
			// A counter equal to previewCheck means the final slice has finished.
			if (this.previewCount[0] == this.previewCheck) {
				this.previewActivity.runOnUiThread(new PreviewSaveSuccessTask(this.previewActivity, this.progressDialog, this.outputFile));
			} else {
				// more slices remain: start the next one after a short delay
				new Handler(Looper.getMainLooper()).postDelayed(new NextSliceTask(this.previewActivity, this.previewCount,
						this.outputTimes, this.outputTimeIncrementor, this.outputFileName, this.outputPathPrefix,
						this.previewCheck, this.progressDialog), 1000L);
			}
		} else if (returnCode != 255) {
			// 255 means the execution was cancelled; no failure message then
			this.progressDialog.dismiss();
			Toast.makeText(this.previewActivity, "Video slicing failed...", Toast.LENGTH_SHORT).show();
		}
	}

	public VideoSliceCallback(VideoPreviewActivity previewActivity, int[] previewCount, int previewCheck, ProgressDialog progressDialog, File outputFile, float[] outputTimes, float outputTimeIncrementor, String outputFileName, String outputPathPrefix)
	{

		this.previewActivity = previewActivity;

		this.previewCount = previewCount;

		this.previewCheck = previewCheck;

		this.progressDialog = progressDialog;

		this.outputFile = outputFile;

		this.outputTimes = outputTimes;

		this.outputTimeIncrementor = outputTimeIncrementor;
		this.outputFileName = outputFileName;
		this.outputPathPrefix = outputPathPrefix;

	}

}
