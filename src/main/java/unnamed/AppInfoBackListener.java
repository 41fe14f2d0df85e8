/*
 * Toolbar navigation click handler installed by AppInfoFragment; each click forwards to the host
 * activity's back handling.
 */
package unnamed;

import android.view.View;

final class AppInfoBackListener implements View.OnClickListener {
    private AppInfoFragment fragment;

    AppInfoBackListener(AppInfoFragment appInfoFragment) {
        fragment = appInfoFragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.activity.onBackPressed();
    }
}
