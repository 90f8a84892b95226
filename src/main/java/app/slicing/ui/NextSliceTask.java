/*
 * Runnable that hands the preview activity its next slicing step. It reads the current part number
 * and start from one-element arrays when it runs, not when it is built, so the caller can update
 * them in between.
 */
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
	/**
	 * Single-element holder whose element 0 is read only in run(), so whoever shares the array
	 * decides which part number is continued.
	 */
	public final int[] partNumber;
	/**
	 * Start of the current part in seconds, kept as a float so fractional slice sizes carry over:
	 * a start of 1.5 with a slice size of 1.5 gives a next start of 3.0.
	 */
	public final float[] partStart;
	public final float sliceSize;
	public final String inputPath;
	public final String outputFolder;
	public final int partCount;
	public final ProgressDialog progressDialog;

	public NextSliceTask(VideoPreviewActivity previewActivity, int[] partNumber, float[] partStart, float sliceSize, String inputPath, String outputFolder, int partCount, ProgressDialog progressDialog) {
		this.previewActivity = previewActivity;
		this.partNumber = partNumber;
		this.partStart = partStart;
		this.sliceSize = sliceSize;
		this.inputPath = inputPath;
		this.outputFolder = outputFolder;
		this.partCount = partCount;
		this.progressDialog = progressDialog;
	}

	public void run() {
		// Every other value passes through unchanged, including the same progress dialog, so each
		// following part reuses it.
		this.previewActivity.sliceVideo(this.inputPath, this.outputFolder, this.sliceSize,
				this.partStart[0] + this.sliceSize, this.partNumber[0] + 1, this.partCount, this.progressDialog);
	}
}
