package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK's ad request (not served here).
 */
public final class AdRequest {
    /** The ad request failed because of the network. */
    public static final int ERROR_CODE_NETWORK_ERROR = 2;

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
