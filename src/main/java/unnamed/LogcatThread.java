package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Reads device log lines and hands each one to a local broadcast received by LogcatReceiver.
 * Pausing blocks the loop, and updateContext resumes it.
 */
final class LogcatThread extends Thread {
	
	/**
	 * Guards paused. It is also the monitor for the wait and notify pair between pause, resume and
	 * run.
	 */
	private final Object pauseLock = new Object();
	private LogcatReceiver logReceiver;
	private final Intent broadcastIntent = new Intent();
	private boolean paused;
	private Context context;
	private LogStateCallback callback;
	final LogcatFragment fragment;


	LogcatThread(LogcatFragment fragment, Context context, LogStateCallback callback) {
		super();
		this.fragment = fragment;
		this.context = context;
		this.callback = callback;
		broadcastIntent.setAction("FragmentLogcatViewer.LOGCAT");
	}


	/**
	 * A new context gets a new receiver registration. Resuming is unconditional, so this is also
	 * the resume call.
	 */
	synchronized void updateContext(Context context) {
		if(context != null && !context.equals(this.context)) {
			unregisterReceiver();
			this.context = context;
			registerReceiver();
		}

		synchronized (pauseLock) {
			paused = false;
			pauseLock.notifyAll();
		}
	}


	/**
	 * Synchronized so the shared intent's extra is not replaced while it is being sent. The
	 * broadcast is delivered later on the main thread, so each line goes out in its own copy.
	 */
	private synchronized void broadcastLine(String line) {
		broadcastIntent.putExtra("l", line);
		LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(broadcastIntent));
	}


	final boolean isPaused() {
		synchronized (pauseLock) {
			return paused;
		}
	}


	// Replaces any previously registered receiver with a new one
	private void registerReceiver() {
		if(logReceiver != null && context != null) {
			try {
				LocalBroadcastManager.getInstance(context).unregisterReceiver(logReceiver);
			}
			catch (Exception e) {}
		}

		logReceiver = new LogcatReceiver(this);
		LocalBroadcastManager.getInstance(context).registerReceiver(logReceiver, new IntentFilter("FragmentLogcatViewer.LOGCAT"));
	}


	/**
	 * Interrupts are checked only between lines, so the loop exits after the next line arrives.
	 */
	synchronized void stopThread() {
		if(!isInterrupted()) {
			interrupt();
		}

		if(logReceiver != null) {
			unregisterReceiver();
		}
	}


	private synchronized void unregisterReceiver() {
		new StringBuilder("Entrei em unregisterReceiver()   --  logReceiver = ").append(logReceiver);
		new StringBuilder("Entrei em unregisterReceiver()   --  context     = ").append(context);

		if(logReceiver != null) {
			try {
				// Falls back to the application context when none is held. logReceiver is cleared
				// only after a successful unregister.
				Context receiverContext = context == null ? fragment.getActivity().getApplicationContext() : context;
						new StringBuilder("unregistering receiver: ").append(logReceiver.getClass().getCanonicalName());
						LocalBroadcastManager.getInstance(receiverContext).unregisterReceiver(logReceiver);
						logReceiver = null;
			} catch (Exception e) {}
		}
	}


	final void pause() {
		synchronized (pauseLock) {
			paused = true;
		}
	}


	@Override
	public final void run() {
		android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);

		registerReceiver();
		
		// Reports running before the first line is read.
		callback.onStateChanged(true);

		Process process = null;
		BufferedReader bufferedReader = null;
		try{
			// Clears the buffer first, so only lines logged after the start are shown. Each line
			// carries a timestamp.
			String[] cmd = new String[] {"sh", "-c", "logcat -c && logcat -v time"};
			process = Runtime.getRuntime().exec(cmd);
			bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));

			do {
				String line = bufferedReader.readLine();

				if(line == null){
					break;
				}

				// Each line is sent before the pause check, so pause takes effect only after the
				// next line arrives.
				broadcastLine(line);

				if (this.isInterrupted() || Thread.interrupted()) {
					break;
				}

				// Wait here while paused; updateContext() wakes the thread up again
				synchronized (pauseLock) {
					while (paused) {
						try {
							pauseLock.wait();
							// Reports stopped then running, so the UI refreshes after a resume.
							callback.onStateChanged(false);
							callback.onStateChanged(true);
							new StringBuilder("Received notification after wait(). BroadcastReceiver  = ")
											.append(logReceiver).append(";   context = ").append(context);
							
						} catch (final InterruptedException e) {
							e.printStackTrace();
							// Restore the flag so the check below ends the loop
							interrupt();
							break;
						}
					}
				}

				if (this.isInterrupted() || Thread.interrupted()) 
					break;
				
			} while (true);

			bufferedReader.close();

		} catch (Exception ignored){}
		finally {
			// Always runs, on normal end, interrupt or failure: the reader is closed, logcat is
			// ended, the receiver is removed and the UI shows stopped.
			try {
				if(bufferedReader != null) bufferedReader.close();
			} catch (Exception ignored) {}
			if(process != null) process.destroy();
			unregisterReceiver();
			callback.onStateChanged(false);
		}
	}
}
