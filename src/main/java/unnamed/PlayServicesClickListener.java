package unnamed;

import android.view.View;

/**
 * Attached only while the Play Services package is installed.
 */
final class PlayServicesClickListener implements View.OnClickListener {
    PlayServicesClickListener() {
    }

    @Override
    public final void onClick(View view) {
        AppUtils.openUrl("https://play.google.com/store/apps/details?id=com.google.android.gms");
    }
}
