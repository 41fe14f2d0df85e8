package com.google.android.gms.ads.doubleclick;

/**
 * Stand-in for the Google Mobile Ads SDK's app event listener (not served here).
 */
public interface AppEventListener {
    void onAppEvent(String name, String info);
}
