package com.ads.config;

import com.zendetra.supers.booster.firebase.FirebaseTracker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

class InterstitialLoadTask implements Runnable {

    final AdManager outer;
    final int endValue;

    InterstitialLoadTask(AdManager adManager, int endValue) {
        this.outer = adManager;
        this.endValue = endValue;
    }

    @Override
    public void run() {
        // Stored under endValue so loadInterstitial skips further requests while this one is
        // pending; the listener removes it again if the load fails.
        InterstitialAd interstitialAd = new InterstitialAd(outer.context);
        interstitialAd.setAdUnitId(AdConfig.getAdmobExpressAdId(endValue));
        AdRequest adRequest = new AdRequest.Builder().build();

        interstitialAd.loadAd(adRequest);
        FirebaseTracker.getInstance(outer.context).logAdRequest(endValue, "admob_interstitial");
        interstitialAd.setAdListener(new InterstitialLoadListener(this));
        outer.interstitialAds.put(endValue, interstitialAd);
    }
}
