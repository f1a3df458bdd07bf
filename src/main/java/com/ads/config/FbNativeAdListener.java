/*
 * Handles a Facebook native ad load started by loadFbAd. Success caches the ad as type 5 and
 * prints it unless showImmediately is set. Failure falls back to an express ad with the same
 * position, size and flag, and a click drops the cache entry and reports the ad through
 * printError.
 */
package com.ads.config;

import com.zendetra.supers.booster.firebase.FirebaseTracker;
import com.zendetra.supers.booster.util.log.Loger;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;

class FbNativeAdListener implements AdListener {
    final AdManager outer;
    final int position;
    final int sizeType;
    final boolean showImmediately;
    final NativeAd nativeAd;

    FbNativeAdListener(AdManager adManager, int position, int sizeType, boolean showImmediately, NativeAd nativeAd) {
        this.outer = adManager;
        this.position = position;
        this.sizeType = sizeType;
        this.showImmediately = showImmediately;
        this.nativeAd = nativeAd;
    }


    @Override
    public void onError(Ad ad, AdError adError) {
        // fb failed, fall back to admob
        Loger.i("jorn", "load fb ads fail, load admob now.22222.." + adError.getErrorMessage());
        // The fallback repeats AdManager's cached-express path: print and count a valid cached ad,
        // starting a silent reload when the count reaches admobShowLimit, or load a new one when
        // none is cached.
        if (outer.getCachedAd(position, 1) == null) {
            outer.loadExpressAd(position, sizeType, showImmediately);
        } else {
            outer.callback.print(outer.getCachedAd(position, 1));

            Integer showCount = outer.admobShowCounts.get(position);
            if (showCount == null) {
                showCount = 0;
            }
            outer.admobShowCounts.put(position, showCount + 1);

            Loger.i("jorn", "show admob times....." + (showCount + 1));
            if (showCount + 1 == AdManager.admobShowLimit) {
                outer.loadExpressAd(position, sizeType, true);

            }
        }
    }

    @Override
    public void onAdLoaded(Ad ad) {

        // Callbacks for any other ad object are ignored.
        if (ad == nativeAd) {
            outer.cacheAd(position, 5, nativeAd);

            Loger.i("jorn", "get fb ads 22222..." + nativeAd.getAdTitle() + "------" + showImmediately + "---------" + position);
            if (!showImmediately) {
                outer.callback.print(nativeAd);
            }
        }

    }

    @Override
    public void onAdClicked(Ad ad) {
        Loger.i("jorn", "fb Ad click..........." + position);
        // Clearing first means the clicked ad is not served again, and the next request loads a
        // new one.
        outer.clearAd(position, 5);
        outer.callback.printError(nativeAd);
        FirebaseTracker.getInstance(outer.context).logAdClick(position, "fb");
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
