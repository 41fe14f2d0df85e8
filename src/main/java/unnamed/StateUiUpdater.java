package unnamed;

import android.view.View;

/**
 * running: whether the reader runs. While running, the spinner shows and the toggle shows the pause
 * icon. Otherwise the spinner hides and the toggle shows the play icon.
 */
final class StateUiUpdater implements Runnable {
	
	private LogStateListener listener;
	private boolean running;
	
	StateUiUpdater(LogStateListener listener, boolean running) {
		this.listener = listener;
		this.running = running;
	}

	@Override
	public final void run() {
		listener.fragment.progressBar.setVisibility(running ? View.VISIBLE : View.GONE);
		// The toggle is hidden while no reader exists.
		listener.fragment.logToggleItem.setVisible(listener.fragment.logcatThread != null);
		listener.fragment.logToggleItem.setIcon(running ? R.drawable.ic_pause_circle_filled_white_36dp : 
                R.drawable.ic_play_circle_filled_white_36dp);
	}
}
