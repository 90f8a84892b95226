package app.ffmpeg;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Starts FFmpeg commands asynchronously. Each call gets a new execution id, which the callback
 * receives again.
 */
public class c_2 {
	public static final AtomicLong executionIds = new AtomicLong();

	public static long a(String[] arguments, ExecutionCallback callback) {
		long executionId = executionIds.incrementAndGet();
		new FfmpegTask(executionId, arguments, callback).execute();
		return executionId;
	}
}
