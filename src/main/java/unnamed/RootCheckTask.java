package unnamed;

import android.os.AsyncTask;

/**
 * Checks for root off the main thread, then fills RootStatus with the paths and versions.
 */
final class RootCheckTask extends AsyncTask {
    private RootCheckFragment fragment;

    RootCheckTask(RootCheckFragment rootCheckFragment) {
        this.fragment = rootCheckFragment;
    }

    @Override
    protected final Object doInBackground(Object[] objArr) {
        // The su and BusyBox look-ups run shell commands, so they are made here too.
        SharedFlags.suPath = RootCheckFragment.findBinary("su");
        String str = null;
        String findBinary = RootCheckFragment.findBinary("busybox");
        // The BusyBox fields are only written when BusyBox is found, so otherwise earlier values
        // remain.
        if (!findBinary.equals("Not found")) {
            SharedFlags.busyboxPath = findBinary;
            if (SharedFlags.busyboxPath == null) {
                SharedFlags.busyboxPath = RootCheckFragment.findBinary("busybox");
            }
            String str2 = "";
            if (SharedFlags.busyboxPath != null && !"Not found".equals(SharedFlags.busyboxPath)) {
                str2 = SharedFlags.busyboxPath;
                // Only the first line of the binary's output is kept as the version.
                String str3 = str2 + " | head -1";
                str = ShellUtils.runCommand(str3, (String) null);
            }
            SharedFlags.busyboxVersion = str;
        }
        return RootChecker.isRootAvailable();
    }

    @Override
    protected final void onPostExecute(Object obj) {
        Boolean bool = (Boolean) obj;
        SharedFlags.checked = true;
        SharedFlags.rootAvailable = bool.booleanValue();
        // Without root the redraw is here; with root available, SuVersionTask redraws after
        // reading the version.
        if (!SharedFlags.suPath.equals("Not found")) {
            // Cleared so that a version from an earlier check is not shown.
            SharedFlags.suVersion = null;
            if (SharedFlags.rootAvailable) {
                new SuVersionTask(this.fragment).execute(new Void[0]);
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
