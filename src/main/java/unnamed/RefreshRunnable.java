/*
 * Runnable that rebuilds the fragment's device table when posted, as onResume does through a
 * Handler.
 */
package unnamed;

final class RefreshRunnable implements Runnable {
    private DeviceInfoFragment fragment;

    RefreshRunnable(DeviceInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.refreshDeviceInfo();
    }
}
