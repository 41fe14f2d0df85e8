package com.google.android.gms.ads.formats;

/**
 * Stand-in for the Google Mobile Ads SDK's native ad base (not served here).
 */
public abstract class NativeAd {
    /** An image of a native ad. */
    public abstract static class Image {
    }
}
