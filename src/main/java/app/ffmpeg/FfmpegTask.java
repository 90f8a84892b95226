/*
 * Carries an id and an argument array into background work: doInBackground passes both to Config.a
 * and returns its integer result, which AsyncTask then hands to onPostExecute on the UI thread.
 */
package app.ffmpeg;

import android.os.AsyncTask;

import com.arthenica.mobileffmpeg.Config;

public class FfmpegTask extends AsyncTask<Void, Integer, Integer> {
	public final String[] arguments;
	public final ExecutionCallback callback;
	public final Long executionId;

	public FfmpegTask(final long executionId, final String[] arguments, final ExecutionCallback callback) {
		this.executionId = executionId;
		this.arguments = arguments;
		this.callback = callback;
	}

	@Override
	public void onPostExecute(Integer rc) {
		// A null callback is allowed; the result is then dropped.
		if (this.callback != null) {
			this.callback.onExecutionComplete(this.executionId, rc);
		}
	}

	@Override
	public Integer doInBackground(Void[] tempInput) {
		return Config.a(this.executionId, this.arguments);
	}
}
