/*
 * Forwards load-task progress text into the progress dialog; on completion it closes the dialog
 * and marks the database loaded, ignoring the passed list.
 */
package unnamed;

import android.app.ProgressDialog;

import java.util.List;

final class DeviceDatabaseLoadCallback implements TextOutput {
	private DeviceDatabase database;
	private ProgressDialog dialog;

	DeviceDatabaseLoadCallback(DeviceDatabase database, ProgressDialog progressDialog) {
		this.database = database;
		dialog = progressDialog;
	}

	@Override
	public final void showText(String text) {
		dialog.setMessage(text);
	}

	@Override
	public final void showItems(List<DeviceInfo> items) {
		dialog.dismiss();
		database.loaded = true;
	}
}
