package unnamed;

import android.view.View;

import com.google.android.gms.safetynet.AttestationResult;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * On a valid scan, marks the fragment done, hides the list button and refreshes the results.
 */
final class ScanResultCallback implements OnCompleteListener<AttestationResult> {

    private ScanClickListener2 owner;

    ScanResultCallback(ScanClickListener2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onComplete(Task<AttestationResult> task) {
        // A failed task leaves the fragment state unchanged.
        if (task.isSuccessful()) {
            AttestationResult result = task.getResult();
            owner.fragment.scanned = result.isValid();
            if (result.isValid()) {
                SafetyNetFragment.markScanCompleted(owner.fragment);
                owner.fragment.listButton.setVisibility(View.GONE);
                // Verify Apps is on now: list the harmful apps it knows of.
                SafetyNetFragment.restartAttestation(owner.fragment);
                SafetyNetFragment.refreshResults(owner.fragment);
            }
        }
    }
}
