/*
 * Toolbar navigation click listener for the signature screen; each click calls onBackPressed on
 * the fragment's main activity.
 */
package unnamed;

import android.view.View;

final class SignatureInfoBackListener implements View.OnClickListener {
    private SignatureInfoFragment fragment;
    SignatureInfoBackListener(SignatureInfoFragment signatureInfoFragment) {
        this.fragment = signatureInfoFragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.mainActivity.onBackPressed();
    }
}
