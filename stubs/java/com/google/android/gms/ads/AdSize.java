package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK's ad size (not served here): width and height in dp.
 */
public final class AdSize {
    /** A width that fills the parent. */
    public static final int FULL_WIDTH = -1;
    /** A height that the ad picks for the screen. */
    public static final int AUTO_HEIGHT = -2;

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
