package app.ffmpeg;

/**
 * Told the return code of one FFmpeg execution: 0 is success, 255 a cancel, anything else a failure.
 */
public interface ExecutionCallback {
	void onExecutionComplete(long executionId, int returnCode);
}
