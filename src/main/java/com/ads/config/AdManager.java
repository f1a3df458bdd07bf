/*
 * Caches and loads ads per position key (endValue), picking the source by a type code: 1 for
 * native express views, 5 for Facebook native ads with an express fallback, and 4 for
 * interstitials. requestAd is the entry point: it either prints a cached ad through the shared
 * LogSink callback or starts a load. The load's listener later calls cacheAd and, unless
 * immediately is set, prints the result. Cached express and native ads expire after an hour, or
 * once their per-position show count passes a limit, and getCachedAd clears expired entries as a
 * side effect. All state lives in the one instance from getInstance, and listeners read its
 * callback and expressAdView fields directly.
 */
package com.ads.config;

import android.content.Context;
import android.os.Looper;
import android.util.SparseArray;
import android.view.View;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.firebase.FirebaseTracker;
import com.zendetra.supers.booster.util.log.Loger;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

import java.util.Date;

public class AdManager {

    /**
     * Singleton set by the first getInstance call; later calls return it and ignore their
     * arguments.
     */
    private static AdManager instance = null;
    Context context;
    private NativeAppInstallAd appInstallAd = null;
    private NativeContentAd contentAd = null;
    NativeExpressAdView expressAdView = null;
    InterstitialAd interstitialAd = null;
    /**
     * Receiver for every result; requestAd overwrites it on each call made with a network, so
     * listeners of earlier loads print to the latest callback.
     */
    LogSink callback;

    private AdListener adListener = null;
    private SparseArray<NativeExpressAdView> expressAdViews = new SparseArray<NativeExpressAdView>();
    SparseArray<InterstitialAd> interstitialAds = new SparseArray<InterstitialAd>();
    private SparseArray<NativeAd> fbNativeAds = new SparseArray<NativeAd>();

    /**
     * Per-position show limits. The show that reaches the limit starts a reload, and the next
     * lookup expires the cached ad unless that reload has replaced it. E.g. with admobShowLimit 5,
     * the fifth show calls loadExpressAd and a sixth lookup clears the cache.
     */
    private static int fbShowLimit = 3;
    static int admobShowLimit = 5;
    private SparseArray<Integer> fbShowCounts = new SparseArray<>();
    private SparseArray<Integer> loadCounts = new SparseArray<Integer>();
    SparseArray<Integer> admobShowCounts = new SparseArray<>();

    /**
     * Millisecond load timestamps that isExpired compares against a one-hour age.
     */
    private SparseArray<Long> expressLoadTimes = new SparseArray<Long>();
    private SparseArray<Long> fbLoadTimes = new SparseArray<Long>();


    public AdManager(Context context) {
        this.context = context;
    }

    /**
     * startValue and endValueList only feed the ConfigManager that is built and applied on first
     * creation.
     */
    public static AdManager getInstance(Context context, int startValue, Integer[] endValueList) {

        if (instance == null) {
            instance = new AdManager(context);
            ConfigManager configManager = new ConfigManager(context, startValue, endValueList);
            configManager.applyRemoteConfigs();
        }
        return instance;
    }

    /**
     * Dispatches on the start value and passes getInterval on as the size type. isEnabled acts
     * opposite to a show flag: when false, a cached ad is printed and counted at once. When a load
     * starts with it true, the loaded ad is cached without being printed.
     */
    public void requestAd(PositionSetting positionSetting, LogSink callback) {
        // Without a connection nothing is loaded or shown, and callback is not stored.
        if (!NetworkUtils.isNetworkConnected(context)) {
            callback.printMessage("no network");
            return;
        } else {
            Loger.i("jorn", "loadads....." + positionSetting.getStartValue() + "-----------------" + positionSetting.isEnabled());
            this.callback = callback;

            if (positionSetting.getStartValue() == 1) {
                // getCachedAd may clear an expired ad here, so a stale entry leads to a fresh
                // load.
                if (getCachedAd(positionSetting.getEndValue(), 1) == null) {
                    Loger.i("jorn", "get admob ads.....");
                    loadExpressAd(positionSetting.getEndValue(), positionSetting.getInterval(), positionSetting.isEnabled());
                } else {
                    // With isEnabled true and a valid cached ad, nothing is printed or counted.
                    if (!positionSetting.isEnabled()) {

                        callback.print(getCachedAd(positionSetting.getEndValue(), 1));

                        // A missing count reads as 0, so the first show stores 1.
                        Integer showCount = admobShowCounts.get(positionSetting.getEndValue());
                        if (showCount == null) {
                            showCount = 0;
                        }
                        admobShowCounts.put(positionSetting.getEndValue(), showCount + 1);

                        Loger.i("jorn", "show admob times....." + (showCount + 1));
                        // Reaching the limit starts a silent reload (immediately true) that
                        // replaces the cache and resets the count once loaded; the ad just printed
                        // stays on screen.
                        if (showCount + 1 == admobShowLimit) {
                            loadExpressAd(positionSetting.getEndValue(), positionSetting.getInterval(), true);

                        }
                    }
                }


            } else if (positionSetting.getStartValue() == 5) {
                if (getCachedAd(positionSetting.getEndValue(), 5) == null) {
                    Loger.i("jorn", "get fb ads.....");
                    loadFbAd(positionSetting.getEndValue(), positionSetting.getInterval(), positionSetting.isEnabled());
                } else {
                    if (!positionSetting.isEnabled()) {
                        callback.print(getCachedAd(positionSetting.getEndValue(), 5));

                        Integer showCount = fbShowCounts.get(positionSetting.getEndValue());
                        if (showCount == null) {
                            showCount = 0;
                        }
                        fbShowCounts.put(positionSetting.getEndValue(), showCount + 1);
                        if (showCount + 1 == fbShowLimit) {
                            //fb ads has been shown, reload now
                            loadFbAd(positionSetting.getEndValue(), positionSetting.getInterval(), true);

                        }
                        Loger.i("jorn", "show fb times....." + (showCount + 1));
                    }
                }

            } else if (positionSetting.getStartValue() == 4) {
                // Each showInterstitial call removes a loaded ad from the map or queues a load.
                // Lookups and loads here both use getEndValue().
                InterstitialAd shownAd = showInterstitial(positionSetting.getEndValue());
                // null means nothing was ready and showInterstitial already called
                // loadInterstitial. On the main thread that stored a pending entry, so this call
                // does nothing. Off it, both calls post a load task.
                if (shownAd == null) {

                    loadInterstitial(positionSetting.getEndValue());
                } else {

                    callback.print(shownAd);
                }
            }
        }

    }

    /**
     * Requests a Facebook native ad only when AdConfig enables the position and the Facebook app
     * is installed. Without the app, it takes the express cache-or-load path, and that fallback
     * prints a cached express ad whatever immediately is.
     */
    private void loadFbAd(final int endValue, final int sizeType, final boolean immediately) {

        if (AdConfig.isAdOpenByPosition(endValue)) {
            if (NetworkUtils.isFacebookInstalled(context)) {

                final NativeAd fbNativeAd = new NativeAd(context, AdConfig.getFbNativeAdId(endValue));
                // The listener keeps sizeType and immediately so an error can fall back to an
                // express load with the same settings.
                fbNativeAd.setAdListener(new FbNativeAdListener(this, endValue, sizeType, immediately, fbNativeAd));

                // Request an ad
                fbNativeAd.loadAd();
                FirebaseTracker.getInstance(context).logAdRequest(endValue, "fb");
            } else {
                //facebook app is not installed, try admob
                if (getCachedAd(endValue, 1) == null) {
                    loadExpressAd(endValue, sizeType, immediately);
                } else {
                    callback.print(getCachedAd(endValue, 1));

                    Integer showCount = admobShowCounts.get(endValue);
                    if (showCount == null) {
                        showCount = 0;
                    }
                    admobShowCounts.put(endValue, showCount + 1);

                    Loger.i("jorn", "show admob times....." + (showCount + 1));
                    if (showCount + 1 == admobShowLimit) {
                        loadExpressAd(endValue, sizeType, true);

                    }
                }

            }
        }
    }

    /**
     * Builds a new view on each call and stores it in the shared expressAdView field, which the
     * listeners read. Returns that view at once, before any load finishes, or null when the
     * position is disabled.
     */
    final View loadExpressAd(final int endValue, final int sizeType, final boolean immediately) {
        if (AdConfig.isAdOpenByPosition(endValue)) {
            expressAdView = new NativeExpressAdView(context);
            expressAdView.setAdUnitId(AdConfig.getAdmobExpressAdId(endValue));

            // Heights at a fixed width of 360: small 100, medium 132, and anything else, including
            // DEFAULT and LARGE_BANNER, 320.
            if (sizeType == AdSizeType.SMALL_BANNER) {
                expressAdView.setAdSize(new AdSize(360, 100));
            } else if (sizeType == AdSizeType.MEDIUM_BANNER) {
                expressAdView.setAdSize(new AdSize(360, 132));
            } else {
                expressAdView.setAdSize(new AdSize(360, 320));
            }
            // Loading is kept on the main thread. From another thread, ExpressAdLoadTask sets the
            // listener and sends the request after being posted, using ExpressLoadListener instead
            // of ExpressEventListener.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                BCleanerApplication.postToMainThread(new ExpressAdLoadTask(this, endValue, immediately));
            } else {
                expressAdView.setAdListener(new ExpressEventListener(this, endValue, immediately));
                AdRequest.Builder builder = new AdRequest.Builder();
                expressAdView.loadAd(builder.build());
                FirebaseTracker.getInstance(context).logAdRequest(endValue, "admob_express");
            }
            return expressAdView;
        } else {
            return null;
        }
    }

    /**
     * On the main thread, an existing entry, loaded or still pending, stops a new request, so each
     * position has at most one interstitial in flight.
     */
    public void loadInterstitial(int endValue) {

        InterstitialAd ad = interstitialAds.get(endValue);
        if (ad == null) {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                BCleanerApplication.postToMainThread(new InterstitialLoadTask(this, endValue));
            } else {
                ad = new InterstitialAd(context);
                ad.setAdUnitId(AdConfig.getAdmobExpressAdId(endValue));
                final InterstitialAd pendingAd = ad;
                final int pendingKey = endValue;
                ad.setAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // Deletes only while the entry is still this request, so a newer ad under
                        // the same key is kept.
                        if (interstitialAds.get(pendingKey) == pendingAd) {
                            interstitialAds.delete(pendingKey);
                        }
                    }
                });
                AdRequest adRequest = new AdRequest.Builder().build();
                FirebaseTracker.getInstance(context).logAdRequest(endValue, "admob_interstitial");
                ad.loadAd(adRequest);
                // The entry marks the request as pending, so repeat calls skip it. A failed load
                // removes the entry so a later call can request again.
                interstitialAds.put(endValue, ad);
            }


        }
    }

    /**
     * Hands out a loaded interstitial, and the shared interstitialAd field keeps it for
     * InterstitialShowListener. A missing or unloaded entry falls through to loadInterstitial,
     * which skips pending entries, and null is returned.
     */
    public InterstitialAd showInterstitial(final int endValue) {
        interstitialAd = interstitialAds.get(endValue);

        if (interstitialAd != null) {

            if (interstitialAd.isLoaded()) {
                // Removing it before returning keeps one ad from being handed out twice, and lets
                // the next call load a new one.
                interstitialAds.delete(endValue);
                // The new listener makes closing this ad request the next one.
                interstitialAd.setAdListener(new InterstitialShowListener(this, endValue));
                return interstitialAd;
            }

        }

        loadInterstitial(endValue);

        return null;
    }

    /**
     * Called by load listeners with the freshly loaded ad. Clearing first, then storing, resets
     * the show count to 0 and the load time to now. Type codes other than 1 and 5 change nothing.
     */
    void cacheAd(final int endValue, final int startValue, Object ad) {
        clearAd(endValue, startValue);

        if (startValue == 1) {
            // The cast needs the ad to match startValue: a NativeExpressAdView for 1 and a
            // NativeAd for 5.
            expressAdViews.put(endValue, (NativeExpressAdView) ad);
            expressLoadTimes.put(endValue, (new Date()).getTime());
            admobShowCounts.put(endValue, 0);
        } else if (startValue == 5) {
            fbNativeAds.put(endValue, (NativeAd) ad);
            fbLoadTimes.put(endValue, (new Date()).getTime());
            fbShowCounts.put(endValue, 0);
        }
    }

    /**
     * Counts are set to 0 rather than deleted; with the load time gone, isExpired reports expired
     * until the next cacheAd.
     */
    final void clearAd(final int endValue, final int startValue) {

        if (startValue == 1) {
            expressAdViews.delete(endValue);
            expressLoadTimes.delete(endValue);
            admobShowCounts.put(endValue, 0);
        } else if (startValue == 5) {
            fbNativeAds.delete(endValue);
            fbLoadTimes.delete(endValue);
            fbShowCounts.put(endValue, 0);
        }

    }

    /**
     * Returns the cached ad and counts the show, like requestAd's print path. The type 1 branch
     * starts no reload. For type 5, the reload at the limit passes -1 as size, so an express
     * fallback gets the 320 height.
     */
    public Object showAd(final int endValue, final int startValue) {


        if (startValue == 1) {
            if (getCachedAd(endValue, 1) != null) {

                Integer showCount = admobShowCounts.get(endValue);
                if (showCount == null) {
                    showCount = 0;
                }
                admobShowCounts.put(endValue, showCount + 1);

                Loger.i("jorn", "show admob times....." + (showCount + 1));
                return getCachedAd(endValue, 1);
            } else {
                return null;
            }

        } else if (startValue == 5) {
            if (getCachedAd(endValue, 5) != null) {
                Integer showCount = fbShowCounts.get(endValue);
                if (showCount == null) {
                    showCount = 0;
                }
                fbShowCounts.put(endValue, showCount + 1);
                if (showCount + 1 == fbShowLimit) {
                    //fb ads has been shown, reload now
                    loadFbAd(endValue, -1, true);

                }
                Loger.i("jorn", "show fb times....." + (showCount + 1));
                return getCachedAd(endValue, 5);
            } else {
                return null;
            }

        }


        return null;
    }

    /**
     * Returns null when expired, missing or of an unknown type. Because expiry is checked first,
     * any lookup can clear the cache and reset the count.
     */
    final Object getCachedAd(final int endValue, final int startValue) {

        if (!isExpired(endValue, startValue)) {
            if (startValue == 1) {
                return expressAdViews.get(endValue);
            } else if (startValue == 5) {
                return fbNativeAds.get(endValue);
            }
        } else {
            //Remove this ad from cache
            clearAd(endValue, startValue);
        }
        return null;
    }

    /**
     * Expired when the next show would pass the limit, when no load time exists, or when the ad is
     * older than 3600 * 1000 ms. E.g. admob count 5 with limit 5: 5 + 1 > 5 gives true and resets
     * the count to 0. Unknown types never expire.
     */
    private boolean isExpired(int endValue, int startValue) {

        if (startValue == 1) {
            Integer showCount = admobShowCounts.get(endValue);
            if (showCount == null) {
                showCount = 0;
            }
            if (showCount + 1 > admobShowLimit) {
                admobShowCounts.put(endValue, 0);
                return true;
            }

            Long loadTime = expressLoadTimes.get(endValue);
            if (loadTime == null) {
                // No load time means nothing is cached for this position, so the lookup yields
                // null.
                return true;
            }


            if (new Date().getTime() - loadTime > 3600 * 1000) {
                return true;
            }
            return false;
        } else if (startValue == 5) {
            Integer showCount = fbShowCounts.get(endValue);
            if (showCount == null) {
                showCount = 0;
            }
            if (showCount + 1 > fbShowLimit) {
                fbShowCounts.put(endValue, 0);
                return true;
            }

            Long loadTime = fbLoadTimes.get(endValue);
            if (loadTime == null) {
                return true;
            }

            if (new Date().getTime() - loadTime > 3600 * 1000) {
                return true;
            }
            return false;
        }
        return false;
    }

}
