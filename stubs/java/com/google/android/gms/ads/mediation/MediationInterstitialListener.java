package com.google.android.gms.ads.mediation;

import com.google.ads.mediation.AbstractAdViewAdapter;

/**
 * Stand-in for the Google Mobile Ads SDK's mediation interstitial listener (not served here).
 */
public interface MediationInterstitialListener {
    void onAdLoaded(AbstractAdViewAdapter adapter);

    void onAdFailedToLoad(AbstractAdViewAdapter adapter, int errorCode);

    void onAdOpened(AbstractAdViewAdapter adapter);

    void onAdClosed(AbstractAdViewAdapter adapter);

    void onAdLeftApplication(AbstractAdViewAdapter adapter);

    void onAdClicked(AbstractAdViewAdapter adapter);
}
