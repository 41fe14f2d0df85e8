/*
 * Issues a "pm grant" for READ_LOGS on this app's package through ShellUtils and again through
 * RootChecker. It then asks the UI thread to request the permission, so the fragment receives a
 * result callback.
 */
package unnamed;

import android.support.v4.app.FragmentActivity;
final class PermissionGrantThread implements Runnable {
	final LogcatFragment fragment;
	
	PermissionGrantThread(LogcatFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		ShellUtils.runCommand("pm grant " + AppUtils.context.getPackageName() + " android.permission.READ_LOGS");
		
		RootChecker.runCommand("pm grant " + AppUtils.context.getPackageName() + " android.permission.READ_LOGS");

		FragmentActivity activity = fragment.getActivity();

		// When the fragment is no longer attached, no permission request is made.
		if(activity != null) {
			try {
				activity.runOnUiThread(new PermissionRequestRunnable(this));
			} catch (Exception e) {}
		}
	}
}
