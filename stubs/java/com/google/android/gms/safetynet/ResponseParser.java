package com.google.android.gms.safetynet;

import com.google.android.gms.common.api.Response;

/**
 * Stand-in for Play Services' attestation response (not served here).
 */
public class ResponseParser extends Response<SafetyNetApi.JwsResult> {

    /** The signed attestation: header.payload.signature, each part Base64 (URL-safe). */
    public String getJwsResult() {
        return getResult().jws;
    }
}
