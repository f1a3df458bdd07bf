/*
 * Loads native ads through AdManager, or through TestAdLoader when debug marker files exist, and
 * turns the results into NativeAdData. Each load call records a request type. The
 * AdLoadCompleteEvent that later arrives on the event bus is accepted only if it has ads for that
 * type, and each converted ad is tagged with it as its placement. Accepted results replace adList,
 * go to the ready and loaded listeners and trigger an AdsLoadedEvent. The last Facebook ad seen is
 * kept in nativeAd until destroyNativeAd releases it.
 */
package com.zendetra.supers.booster.ad.nativead;

import android.content.Context;

import com.zendetra.supers.booster.ad.AdManager;
import com.zendetra.supers.booster.ad.event.AdLoadCompleteEvent;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.application.StoragePaths;
import com.zendetra.supers.booster.event.ad.AdsLoadedEvent;
import com.zendetra.supers.booster.function.functionad.FunctionAdController;
import com.zendetra.supers.booster.util.log.Loger;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AdLoader {

    private static boolean hasInstallTest = false;
    private static boolean hasContentTest = false;
    private static boolean hasBothTest = false;
    public static boolean isDebug = false;

    private List<NativeAdData> adList = null;
    private AdReadyListener readyListener = null;
    private AdsLoadedListener loadedListener = null;

    private static AdLoader instance = null;

    /**
     * Lazily creates the one instance. The context passed on the first call is kept, and later
     * context arguments are ignored.
     */
    public static AdLoader getInstance(Context context) {
        if (instance == null) {
            instance = new AdLoader(context);
        }

        return instance;
    }

    private Context context;
    private AdManager adManager;

    /**
     * Request type of the latest load call. It filters incoming completion events and becomes each
     * accepted ad's placement.
     */
    private int requestType;
    NativeAd nativeAd;

    private AdLoader(Context context) {
        // Each marker file under StoragePaths.ROOT_DIR enables a test mode, but isDebug also needs
        // Loger.DEBUG. When that is off, the markers have no effect.
        hasInstallTest = new File(StoragePaths.ROOT_DIR + File.separator + "install.txt").exists();
        hasContentTest = new File(StoragePaths.ROOT_DIR + File.separator + "content.txt").exists();
        hasBothTest = new File(StoragePaths.ROOT_DIR + File.separator + "both.txt").exists();
        isDebug = Loger.DEBUG && (hasInstallTest || hasContentTest || hasBothTest);
        adManager = AdManager.getInstance();
        this.context = context;
        // This registration is what lets onEventMainThread receive AdLoadCompleteEvent.
        BCleanerApplication.getEventBus().register(this);
    }

    /**
     * Load single ad with parameter flag.
     */
    public AdLoader loadAdWithFlag(final int requestType, final int flag, boolean onlyFb) {
        if (isDebug) {
            this.requestType = requestType;

            Loger.d("BCleanerAdAdapter", "sLOAD_ADMOB_TEST_WAY");
            TestAdLoader adTestLoader = new TestAdLoader();
            // When several markers exist, only the first in the order install, content, both is
            // used.
            if (hasInstallTest) {
                adTestLoader.loadInstallTest(context, requestType);
            } else if (hasContentTest) {
                adTestLoader.loadContentTest(context, requestType);
            } else if (hasBothTest) {
                adTestLoader.loadBothTest(context, requestType);
            }
        } else {
            // Old results are dropped before a real load; the debug branch keeps them.
            if (adList != null) {
                adList.clear();
            }
            this.requestType = requestType;
            if (null != adManager) {
                Loger.d("tom", "加载广告...");
                adManager.loadAdWithFlag(requestType, flag, onlyFb);
            }
        }

        return this;
    }

    /**
     * Load single ad with parameter requestType.
     */
    public AdLoader loadAd(final int requestType, final int flag) {
        return loadAdWithFlag(requestType, flag, true);
    }

    /**
     * Load single ad with parameter requestType.
     */
    public AdLoader loadAd(final int requestType) {
        return loadAd(requestType, 1);
    }

    /**
     * Load single ad with parameter requestType.
     */
    public AdLoader loadAdIfAllowed(final int requestType) {
        // Loads only when FunctionAdController.markCardsShown() returns false. Either way the
        // instance is returned for chaining.
        if (!FunctionAdController.markCardsShown()) {
            loadAd(requestType);
        }

        return this;
    }

    public void onEventMainThread(AdLoadCompleteEvent event) {
        Loger.i("tom", requestType + " entrance =  get ads...admob.." + event.getAdmobContentCount() + "...admob install."
                + event.getAdmobInstallCount() + "..fb.." + event.getFbCount());
        // Outside debug mode, an event is kept only if hasAdFor accepts the current requestType,
        // which the latest load call overwrote.
        if (isDebug || event.hasAdFor(requestType)) {
            ArrayList<AdResult> ads = event.getAds();
            // The event's list is copied first, so the loop below works on its own list.
            ArrayList<AdResult> clonedAds = new ArrayList<AdResult>();
            clonedAds.addAll(ads);
            // An empty result returns early, leaving adList as it was and notifying no listener.
            if (clonedAds.isEmpty()) {
                Loger.d("BCleanerAdAdapter", "收到广告数据事件 数据为空!");
                return;
            }

            Loger.d("BCleanerAdAdapter", "收到广告数据事件!");

            // Example: three ads for request type 7 give a new adList of three entries, each with
            // placement 7. The ready listener gets entry 0, and the loaded listener gets all
            // three.
            adList = new ArrayList<NativeAdData>();
            for (int i = 0; i < clonedAds.size(); i++) {
                Loger.d("BCleanerAdAdapter", "遍历组装数据...");

                NativeAdData adData = prepareAd(clonedAds.get(i));
                adData.setPlacement(requestType);

                adList.add(adData);
            }

            // 加载广告成功，分发数据
            if (readyListener != null) {
                readyListener.onAdReady(adList.get(0));
            }

            if (loadedListener != null) {
                loadedListener.onAdsLoaded(adList);
            }

            // 加载广告成功，发出通知
            BCleanerApplication.postEvent(new AdsLoadedEvent());
        }
    }

    /**
     * Returns null until a non-empty result has been accepted, and again after a real load clears
     * the list.
     */
    public NativeAdData getFirstAd() {
        if (adList == null || adList.isEmpty()) {
            return null;
        }

        return adList.get(0);
    }

    /**
     * Releases the Facebook ad kept by prepareAd: it detaches the listener, unregisters the view,
     * destroys the ad and clears the field, so a second call does nothing.
     */
    public void destroyNativeAd() {
        if (nativeAd != null) {
            nativeAd.setAdListener(null);
            nativeAd.unregisterView();
            nativeAd.destroy();
            nativeAd = null;
        }
    }

    /**
     * 清除接口
     */
    public void clearReadyListener() {
        readyListener = null;
    }

    private NativeAdData prepareAd(AdResult ad) {
        NativeAdData adData = buildAdData(ad);

        // Only Facebook ads are kept for later release. If one result holds several, the field
        // ends up with the last.
        if (adData.isFbType()) {
            nativeAd = adData.getFbNativeAd();
        }
        return adData;
    }

    /**
     * Checks Facebook, then install, then content, and fills only the first one present. An
     * AdResult with only a Pub ad, or with none, keeps type 0 and index 0 but is still logged.
     */
    public static NativeAdData buildAdData(AdResult ad) {
        NativeAdData adData = new NativeAdData();
        if (ad.hasFbAd()) {
            fillFbAdData(adData, ad);
        } else if (ad.hasInstallAd()) {
            fillInstallAdData(adData, ad);
        } else if (ad.hasContentAd()) {
            fillContentAdData(adData, ad);
        }


        Loger.d("BCleanerAdAdapter", getAdTypeName(ad) + " 广告加载成功!");

        return adData;
    }

    public static String getAdTypeName(AdResult ad) {
        if (ad.hasFbAd()) {
            return "FB Native";
        } else if (ad.hasPubAd()) {
            return "Pub Native";
        } else if (ad.hasInstallAd()) {
            return "Admob Native Install";
        } else if (ad.hasContentAd()) {
            return "Admob Native Content";
        }

        return "Unknown type";
    }

    /**
     * Type codes 1, 4 and 5 match isFbType, isInstallType and isContentType in NativeAdData. The
     * index is the SDK object's hashCode, which the click listeners later send in AdClickEvent.
     */
    private static void fillFbAdData(NativeAdData adData, AdResult ad) {
        adData.setType(1);
        adData.setFbNativeAd(ad.fbNativeAd);
        adData.setIndex(ad.fbNativeAd.hashCode());
    }

    private static void fillInstallAdData(NativeAdData adData, AdResult ad) {
        adData.setType(4);

        NativeAppInstallAd installAd = ad.installAd;
        adData.setInstallAd(installAd);
        adData.setIndex(installAd.hashCode());
    }

    private static void fillContentAdData(NativeAdData adData, AdResult ad) {
        adData.setType(5);

        NativeContentAd contentAd = ad.contentAd;
        adData.setContentAd(contentAd);
        adData.setIndex(contentAd.hashCode());
    }

    /**
     * 广告准备好的监听器。用于单个广告加载,当单个广告准备好了的时候会回调
     */
    public interface AdReadyListener {
        public void onAdReady(NativeAdData event);
    }

    /**
     * 广告加载完毕的监听器。当广告加载完毕的时候会回调
     */
    public interface AdsLoadedListener {
        public void onAdsLoaded(List<NativeAdData> events);
    }
}
