/*
 * Receives run-state changes from the log reader thread, stores them in the fragment's logPaused
 * flag, and posts the matching spinner and icon update to the UI thread.
 */
package unnamed;

import android.support.v4.app.FragmentActivity;
final class LogStateListener implements LogStateCallback {
	
	final LogcatFragment fragment;
	
	LogStateListener(LogcatFragment fragment) {
		this.fragment = fragment;
	}


	@Override
	public final void onStateChanged(boolean running) {
		this.fragment.logPaused = !running;
		
		FragmentActivity activity = fragment.getActivity();
		if(activity != null)
			activity.runOnUiThread(new StateUiUpdater(this, running));
	}
}
