package app.slicing.ui;

import android.app.ProgressDialog;

import com.draritro.videosplitter.VideoPreviewActivity;

/**
 * Starts the next slice: it begins where the previous one started plus one slice size, and its part
 * number is one higher.
 */
public class NextSliceTask implements Runnable
{
	public final VideoPreviewActivity previewActivity;
	public final int[] previewCount;
	public final float[] outputTimes;
	public final float outputTimeIncrementor;
	public final String outputFileName;
	public final String outputPathPrefix;
	public final int previewCheck;
	public final ProgressDialog progressDialog;

	public NextSliceTask(VideoPreviewActivity previewActivity, int[] previewCount, float[] outputTimes, float outputTimeIncrementor, String outputFileName, String outputPathPrefix, int previewCheck, ProgressDialog progressDialog) {
		this.previewActivity = previewActivity;
		this.previewCount = previewCount;
		this.outputTimes = outputTimes;
		this.outputTimeIncrementor = outputTimeIncrementor;
		this.outputFileName = outputFileName;
		this.outputPathPrefix = outputPathPrefix;
		this.previewCheck = previewCheck;
		this.progressDialog = progressDialog;
	}

	public void run() {
		this.previewActivity.sliceVideo(this.outputFileName, this.outputPathPrefix, this.outputTimeIncrementor,
				this.outputTimes[0] + this.outputTimeIncrementor, this.previewCount[0] + 1, this.previewCheck, this.progressDialog);
	}
}
