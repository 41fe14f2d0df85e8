package unnamed;

import android.view.View;

/**
 * Starts a scan: clears earlier results, shows progress and sends the request that
 * AttestationCallback handles.
 */
final class ScanClickListener implements View.OnClickListener {
    private SafetyNetFragment safetyNetFragment;

    ScanClickListener(SafetyNetFragment safetyNetFragment) {
        this.safetyNetFragment = safetyNetFragment;
    }

    @Override
    public final void onClick(View view) {
        view.setEnabled(false);
        this.safetyNetFragment.progressBar.setVisibility(0);
        this.safetyNetFragment.scanButton.setEnabled(false);
        this.safetyNetFragment.harmfulApps = null;
        // Reset so that onResume does not show stale results while the scan is running.
        this.safetyNetFragment.scanCompleted = false;
        csb apiClient = crt.a(this.safetyNetFragment.getActivity());
        aqa.a(crt.a_4.a(apiClient.a_5), new crz()).a(new AttestationCallback(this.safetyNetFragment, apiClient));
    }
}
