/*
 * Toolbar navigation listener that PackageDetailFragment installs in onResume. A tap goes back
 * through the main activity, and onResume checks for this type so it never saves one as the
 * previous listener.
 */
package unnamed;

import android.view.View;

final class PackageDetailBackListener implements View.OnClickListener {

    private PackageDetailFragment fragment;

    PackageDetailBackListener(PackageDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.mainActivity.onBackPressed();
    }
}
