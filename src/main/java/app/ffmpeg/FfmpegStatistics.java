/*
 * Holds one execution's progress figures as public mutable fields, all starting at zero; toString
 * prints each as name=value inside "Statistics{...}".
 */
package app.ffmpeg;

public class FfmpegStatistics {
	public long executionId = 0;
	public int videoFrameNumber = 0;
	public float videoFps = 0.0f;
	public float videoQuality = 0.0f;
	public long size = 0;
	public int time = 0;
	public double bitrate = 0;
	public double speed = 0;

	public String toString()	{
		return ("Statistics{"	+ "executionId=" + executionId + ", videoFrameNumber="	+ videoFrameNumber +
				", videoFps=" + videoFps + ", videoQuality=" + videoQuality + ", size=" + size + ", time=" + time +
				", bitrate=" + bitrate + ", speed=" + speed + "}");
	}
}
