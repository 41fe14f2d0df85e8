package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK's video controller of a native ad (not served here).
 */
public final class VideoController {
}
