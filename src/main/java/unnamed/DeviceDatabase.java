/*
 * A list of DeviceInfo entries that starts filling itself as soon as it is built. The constructor
 * shows an indeterminate progress dialog and runs a background task that adds rows to this list.
 * loaded becomes true only when that task finishes, so contents read before then may be partial.
 */
package unnamed;

import android.support.v4.app.FragmentActivity;
import android.app.ProgressDialog;

import com.gallanor.gs3identity.R;

import java.util.ArrayList;
import java.util.List;

public final class DeviceDatabase extends ArrayList<DeviceInfo> {
	private FragmentActivity activity;
	boolean loaded = false;

	public DeviceDatabase(FragmentActivity hostActivity) {
		activity = hostActivity;
		ProgressDialog dialog = new ProgressDialog(activity);
		dialog.setIndeterminate(true);
		dialog.setTitle(activity.getString(R.string.update_checking_title)); 
		dialog.setMessage("");
		dialog.show();
		DeviceDatabaseLoadTask loadTask = new DeviceDatabaseLoadTask(activity, new DeviceDatabaseLoadCallback(this, dialog));
		loadTask.execute(new DeviceDatabase[] { DeviceDatabase.this });
	}

	final List<String> toStringList() {
		List<String> opts = new ArrayList<>();
		for (DeviceInfo info : this) { opts.add(info.toString()); }
		return opts;
	}
}
