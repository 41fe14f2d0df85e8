/*
 * Runs on the main thread after the fragment's delay. If read access is not yet recorded, it asks
 * the system whether READ_LOGS is held and refreshes menu visibility. It then either dismisses the
 * waiting dialog or starts a separate thread to grant the permission.
 */
package unnamed;

import android.support.v4.content.ContextCompat;
import android.Manifest;
import android.content.pm.PackageManager;

final class PermissionCheckRunnable implements Runnable {
	private LogcatFragment fragment;
	
	PermissionCheckRunnable(LogcatFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void run() {
		
		if(!this.fragment.canReadLogs) {
			this.fragment.canReadLogs = ContextCompat.checkSelfPermission
					(fragment.getContext(), Manifest.permission.READ_LOGS) == PackageManager.PERMISSION_GRANTED;
			
			new StringBuilder("canReadLogs = ").append(fragment.canReadLogs);
			
			fragment.updateMenuVisibility();
			
			if(!this.fragment.canReadLogs) {
				// The grant commands run on a new thread, not on the main thread.
				Thread requestPermThread = new Thread(new PermissionGrantThread(fragment));
				requestPermThread.start();
				
			} else {
				fragment.progressDialog.dismiss();
			}
			
		} else {
			fragment.updateMenuVisibility();
		}
	}
}
