/*
 * Starts a SafetyNet scan when the scan button is clicked. It puts the fragment into a busy state
 * and clears earlier results. It then asks SafetyNet whether app verification is enabled and
 * passes the outcome, with the client, to AttestationCallback.
 */
package unnamed;

import android.view.View;

import com.google.android.gms.common.internal.PendingResultUtil;
import com.google.android.gms.safetynet.SafetyNet;
import com.google.android.gms.safetynet.SafetyNetApi.VerifyAppsUserResponse;
import com.google.android.gms.safetynet.SafetyNetClient;

final class ScanClickListener implements View.OnClickListener {
    private SafetyNetFragment safetyNetFragment;

    ScanClickListener(SafetyNetFragment safetyNetFragment) {
        this.safetyNetFragment = safetyNetFragment;
    }

    @Override
    public final void onClick(View view) {
        view.setEnabled(false);
        // 0 is View.VISIBLE, which shows the progress bar.
        this.safetyNetFragment.progressBar.setVisibility(0);
        this.safetyNetFragment.scanButton.setEnabled(false);
        this.safetyNetFragment.harmfulApps = null;
        // Cleared so that onResume does not redraw old results while this scan runs.
        this.safetyNetFragment.scanCompleted = false;
        SafetyNetClient client = SafetyNet.getClient(this.safetyNetFragment.getActivity());
        PendingResultUtil.toResponseTask(SafetyNet.SafetyNetApi.isVerifyAppsEnabled(client.asGoogleApiClient()), new VerifyAppsUserResponse()).addOnCompleteListener(new AttestationCallback(this.safetyNetFragment, client));
    }
}
