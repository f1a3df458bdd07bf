/*
 * Installed by showInterstitial on the ad it hands out; closing that ad starts the next load. Load
 * and open events report the manager's interstitialAd field as last set by showInterstitial.
 */
package com.ads.config;

import com.google.android.gms.ads.AdListener;

class InterstitialShowListener extends AdListener {
    final AdManager outer;
    final int position;

    InterstitialShowListener(AdManager adManager, int position) {
        this.outer = adManager;
        this.position = position;
    }

    @Override
    public void onAdClosed() {
        outer.loadInterstitial(position);
    }

    @Override
    public void onAdLoaded() {

        super.onAdLoaded();

        outer.callback.print(outer.interstitialAd);
    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();
        outer.callback.printError(outer.interstitialAd);
    }
}
