/*
 * Applies the resolution menu item's visibility and enabled state once the fragment's options menu
 * exists, posting itself again every 100 ms until it does.
 */
package unnamed;

import android.os.Handler;

final class MenuItemVisibilityTask implements Runnable {
    private IdsAndPlayStatusFragment fragment;
    /**
     * One flag drives both visibility and enablement.
     */
    private boolean visible;

    MenuItemVisibilityTask(IdsAndPlayStatusFragment fragment, boolean visible) {
        this.fragment = fragment;
        this.visible = visible;
    }

    @Override
    public final void run() {
        if (this.fragment.resolutionMenuItem != null) {
            this.fragment.resolutionMenuItem.setVisible(this.visible);
            this.fragment.resolutionMenuItem.setEnabled(this.visible);
            return;
        }
        // the options menu is not created yet, try again later
        new Handler().postDelayed(this, 100);
    }
}
