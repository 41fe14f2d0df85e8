package com.google.android.gms.safetynet;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

/**
 * Stand-in for Play Services' harmful-apps result (not served here).
 */
public final class HarmfulAppsList implements Result {

    /** Null when the service sent no list. */
    public final Holder appsHolder;

    HarmfulAppsList(HarmfulAppsData[] apps) {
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
