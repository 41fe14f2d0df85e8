package com.google.ads.mediation;

/**
 * Stand-in for the Google Mobile Ads SDK's mediation adapter base (not served here): the source
 * that the mediation listeners are told about.
 */
public abstract class AbstractAdViewAdapter {
}
