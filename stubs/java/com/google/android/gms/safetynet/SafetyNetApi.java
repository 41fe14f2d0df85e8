package com.google.android.gms.safetynet;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.util.Base64;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Response;
import com.google.android.gms.common.api.Result;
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
 * Stand-in for Play Services' SafetyNetApi (not served here). The connection its calls take is,
 * here, the calling app's context (see SafetyNetClient.asGoogleApiClient).
 *
 * Verify Apps is a device setting, kept in the secure settings: off until an app asks to turn it
 * on. No scanning engine stands behind the stand-in, so the harmful-apps list is always empty.
 *
 * The attestation's real answer comes from Google's servers; this one answers as a device that is
 * not certified: the payload carries the request's nonce, the calling app's package name and the
 * SHA-256 digests of its APK and signing certificates, with basicIntegrity and ctsProfileMatch
 * false. The JWS is signed (RS256) with a key made for this process, not with Google's.
 */
public final class SafetyNetApi {

    static final String VERIFY_APPS_CONSENT = "package_verifier_user_consent";

    private static KeyPair signingKey;

    SafetyNetApi() {
    }

    public PendingResult<AttestationResult> attest(Context client, byte[] nonce, String apiKey) {
        try {
            PackageInfo info = client.getPackageManager().getPackageInfo(client.getPackageName(), PackageManager.GET_SIGNATURES);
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
            return PendingResults.immediatePendingResult(new AttestationResult(Status.RESULT_SUCCESS, jws));
        } catch (Exception e) {
            return PendingResults.immediatePendingResult(new AttestationResult(new Status(CommonStatusCodes.INTERNAL_ERROR, e.toString()), null));
        }
    }

    public PendingResult<VerifyAppsUserResult> isVerifyAppsEnabled(Context client) {
        boolean enabled = Settings.Secure.getInt(client.getContentResolver(), VERIFY_APPS_CONSENT, 0) == 1;
        return PendingResults.immediatePendingResult(new VerifyAppsUserResult(enabled));
    }

    /** Asks to turn Verify Apps on; the user's consent is taken as given. */
    public PendingResult<VerifyAppsUserResult> enableVerifyApps(Context client) {
        Settings.Secure.putInt(client.getContentResolver(), VERIFY_APPS_CONSENT, 1);
        return isVerifyAppsEnabled(client);
    }

    public PendingResult<HarmfulAppsResult> listHarmfulApps(Context client) {
        return PendingResults.immediatePendingResult(new HarmfulAppsResult(new HarmfulAppsData[0]));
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

    /** The signed attestation (a JWS), or a failed status without one. */
    public static final class AttestationResult implements Result {
        final Status status;
        final String jws;

        AttestationResult(Status status, String jws) {
            this.status = status;
            this.jws = jws;
        }

        @Override
        public Status getStatus() {
            return status;
        }
    }

    /** Whether Verify Apps is on. */
    public static final class VerifyAppsUserResult implements Result {
        final boolean enabled;

        VerifyAppsUserResult(boolean enabled) {
            this.enabled = enabled;
        }

        @Override
        public Status getStatus() {
            return Status.RESULT_SUCCESS;
        }
    }

    /** The potentially harmful apps. */
    public static final class HarmfulAppsResult implements Result {

        /** Null when the service sent no list. */
        public final Holder appsHolder;

        HarmfulAppsResult(HarmfulAppsData[] apps) {
            this.appsHolder = new Holder(apps);
        }

        @Override
        public Status getStatus() {
            return Status.RESULT_SUCCESS;
        }

        public static final class Holder {
            public final HarmfulAppsData[] apps;

            Holder(HarmfulAppsData[] apps) {
                this.apps = apps;
            }
        }
    }

    /** The attestation's response. */
    public static class AttestationResponse extends Response<AttestationResult> {

        /** The signed attestation: header.payload.signature, each part Base64 (URL-safe). */
        public String getJwsResult() {
            return getResult().jws;
        }
    }

    /** The response of the Verify Apps calls. */
    public static class VerifyAppsUserResponse extends Response<VerifyAppsUserResult> {

        /** Whether Verify Apps is on. */
        public boolean isVerifyAppsEnabled() {
            return getResult().enabled;
        }
    }

    /** The harmful-apps response. */
    public static class HarmfulAppsResponse extends Response<HarmfulAppsResult> {

        public HarmfulAppsResult list;

        @Override
        public void setResult(HarmfulAppsResult result) {
            super.setResult(result);
            this.list = result;
        }
    }
}
