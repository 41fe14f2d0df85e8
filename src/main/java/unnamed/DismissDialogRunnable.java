/*
 * Closes the ForceStopTask's progress dialog if it is still showing; ForceStopTask posts it with a
 * delay.
 */
package unnamed;

final class DismissDialogRunnable implements Runnable {
	
	private ForceStopTask task;
	
	DismissDialogRunnable(ForceStopTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		if (task.dialog.isShowing()) {
			task.dialog.dismiss();
		}
	}
}
