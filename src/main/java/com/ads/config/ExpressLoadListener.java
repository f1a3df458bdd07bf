/*
 * Listener for express loads started by ExpressAdLoadTask, reaching the manager and settings
 * through that task. Loading, caching and open handling match ExpressEventListener, except that
 * failures are logged and no event is posted on open.
 */
package com.ads.config;

import com.zendetra.supers.booster.firebase.FirebaseTracker;
import com.zendetra.supers.booster.util.log.Loger;
import com.google.android.gms.ads.AdListener;

class ExpressLoadListener extends AdListener {
    final ExpressAdLoadTask parent;

    ExpressLoadListener(ExpressAdLoadTask expressAdLoadTask) {
        this.parent = expressAdLoadTask;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        Loger.d("jorn", "admob mNativeExpressAdView load failed errorCode: " + errorCode);
    }

    @Override
    public void onAdLoaded() {

        super.onAdLoaded();
        Loger.d("jorn", "admob ads loaded................" + parent.position);
        parent.outer.cacheAd(parent.position, 1, parent.outer.expressAdView);

        // As in the main-thread listener, a reload started at the show limit passes
        // showImmediately true, so the new ad is only cached.
        if (!parent.showImmediately)
            parent.outer.callback.print(parent.outer.expressAdView);
    }

    @Override
    public void onAdOpened() {
        Loger.d("jorn", "admob ads loaded................" + parent.position);
        parent.outer.callback.printError(parent.outer.expressAdView);
        parent.outer.clearAd(parent.position, 1);
        FirebaseTracker.getInstance(parent.outer.context).logAdClick(parent.position, "admob_express");
    }
}
