package unnamed;

import android.view.View;

import com.google.android.gms.common.internal.PendingResultUtil;
import com.google.android.gms.safetynet.AttestationResult;
import com.google.android.gms.safetynet.SafetyNet;
import com.google.android.gms.safetynet.SafetyNetClient;

/**
 * Starts a scan on click. ScanResultCallback handles the result once AttestationResult has
 * transformed it.
 */
final class ScanClickListener2 implements View.OnClickListener {

    final SafetyNetFragment fragment;

    ScanClickListener2(SafetyNetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        SafetyNetClient client = SafetyNet.getClient(fragment.getActivity());

        PendingResultUtil.toResponseTask(SafetyNet.requests.requestScan(client.apiClient), new AttestationResult()).addOnCompleteListener(new ScanResultCallback(this));
    }
}
