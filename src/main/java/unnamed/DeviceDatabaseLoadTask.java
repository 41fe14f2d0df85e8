/*
 * Reads the bundled device list on a background thread into the DeviceDatabase passed to execute.
 * Each new vendor name is published as progress, and completion is signalled with a null item
 * list. Progress and completion reach the TextOutput on the UI thread through AsyncTask's
 * callbacks.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Base64;
import android.util.Base64InputStream;

import com.gallanor.gs3identity.R;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.util.zip.GZIPInputStream;

final class DeviceDatabaseLoadTask extends AsyncTask<DeviceDatabase, String, Void> {
	private Context context;
	private TextOutput output;

	DeviceDatabaseLoadTask(Context context, TextOutput textOutput) {
		this.context = context;
		output = textOutput;
	}

	/**
	 * Only the first target is filled. Any exception, whether from decoding or from a row with
	 * fewer than four fields, ends the load and keeps the rows added so far.
	 */
	private Void load(DeviceDatabase... targets) {
		DeviceDatabase devices = targets[0];
		try {
			String lastVendor = "";
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// raw resource is Base64 text of gzip data whose content is Base64 encoded again
			ShellUtils.copy(new Base64InputStream(new GZIPInputStream(new Base64InputStream(
					context.getResources().openRawResource(R.raw.devices), Base64.NO_PADDING)), Base64.NO_PADDING | Base64.NO_WRAP), baos);
			ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
			baos.reset();
			baos.close();
			String line;
			BufferedReader br = new BufferedReader(new InputStreamReader(bais));
			try {
				while ((line = br.readLine()) != null) {
					// A plain comma split, so a field cannot itself contain a comma. Trailing
					// empty fields are kept.
					String[] fields = line.split(",", -1);
					// Rows are expected to be grouped by vendor, so progress is published once per
					// run of equal vendor names; vendors A, A, B publish A and then B.
					if (!lastVendor.equals(fields[0].trim())) {
						lastVendor = fields[0].trim();
						publishProgress(new String[] { lastVendor });
					}
					String model = fields[1].trim();
					String codename = fields[3].trim();
					// A row is skipped only when both model and codename are blank; board is
					// stored untrimmed.
					if (!(model.isEmpty() && codename.isEmpty())) {
						DeviceInfo info = new DeviceInfo();
						info.vendor = fields[0].trim();
						info.model = model;
						info.board = fields[2];
						info.codename = codename;
						if (fields.length == 5) {
							String jedec = fields[4].trim();
						}
						devices.add(info);
					}
				}
			} finally {
				br.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected final Void doInBackground(DeviceDatabase... params) {
		return load(params);
	}

	@Override
	protected final void onPostExecute(Void result) {
		super.onPostExecute(result);
		if (output != null) {
			output.showItems(null);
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
