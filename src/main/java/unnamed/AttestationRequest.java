package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.google.android.gms.safetynet.SafetyNetApi.AttestationResponse;
import com.google.android.gms.safetynet.SafetyNetClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

/**
 * One attestation: what was sent (nonce, time, package name, digests) and the check of the signed
 * reply against it. The outcome goes to the callback.
 */
final class AttestationRequest implements OnSuccessListener<AttestationResponse>, OnFailureListener {

    /** A reply stamped further than this from the request's time is refused. */
    private static final long MAX_TIME_DIFFERENCE_MILLIS = 10 * 60 * 1000;

    Context context;
    String packageName;
    RequestCallback callback;
    SafetyNetClient safetyNetClient;
    String apkDigest;
    String certDigest;
    final SecureRandom random = new SecureRandom();
    byte[] nonce;
    long timestampMillis;
    /** Set when no client was given: one is then made from the context. */
    final boolean createClient;
    final String apiKey;

    AttestationRequest(SafetyNetClient client, String apiKey) {
        this.safetyNetClient = client;
        this.createClient = client == null;
        this.apiKey = apiKey;
    }

    @Override
    public void onSuccess(AttestationResponse response) {
        String jws = response.getJwsResult();
        JSONObject payload;
        try {
            // header.payload.signature: the payload is Base64 (URL-safe) JSON
            payload = new JSONObject(new String(Base64.decode(jws.split("\\.")[1], Base64.URL_SAFE), StandardCharsets.UTF_8));
        } catch (Exception e) {
            callback.onError("Attestation reply unreadable");
            return;
        }
        String mismatch = check(payload);
        if (mismatch != null) {
            callback.onError("Attestation check failed: " + mismatch);
            return;
        }
        callback.onResult(jws, payload.optBoolean("basicIntegrity"), payload.optBoolean("ctsProfileMatch"));
    }

    /**
     * The first way the reply differs from this request, or null when it is the reply to it.
     */
    private String check(JSONObject payload) {
        if (!Base64.encodeToString(this.nonce, Base64.NO_WRAP).equals(payload.optString("nonce"))) {
            return "nonce";
        }
        if (!this.packageName.equals(payload.optString("apkPackageName"))) {
            return "package name";
        }
        if (!TextUtils.equals(this.apkDigest, payload.optString("apkDigestSha256", null))) {
            return "APK digest";
        }
        JSONArray certDigests = payload.optJSONArray("apkCertificateDigestSha256");
        String certDigest = certDigests == null ? null : certDigests.optString(0, null);
        if (!TextUtils.equals(this.certDigest, certDigest)) {
            return "certificate digest";
        }
        if (Math.abs(payload.optLong("timestampMs") - this.timestampMillis) > MAX_TIME_DIFFERENCE_MILLIS) {
            return "time";
        }
        return null;
    }

    @Override
    public void onFailure(Exception e) {
        callback.onError("Attestation failed: " + e.getMessage());
    }
}
