package com.google.android.gms.safetynet;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Base64;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.Signature;

/**
 * Stand-in for Play Services' attestation call (not served here; the real answer comes from
 * Google's servers). It answers as a device that is not certified: the payload carries the
 * request's nonce, the calling app's package name and the SHA-256 digests of its APK and signing
 * certificates, with basicIntegrity and ctsProfileMatch false. The JWS is signed (RS256) with a
 * key made for this process, not with Google's.
 */
public final class SafetyNetRequests {

    private static KeyPair signingKey;

    private SafetyNetRequests() {
    }

    public static PendingResult<SafetyNetApi.JwsResult> attest(Context apiClient, byte[] nonce, String apiKey) {
        try {
            PackageInfo info = apiClient.getPackageManager().getPackageInfo(apiClient.getPackageName(), PackageManager.GET_SIGNATURES);
            JSONArray certDigests = new JSONArray();
            if (info.signatures != null) {
                for (android.content.pm.Signature signature : info.signatures) {
                    certDigests.put(Base64.encodeToString(MessageDigest.getInstance("SHA-256").digest(signature.toByteArray()), Base64.NO_WRAP));
                }
            }
            JSONObject payload = new JSONObject()
                    .put("nonce", Base64.encodeToString(nonce, Base64.NO_WRAP))
                    .put("timestampMs", System.currentTimeMillis())
                    .put("apkPackageName", info.packageName)
                    .put("apkDigestSha256", apkDigest(info.applicationInfo.sourceDir))
                    .put("apkCertificateDigestSha256", certDigests)
                    .put("ctsProfileMatch", false)
                    .put("basicIntegrity", false);
            String signed = part("{\"alg\":\"RS256\"}") + "." + part(payload.toString());
            Signature signer = Signature.getInstance("SHA256withRSA");
            signer.initSign(key().getPrivate());
            signer.update(signed.getBytes(StandardCharsets.UTF_8));
            String jws = signed + "." + Base64.encodeToString(signer.sign(), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
            return PendingResults.immediatePendingResult(new SafetyNetApi.JwsResult(Status.RESULT_SUCCESS, jws));
        } catch (Exception e) {
            return PendingResults.immediatePendingResult(new SafetyNetApi.JwsResult(new Status(CommonStatusCodes.INTERNAL_ERROR, e.toString()), null));
        }
    }

    /** Base64 of the APK file's SHA-256, or null when the file cannot be read. */
    private static String apkDigest(String path) {
        try (InputStream in = new FileInputStream(path)) {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                digest.update(buffer, 0, n);
            }
            return Base64.encodeToString(digest.digest(), Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    private static String part(String json) {
        return Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    private static synchronized KeyPair key() throws Exception {
        if (signingKey == null) {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            signingKey = generator.generateKeyPair();
        }
        return signingKey;
    }
}
