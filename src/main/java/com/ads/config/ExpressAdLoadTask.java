/*
 * Main-thread half of loadExpressAd when it is called from another thread. It attaches an
 * ExpressLoadListener and loads whichever view the manager's expressAdView field holds when the
 * task runs.
 */
package com.ads.config;

import com.zendetra.supers.booster.firebase.FirebaseTracker;
import com.google.android.gms.ads.AdRequest;

class ExpressAdLoadTask implements Runnable {
    final AdManager outer;
    final int position;
    final boolean showImmediately;

    ExpressAdLoadTask(AdManager adManager, int position, boolean showImmediately) {
        this.outer = adManager;
        this.position = position;
        this.showImmediately = showImmediately;
    }


    @Override
    public void run() {
        outer.expressAdView.setAdListener(new ExpressLoadListener(this));
        AdRequest.Builder builder = new AdRequest.Builder();
        outer.expressAdView.loadAd(builder.build());
        FirebaseTracker.getInstance(outer.context).logAdRequest(position, "admob_express");
    }
}
