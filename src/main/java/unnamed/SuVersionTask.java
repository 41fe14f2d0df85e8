/*
 * Reads the su version in the background and stores it in SharedFlags. It then redraws the root
 * check fragment and tries to refresh the device info screen.
 */
package unnamed;

import android.os.AsyncTask;

final class SuVersionTask extends AsyncTask<Void, Void, String> {

    private RootCheckFragment fragment;

    SuVersionTask(RootCheckFragment rootCheckFragment) {
        this.fragment = rootCheckFragment;
    }

    @Override
    protected final String doInBackground(Void... params) {
        return RootChecker.getSuVersion();
    }

    @Override
    protected final void onPostExecute(String suVersion) {
        // A null or blank version hides the su version row when root is available.
        SharedFlags.suVersion = suVersion;
        this.fragment.updateRootStatus();
        try {
            DeviceInfoFragment.getInstance().refreshDeviceInfo();
        } catch (Exception e) {
            // refreshing the device info is optional
        }
    }
}
