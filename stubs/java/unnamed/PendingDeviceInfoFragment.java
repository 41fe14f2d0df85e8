package unnamed;

import android.support.v4.app.Fragment;

/**
 * TEMPORARY stand-in, only until the device-report branch brings the real
 * src/main/java/unnamed/DeviceInfoFragment.java into the build (then delete this file): the two
 * members the root check calls, so that branch can compile alone. The report it would redraw is
 * not shown by this stand-in.
 */
class DeviceInfoFragment extends Fragment {
    private static DeviceInfoFragment instance;

    static DeviceInfoFragment getInstance() {
        if (instance == null) instance = new DeviceInfoFragment();
        return instance;
    }

    final void refreshDeviceInfo() {
        // the real fragment rebuilds its table here when its view exists
    }
}
