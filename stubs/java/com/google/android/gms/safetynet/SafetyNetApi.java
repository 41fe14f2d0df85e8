package com.google.android.gms.safetynet;

import android.content.Context;
import android.provider.Settings;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

/**
 * Stand-in for Play Services' SafetyNetApi (not served here). Verify Apps is a device setting,
 * kept in the secure settings: off until an app asks to turn it on. No scanning engine stands
 * behind the stand-in, so the harmful-apps list is always empty.
 */
public final class SafetyNetApi {

    static final String VERIFY_APPS_CONSENT = "package_verifier_user_consent";

    SafetyNetApi() {
    }

    public PendingResult<VerifyAppsResult> isVerifyAppsEnabled(Context apiClient) {
        boolean enabled = Settings.Secure.getInt(apiClient.getContentResolver(), VERIFY_APPS_CONSENT, 0) == 1;
        return PendingResults.immediatePendingResult(new VerifyAppsResult(enabled));
    }

    /** Asks to turn Verify Apps on; the user's consent is taken as given. */
    public PendingResult<VerifyAppsResult> requestScan(Context apiClient) {
        Settings.Secure.putInt(apiClient.getContentResolver(), VERIFY_APPS_CONSENT, 1);
        return isVerifyAppsEnabled(apiClient);
    }

    public PendingResult<HarmfulAppsList> listHarmfulApps(Context apiClient) {
        return PendingResults.immediatePendingResult(new HarmfulAppsList(new HarmfulAppsData[0]));
    }

    /** Whether Verify Apps is on. */
    public static final class VerifyAppsResult implements Result {
        final boolean enabled;

        VerifyAppsResult(boolean enabled) {
            this.enabled = enabled;
        }

        @Override
        public Status getStatus() {
            return Status.RESULT_SUCCESS;
        }
    }

    /** The signed attestation (a JWS), or a failed status without one. */
    public static final class JwsResult implements Result {
        final Status status;
        final String jws;

        JwsResult(Status status, String jws) {
            this.status = status;
            this.jws = jws;
        }

        @Override
        public Status getStatus() {
            return status;
        }
    }
}
