package unnamed;

import android.view.View;

/**
 * visible is the running state. While running, the spinner shows and the toggle shows the pause
 * icon. Otherwise the spinner hides and the toggle shows the play icon.
 */
final class StateUiUpdater implements Runnable {
	
	private LogStateListener listener;
	private boolean visible;
	
	StateUiUpdater(LogStateListener listener, boolean visible) {
		this.listener = listener;
		this.visible = visible;
	}

	@Override
	public final void run() {
		listener.fragment.progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
		// The toggle is hidden while no reader exists.
		listener.fragment.logToggleItem.setVisible(listener.fragment.logcatThread != null);
		listener.fragment.logToggleItem.setIcon(visible ? R.drawable.ic_pause_circle_filled_white_36dp : 
                R.drawable.ic_play_circle_filled_white_36dp);
	}
}
