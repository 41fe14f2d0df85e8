/*
 * Whatever button is pressed, it requests camera permission for the activity and then refreshes
 * the device report without waiting for the user's answer.
 */
package unnamed;

import android.support.v4.app.ActivityCompat;
import android.Manifest;

import com.gallanor.gs3identity.AndroIDentiyMainActivity;

public final class CameraPermissionCallback implements DialogClickListener {

	private AndroIDentiyMainActivity activity;

	public CameraPermissionCallback(AndroIDentiyMainActivity mainActivity) {
		activity = mainActivity;
	}

	@Override
    public final void onDialogClick(int button) {
		ActivityCompat.requestPermissions(activity, new String[] { Manifest.permission.CAMERA }, 41437);
		AndroIDentiyMainActivity.refreshDeviceReport(activity);
    }
}
