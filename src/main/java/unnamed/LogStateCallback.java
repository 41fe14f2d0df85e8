package unnamed;

/*
 * Interface for call from LogcatThread to the fragment on the state of the 
 * thread (running or stopped)
 */

interface LogStateCallback {
	
	/**
	 * Called from the reader thread, not the main thread.
	 */
	void onStateChanged(boolean running);
}
