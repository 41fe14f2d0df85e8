package unnamed;

import android.view.View;

/**
 * Toolbar back action while the detail screen is shown; it does the same as the system back key.
 */
final class BackClickListener2 implements View.OnClickListener {

    private PackageDetailFragment fragment;

    BackClickListener2(PackageDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.mainActivity.onBackPressed();
    }
}
