package com.facebook.ads;

/**
 * Stand-in for Facebook Audience Network's AdListener. With the stand-in ads only onError is ever
 * called, since no ad is served.
 */
public interface AdListener {

    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
