/*
 * Searches the loaded DeviceDatabase on a background thread for rows whose board and codename
 * exactly match the given DeviceInfo. It publishes vendor names as it goes and delivers the
 * matches to the TextOutput.
 */
package unnamed;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

final class LookupTask extends AsyncTask<DeviceInfo, String, List<DeviceInfo>> {
	private DeviceDatabase database;
	private TextOutput output;

	LookupTask(DeviceDatabase database, TextOutput textOutput) {
		this.database = database;
		output = textOutput;
	}

	private List<DeviceInfo> getItems(DeviceInfo info) {
		List<DeviceInfo> result = new ArrayList<>();
		String lastVendor = "";
		for (DeviceInfo item : database) {
			if (!lastVendor.equals(item.vendor)) {
				lastVendor = item.vendor;
				// Stops at the first vendor that sorts after sortKey, ignoring case, but only once
				// something has matched. With sortKey M and a match under L, the scan ends at the
				// first vendor starting with N.
				if (lastVendor.toUpperCase().compareTo(info.sortKey.toUpperCase()) > 0 && result.size() > 0) {
					break;
				}
				publishProgress(new String[] { lastVendor });
			}
			if (info.board.equals(item.board) && info.codename.equals(item.codename)) {
				result.add(item);
			}
		}
		return result;
	}

	@Override
	protected final List<DeviceInfo> doInBackground(DeviceInfo... params) {
		return getItems(params[0]);
	}

	@Override
	protected final void onPostExecute(List<DeviceInfo> deviceInfos) {
		super.onPostExecute(deviceInfos);
		if (output != null) {
			output.showItems(deviceInfos);
		}
	}

	@Override
	protected final void onProgressUpdate(String... strings) {
		super.onProgressUpdate(strings);
		if (output != null) {
			output.showText(strings[0]);
		}
	}
}
