package unnamed;

import android.os.Handler;

/**
 * Shows or hides the resolution menu item, polling every 100 ms until the options menu exists.
 */
final class MenuItemVisibilityTask implements Runnable {
    private IdsAndPlayStatusFragment deviceInfoFragment;
    private boolean isMissing;

    MenuItemVisibilityTask(IdsAndPlayStatusFragment deviceInfoFragment, boolean z) {
        this.deviceInfoFragment = deviceInfoFragment;
        this.isMissing = z;
    }

    @Override
    public final void run() {
        boolean z = this.isMissing;
        if (this.deviceInfoFragment.resolutionMenuItem != null) {
            // Visibility and enabled state are always set to the same value.
            this.deviceInfoFragment.resolutionMenuItem.setVisible(z);
            this.deviceInfoFragment.resolutionMenuItem.setEnabled(z);
            return;
        }
        // the options menu is not created yet, try again later
        new Handler().postDelayed(this, 100);
    }
}
