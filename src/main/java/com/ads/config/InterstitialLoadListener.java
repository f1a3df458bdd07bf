/*
 * Listener for interstitials created by InterstitialLoadTask. On load it prints the map entry for
 * its endValue, on open it reports that entry through printError, and on close it requests
 * another.
 */
package com.ads.config;

import com.google.android.gms.ads.AdListener;

class InterstitialLoadListener extends AdListener {
    final InterstitialLoadTask parent;

    InterstitialLoadListener(InterstitialLoadTask InterstitialLoadTask) {
        this.parent = InterstitialLoadTask;
    }

    @Override
    public void onAdClosed() {
        parent.outer.loadInterstitial(parent.endValue);
    }

    /**
     * A failed load removes the entry, so a later loadInterstitial can request again.
     */
    @Override
    public void onAdFailedToLoad(int errorCode) {
        parent.outer.interstitialAds.delete(parent.endValue);
    }

    @Override
    public void onAdLoaded() {

        super.onAdLoaded();
        // Reads the map rather than the loaded object, so it prints whatever is stored under
        // endValue at that moment, or null once it was removed.
        parent.outer.callback.print(parent.outer.interstitialAds.get(parent.endValue));
    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();
        parent.outer.callback.printError(parent.outer.interstitialAds.get(parent.endValue));
    }
}
