package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK's ad event listener (not served here): every event is a
 * no-op until overridden.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdOpened() {
    }
}
