package unnamed;

import android.view.View;

/**
 * Toolbar back button handler that hands off to the activity's back handling.
 */
final class BackButtonListener implements View.OnClickListener {
    private SignatureInfoFragment fragment;
    BackButtonListener(SignatureInfoFragment signatureInfoFragment) {
        this.fragment = signatureInfoFragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.mainActivity.onBackPressed();
    }
}
