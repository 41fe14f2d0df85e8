package com.google.android.gms.safetynet;

import android.content.Context;

/**
 * Stand-in for Play Services' SafetyNetClient (not served here): holds the connection the API
 * calls take, which here is the calling app's context.
 */
public final class SafetyNetClient {

    public final Context apiClient;

    SafetyNetClient(Context context) {
        this.apiClient = context;
    }
}
