/*
 * Runs the root check in the background. It finds su and BusyBox, takes the first line of
 * BusyBox's output as its version, and asks RootChecker whether root is available. The results go
 * into SharedFlags. onPostExecute then either redraws the fragment or, when su exists and root is
 * available, hands off to SuVersionTask to read the su version first.
 */
package unnamed;

import android.os.AsyncTask;

final class RootCheckTask extends AsyncTask<Void, Void, Boolean> {
    private RootCheckFragment fragment;

    RootCheckTask(RootCheckFragment rootCheckFragment) {
        this.fragment = rootCheckFragment;
    }

    @Override
    protected final Boolean doInBackground(Void... params) {
        // The su and BusyBox look-ups run shell commands, so they are made here too.
        SharedFlags.suPath = RootCheckFragment.findBinary("su");
        String busyboxVersion = null;
        String busyboxPath = RootCheckFragment.findBinary("busybox");
        // When no BusyBox binary is found, the BusyBox fields in SharedFlags keep their earlier
        // values.
        if (!busyboxPath.equals("Not found")) {
            SharedFlags.busyboxPath = busyboxPath;
            if (SharedFlags.busyboxPath == null) {
                SharedFlags.busyboxPath = RootCheckFragment.findBinary("busybox");
            }
            String busybox = "";
            if (SharedFlags.busyboxPath != null && !"Not found".equals(SharedFlags.busyboxPath)) {
                busybox = SharedFlags.busyboxPath;
                // head -1 keeps only the first line of busybox's output as the version text.
                String command = busybox + " | head -1";
                busyboxVersion = ShellUtils.runCommand(command, null);
            }
            SharedFlags.busyboxVersion = busyboxVersion;
        }
        return RootChecker.isRootAvailable();
    }

    @Override
    protected final void onPostExecute(Boolean rootAvailable) {
        SharedFlags.checked = true;
        SharedFlags.rootAvailable = rootAvailable;
        // Without root the redraw is here; with root available, SuVersionTask redraws after
        // reading the version.
        if (!SharedFlags.suPath.equals("Not found")) {
            // Cleared so that an earlier version is not shown when su is found but root is not
            // available.
            SharedFlags.suVersion = null;
            if (SharedFlags.rootAvailable) {
                new SuVersionTask(this.fragment).execute();
                return;
            }
        }
        this.fragment.updateRootStatus();
        try {
            DeviceInfoFragment.getInstance().refreshDeviceInfo();
        } catch (Exception e) {
            // refreshing the device info is optional
        }
    }
}
