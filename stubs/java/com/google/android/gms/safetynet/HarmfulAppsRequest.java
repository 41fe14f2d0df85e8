package com.google.android.gms.safetynet;

import com.google.android.gms.common.api.Response;

/**
 * Stand-in for Play Services' harmful-apps response (not served here).
 */
public class HarmfulAppsRequest extends Response<HarmfulAppsList> {

    public HarmfulAppsList list;

    @Override
    public void setResult(HarmfulAppsList result) {
        super.setResult(result);
        this.list = result;
    }
}
