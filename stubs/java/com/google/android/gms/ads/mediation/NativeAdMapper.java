package com.google.android.gms.ads.mediation;

import android.view.View;

import com.google.android.gms.ads.VideoController;

/**
 * Stand-in for the Google Mobile Ads SDK's native ad mapper base (not served here): what a
 * mediated native ad hands to the SDK.
 */
public abstract class NativeAdMapper {
    private boolean overrideImpressionRecording;
    private boolean overrideClickHandling;
    private VideoController videoController;

    public final void setOverrideImpressionRecording(boolean override) {
        overrideImpressionRecording = override;
    }

    public final void setOverrideClickHandling(boolean override) {
        overrideClickHandling = override;
    }

    /** Sets the ad's video controller. */
    public final void zza(VideoController controller) {
        videoController = controller;
    }

    /** Called when the ad's view is shown; the mapper may bind the ad to it. */
    public void trackView(View view) {
    }
}
