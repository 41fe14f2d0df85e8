package unnamed;

import android.view.View;

/**
 * On a valid scan, marks the fragment done, hides the list button and refreshes the results.
 */
final class ScanResultCallback implements CompleteListener<AttestationResult> {

    private ScanClickListener2 owner;

    ScanResultCallback(ScanClickListener2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onComplete(GmsTask<AttestationResult> task) {
        // A failed task leaves the fragment state unchanged.
        if (task.isSuccessful()) {
            AttestationResult result = task.getResult();
            owner.fragment.scanned = result.isValid();
            if (result.isValid()) {
                SafetyNetFragment.markScanCompleted(owner.fragment);
                owner.fragment.listButton.setVisibility(View.GONE);
                SafetyNetFragment.refreshResults(owner.fragment);
            }
        }
    }
}
