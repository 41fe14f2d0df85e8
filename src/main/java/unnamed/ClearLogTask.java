/*
 * Clears the system log buffer off the main thread, then empties the on-screen text; a reader that
 * was running is paused for the clear and resumed afterward.
 */
package unnamed;

import android.os.AsyncTask;
import android.view.View;

final class ClearLogTask extends AsyncTask<Void, Void, Void> {

	private LogcatFragment fragment;
	private boolean wasPaused;

	ClearLogTask(LogcatFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected final Void doInBackground(Void... params) {
		ShellUtils.runCommand("logcat -c");
		return null;
	}

	@Override
	protected final void onPostExecute(Void v) {
		synchronized (fragment.logText) {
			fragment.logText.setText("");
		}
		
		if(this.wasPaused) {
			fragment.logcatThread.updateContext(fragment.getContext());
			fragment.progressBar.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected final void onPreExecute() {
		// wasPaused is set when the reader was not paused; that reader is paused now and resumed
		// through updateContext in onPostExecute.
		this.wasPaused = !fragment.logcatThread.isPaused();
		
		if(this.wasPaused) {
			fragment.logcatThread.pause();
		}
		
		fragment.progressBar.setVisibility(View.GONE);
	}
}
