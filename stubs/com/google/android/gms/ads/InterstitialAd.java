package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for Google Mobile Ads' InterstitialAd. The ad service is not rebuilt here: a load ends
 * in the listener's onAdFailedToLoad with ERROR_CODE_NO_FILL on the main thread, so the ad is
 * never loaded and never shown.
 */
public class InterstitialAd {

    private AdListener adListener;

    private final NoFill noFill = new NoFill() {
        @Override
        AdListener getListener() {
            return adListener;
        }
    };

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        noFill.answer();
    }

    public boolean isLoaded() {
        return false;
    }
}
