package com.google.android.gms.safetynet;

import android.content.Context;

/**
 * Stand-in for Play Services' SafetyNet entry point (the SafetyNet API is not served at a version
 * that fits, and its answers come from Google's servers). It answers as a device that is not
 * certified would.
 */
public final class SafetyNet {

    /** The calls on a client's connection. */
    public static final SafetyNetApi SafetyNetApi = new SafetyNetApi();

    private SafetyNet() {
    }

    public static SafetyNetClient getClient(Context context) {
        return new SafetyNetClient(context);
    }
}
