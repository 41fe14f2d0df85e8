/*
 * Handles a tap by asking SafetyNet to turn on app verification for the fragment's activity, and
 * hands the outcome, as a Task, to a ScanResultCallback built with this listener.
 */
package unnamed;

import android.view.View;

import com.google.android.gms.common.internal.PendingResultUtil;
import com.google.android.gms.safetynet.SafetyNet;
import com.google.android.gms.safetynet.SafetyNetApi.VerifyAppsUserResponse;
import com.google.android.gms.safetynet.SafetyNetClient;

/**
 * Starts a scan on click. ScanResultCallback handles the result once VerifyAppsUserResponse has
 * transformed it.
 */
final class HarmfulAppsScanClickListener implements View.OnClickListener {

    final SafetyNetFragment fragment;

    HarmfulAppsScanClickListener(SafetyNetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        SafetyNetClient client = SafetyNet.getClient(fragment.getActivity());

        // addOnCompleteListener fires on success and on failure alike, so the callback sees both.
        PendingResultUtil.toResponseTask(SafetyNet.SafetyNetApi.enableVerifyApps(client.asGoogleApiClient()), new VerifyAppsUserResponse()).addOnCompleteListener(new ScanResultCallback(this));
    }
}
