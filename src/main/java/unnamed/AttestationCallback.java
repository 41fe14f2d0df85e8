/*
 * Handles the result of a Verify Apps check, then starts a SafetyNet attestation. A successful
 * check stores whether Verify Apps is enabled in the fragment's scanned flag and, when it is, asks
 * the fragment to list harmful apps. A failed check writes an error text as the attestation token.
 * Either way it then fills an AttestationRequest with the package name, APK and certificate
 * digests, a fresh nonce and a timestamp. The attest task's outcome goes to that request, which
 * also holds a RequestCallback wrapping this object.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.common.internal.PendingResultUtil;
import com.google.android.gms.safetynet.SafetyNet;
import com.google.android.gms.safetynet.SafetyNetApi.AttestationResponse;
import com.google.android.gms.safetynet.SafetyNetApi.VerifyAppsUserResponse;
import com.google.android.gms.safetynet.SafetyNetClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class AttestationCallback implements OnCompleteListener<VerifyAppsUserResponse> {

    public final SafetyNetFragment fragment;
    private SafetyNetClient client;

    AttestationCallback(SafetyNetFragment fragment, SafetyNetClient client) {
        this.fragment = fragment;
        this.client = client;
    }

    @Override
    public final void onComplete(Task<VerifyAppsUserResponse> task) {
        VerifyAppsUserResponse result;

        if (task.isSuccessful()) {

            result = task.getResult();

            // Set before the enabled branch, so the fragment gets the flag even when no
            // harmful-app listing follows.
            fragment.scanned = result.isVerifyAppsEnabled();

            if (result.isVerifyAppsEnabled()) {
                SafetyNetFragment.listHarmfulApps(fragment, client);
            }

        } else {
            // The failure path still falls through to the attestation below; only the token text
            // marks the error.
            SafetyNetFragment.setAttestationToken(fragment, "Error retrieving data");
        }

        String apiKey = "YOUR_API_KEY";

        AttestationRequest request = new AttestationRequest(client, apiKey);
        RequestCallback callback = new RequestCallback(this);
        Context context = fragment.getActivity();

        request.context = context;
        // Computed before the null check below, so a detached fragment gives a null package name
        // rather than a crash.
        request.packageName = context == null ? null : context.getPackageName();

        request.callback = callback;

        // Returns early when the context is absent: the fragment has left its activity.
        if (request.context == null) {
            return;
        }
        request.apkDigest = SafetyNetUtils.getApkDigest(context, request.packageName);
        request.certDigest = SafetyNetUtils.getCertDigest(context);
        // 48 random bytes from the request's own generator become the nonce, so each attest call
        // carries a new value.
        byte[] nonce = new byte[48];
        request.random.nextBytes(nonce);
        request.nonce = nonce;
        request.timestampMillis = System.currentTimeMillis();

        // When set, a client built from the request's context is used for the attest call instead
        // of whatever the request already holds.
        if (request.createClient) {
            request.safetyNetClient = SafetyNet.getClient(request.context);
        }
        // AttestationResponse turns the raw response into a result, and the request itself receives
        // both success and failure.
        PendingResultUtil.toResponseTask(SafetyNet.SafetyNetApi.attest(request.safetyNetClient.asGoogleApiClient(), request.nonce, request.apiKey),
                new AttestationResponse()).addOnSuccessListener(request).addOnFailureListener(request);
    }
}
