/*
 * Handles a Verify Apps completion started from the harmful-apps scan button's listener, reaching
 * the fragment through that listener's fragment field.
 */
package unnamed;

import android.view.View;

import com.google.android.gms.safetynet.SafetyNetApi.VerifyAppsUserResponse;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

final class ScanResultCallback implements OnCompleteListener<VerifyAppsUserResponse> {

    private HarmfulAppsScanClickListener owner;

    ScanResultCallback(HarmfulAppsScanClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onComplete(Task<VerifyAppsUserResponse> task) {
        // A failed task changes nothing; an enabled result records the flag, marks the scan
        // complete, hides the list button, lists harmful apps and refreshes the results.
        if (task.isSuccessful()) {
            VerifyAppsUserResponse result = task.getResult();
            owner.fragment.scanned = result.isVerifyAppsEnabled();
            if (result.isVerifyAppsEnabled()) {
                // Marked complete before the harmful-app listing is requested, so any completion
                // that checks scanCompleted afterwards finds it set.
                SafetyNetFragment.markScanCompleted(owner.fragment);
                owner.fragment.listButton.setVisibility(View.GONE);
                // Verify Apps is on now: list the harmful apps it knows of.
                SafetyNetFragment.listHarmfulApps(owner.fragment);
                SafetyNetFragment.refreshResults(owner.fragment);
            }
        }
    }
}
