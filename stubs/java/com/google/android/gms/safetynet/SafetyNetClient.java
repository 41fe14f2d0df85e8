package com.google.android.gms.safetynet;

import android.content.Context;

/**
 * Stand-in for Play Services' SafetyNetClient (not served here): holds the connection the API
 * calls take, which here is the calling app's context.
 */
public final class SafetyNetClient {

    private final Context context;

    SafetyNetClient(Context context) {
        this.context = context;
    }

    /** The connection the SafetyNetApi calls take: here, the calling app's context. */
    public Context asGoogleApiClient() {
        return context;
    }
}
