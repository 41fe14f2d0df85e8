package com.google.android.gms.safetynet;

import com.google.android.gms.common.api.Response;

/**
 * Stand-in for Play Services' Verify Apps response (not served here).
 */
public class AttestationResult extends Response<SafetyNetApi.VerifyAppsResult> {

    /** Whether Verify Apps is on. */
    public boolean isValid() {
        return getResult().enabled;
    }
}
