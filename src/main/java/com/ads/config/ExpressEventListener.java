/*
 * Listener set by loadExpressAd on the main thread. On load it caches the shared expressAdView
 * under its position and prints it unless showImmediately is set. On open it posts the position on
 * the event bus, reports the ad through printError, drops the cache entry and logs a click.
 */
package com.ads.config;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.event.IntHolder;
import com.zendetra.supers.booster.firebase.FirebaseTracker;
import com.google.android.gms.ads.AdListener;

class ExpressEventListener extends AdListener {
    final AdManager outer;
    final int position;
    final boolean showImmediately;

    ExpressEventListener(AdManager adManager, int position, boolean showImmediately) {
        this.outer = adManager;
        this.position = position;
        this.showImmediately = showImmediately;
    }

    /**
     * Failures are ignored; nothing gets cached, so the next request for the position starts a new
     * load.
     */
    @Override
    public void onAdFailedToLoad(int errorCode) {
    }

    @Override
    public void onAdLoaded() {

        super.onAdLoaded();
        outer.cacheAd(position, 1, outer.expressAdView);

        if (!showImmediately)
            outer.callback.print(outer.expressAdView);
    }

    @Override
    public void onAdOpened() {
        BCleanerApplication.getEventBus().post(new IntHolder(position));
        outer.callback.printError(outer.expressAdView);
        // Clearing after an open keeps the opened ad from being shown again; the next request
        // loads a fresh one.
        outer.clearAd(position, 1);
        FirebaseTracker.getInstance(outer.context).logAdClick(position, "admob_express");
    }
}
