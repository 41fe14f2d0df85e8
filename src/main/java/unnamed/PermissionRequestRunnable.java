/*
 * Requests READ_LOGS through the fragment on the UI thread, using the request code that
 * onRequestPermissionsResult checks.
 */
package unnamed;

import android.Manifest;

final class PermissionRequestRunnable implements Runnable {
	private PermissionGrantThread grantTask;
	
	PermissionRequestRunnable(PermissionGrantThread grantTask) {
		this.grantTask = grantTask;
	}
	
	@Override
	public final void run() {
		grantTask.fragment.requestPermissions(new String[]{Manifest.permission.READ_LOGS}, 
				41439);
	}
}
