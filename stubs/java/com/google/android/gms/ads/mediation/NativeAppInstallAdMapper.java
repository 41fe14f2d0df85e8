/*
 * Setters only store values in private fields; unlike the SDK's mapper, this stub offers no
 * getters to read them back.
 */
package com.google.android.gms.ads.mediation;

import com.google.android.gms.ads.formats.NativeAd;

import java.util.List;

/**
 * Stand-in for the Google Mobile Ads SDK's native app-install ad mapper (not served here).
 */
public class NativeAppInstallAdMapper extends NativeAdMapper {
    private String headline;
    private List<NativeAd.Image> images;
    private String body;
    private NativeAd.Image icon;
    private String callToAction;
    private double starRating;
    private String store;
    private String price;

    public final void setHeadline(String headline) {
        this.headline = headline;
    }

    public final void setImages(List<NativeAd.Image> images) {
        this.images = images;
    }

    public final void setBody(String body) {
        this.body = body;
    }

    public final void setIcon(NativeAd.Image icon) {
        this.icon = icon;
    }

    public final void setCallToAction(String callToAction) {
        this.callToAction = callToAction;
    }

    public final void setStarRating(double starRating) {
        this.starRating = starRating;
    }

    public final void setStore(String store) {
        this.store = store;
    }

    public final void setPrice(String price) {
        this.price = price;
    }
}
