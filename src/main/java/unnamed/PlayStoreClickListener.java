/*
 * When the bound view is clicked, opens the Play Store's own store listing page through AppUtils.
 */
package unnamed;

import android.view.View;

final class PlayStoreClickListener implements View.OnClickListener {
    PlayStoreClickListener() {
    }

    @Override
    public final void onClick(View view) {
        AppUtils.openUrl("https://play.google.com/store/apps/details?id=com.android.vending");
    }
}
