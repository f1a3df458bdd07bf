/*
 * Routes ad requests for numbered entrances (ad positions) to the remote ad SDK and keeps one
 * BaseAdCache per entrance in a SparseArray. Requests come in through requestAd or
 * requestCachedAd, pass the tracker and network checks in loadAd, and are sent by loadAdFromSdk
 * with an AdResultListener. handleLoadedAd wraps a returned native ad, caches it under its
 * entrance and posts an AdLoadCompleteEvent on the app event bus. The requestTracker is shared
 * across these steps: an in-flight mark before the SDK call, then request times and dismissal
 * flags afterward. Show and click callbacks go to the cache of the same entrance, and a
 * connectivity receiver refreshes global entrance 22 when it has nothing to offer.
 */
package com.zendetra.supers.booster.ad.cache;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.util.SparseArray;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.ad.GlobalAdLoader;
import com.zendetra.supers.booster.ad.GlobalAdUpdateScheduler;
import com.zendetra.supers.booster.ad.loader.AdRequestTracker;
import com.zendetra.supers.booster.ad.loader.FallbackAdSource;
import com.zendetra.supers.booster.ad.nativead.AdResponse;
import com.zendetra.supers.booster.ad.nativead.AdResult;
import com.zendetra.supers.booster.ad.nativead.CmAd;
import com.zendetra.supers.booster.ad.request.AdRequest2;
import com.zendetra.supers.booster.ad.option.LimitOption;
import com.zendetra.supers.booster.ad.event.AdLoadCompleteEvent;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.event.AdClickEvent;
import com.zendetra.supers.booster.sync.DataSync;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.statistics.events.StatisticsBean;
import com.zendetra.supers.booster.util.AppUtils;
import com.zendetra.supers.booster.util.NetworkUtil;
import com.zendetra.supers.booster.util.ad.AdDataUpdateTimer;
import com.zendetra.supers.booster.util.device.NetUtils;
import com.zendetra.supers.booster.util.log.Loger;
import com.ads.config.AdManager;
import com.ads.config.PositionSetting;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

import java.util.ArrayList;

public class AdDataManager {

    /**
     * Registered in the constructor and called on each connectivity change broadcast.
     */
    private NetworkChangeReceiver networkReceiver;
    private GlobalAdUpdateScheduler sdkLoader;
    private Context context;
    /**
     * Per-entrance request bookkeeping: in-flight marks by request type (1 normal, 2 cache),
     * request times used for load-time stats, and dismissal flags that gate notifications for
     * cache requests.
     */
    AdRequestTracker requestTracker;
    /**
     * Keyed by entrance. Each successful load replaces the entry, and an entry whose cache is not
     * enabled is dropped right after its ads are posted.
     */
    private SparseArray<BaseAdCache> caches;
    /**
     * Passed as the show limit of the charge-screen cache (entrance 19). It stays 2 unless a
     * remote option supplies a limit.
     */
    private int chargeAdPosition = 2;

    /**
     * Registers the network receiver immediately, so creating an instance starts listening for
     * connectivity broadcasts.
     */
    public AdDataManager(Context context) {
        caches = new SparseArray<>();
        this.context = context;
        requestTracker = new AdRequestTracker();
        sdkLoader = new GlobalAdUpdateScheduler(this.context);
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        networkReceiver = new NetworkChangeReceiver();
        this.context.registerReceiver(networkReceiver, filter);
    }

    /**
     * Mode 0 loads directly for the position and mode 1 goes through the global path. Any other
     * mode is ignored without loading.
     */
    public void requestAd(AdRequest2 request) {
        switch (request.getMode()) {
            case 0:
                loadWithoutCache(request);
                break;
            case 1:
                loadGlobal(request);
                break;
            default:
                break;
        }
    }

    private void loadWithoutCache(AdRequest2 request) {
        int entrance = request.getPosition();
        // Requests with virtual id 10 are dropped here, as they are in loadGlobal and
        // requestCachedAd.
        if (request.getVirtualId() == 10) {
            return;
        }
            Loger.i("tom", "entrance = " + entrance + " 不使用缓存机制，直接获取广告");
            loadAd(request);
    }

    private void loadGlobal(AdRequest2 request) {
        if (request.getVirtualId() == 10) {
            return;
        }
        // Records when a global load was last started, under the same key that cacheAds writes
        // when entrance 22 results arrive.
        AppComponents.getInstance().getSettingsCache().putLong("key_global_ad_update_time", System.currentTimeMillis());
        loadAd(request);
    }

    /**
     * Loads only when the entrance has no cache or its cache reports zero valid ads (expired, used
     * up or emptied). A still-valid cache means no request. For example, a CommonAdCache stored 70
     * minutes ago is past its one-hour window, so getValidCount returns 0 and a new cache request
     * is built.
     */
    public void requestCachedAd(int entrance, int count, int virtualId) {
        Loger.i("tom", "entrance = " + entrance + " 开始处理缓存广告请求");
        if (virtualId == 10) {
            return;
        }
        BaseAdCache baseCache = caches.get(entrance);
        if (baseCache == null) {
            loadAd(buildRequest(entrance, count, virtualId));
        } else {
            if (baseCache.getValidCount() <= 0) {
                loadAd(buildRequest(entrance, count, virtualId));
            } else {
                Loger.i("BCleanerAdDataManager", "entrance =  " + entrance + "有有效的广告缓存，不进行缓存操作");
            }
        }
    }

    /**
     * Cache requests are flagged both as cache requests and as using cache, so a CommonAdCache
     * made from their result is enabled and survives being posted. Entrance 22 is also set to
     * global mode.
     */
    private AdRequest2 buildRequest(int entrance, int count, int virtualId) {
        AdRequest2 request = AdRequest2.create(entrance, count)
                .setVirtualId(virtualId)
                .setCacheRequest(true)
                .setUseCache(true);
        if (entrance == 22) {
            request.setMode(1);
        }
        return request;
    }

    private void loadAd(AdRequest2 request) {
        // Cache requests count as type 2 and ordinary ones as type 1 in the tracker, the same
        // codes loadAdFromSdk marks.
        boolean isFresh = request.isCacheRequest();
        int requestType = isFresh ? 2 : 1;
        // Active requests are dropped when the tracker's isReadyToShow check for this entrance and
        // type returns true. New requests start active, so this check applies to every request
        // built by AdRequest2.create.
        if (request.isActive() && requestTracker.isReadyToShow(request.getPosition(), requestType)) {
            Loger.i("tom", "entrance = " + request.getPosition() + " 快速请求或者上次请求为缓存本次为请求，废弃本次请求！");
            return;
        }
        // Without network, nothing is requested and nothing is marked in the tracker.
        if (!NetUtils.isNetWorkAvailable(context)) {
            Loger.i("BCleanerAdDataManager", "entrance = " + request.getPosition() + " 没有网络，不进入loadAdFromSDK()");
            return;
        }
        Loger.i("BCleanerAdDataManager", "entrance = " + request.getPosition() + " loadAdFromSDK()的参数为" + request.toString());
        loadAdFromSdk(request);
    }

    private void loadAdFromSdk(AdRequest2 request) {
        boolean isFresh = request.isCacheRequest();
        int entrance = request.getPosition();
        boolean isActive = request.isActive();
        // Only active requests are marked as in flight, and the mark is made before the SDK call.
        if (isActive) {
            if (isFresh) {
                requestTracker.markRequesting(entrance, 2);
            } else {
                requestTracker.markRequesting(entrance, 1);
            }
        }
        int virtualId = request.getVirtualId();
        int count = request.getCount();
        boolean isUseCache = request.isUseCache();
        boolean isDownloadIcon = request.isDownloadIcon();
        int[] filters = request.getFilters();
        Loger.i("tom", "load ad from sdk....isRefresh....." + isFresh + "---cache--" + isUseCache);
        boolean ironActive = Loger.DEBUG;
        Integer[] excludes = null;
        if (filters != null && filters.length != 0) {
            excludes = new Integer[filters.length];
            for (int i = 0; i < filters.length; i++) {
                excludes[i] = new Integer(filters[i]);
            }
        }
        requestTracker.getDaysSinceInstall();
        DataSync.getInstance().sync();
        Context context = request.getContext() == null ? this.context : request.getContext();
        // The SDK position setting uses the entrance as its position and is enabled only for cache
        // requests. The listener carries this manager, the entrance and both cache flags, which
        // are the parameters of handleLoadedAd.
        PositionSetting setting = new PositionSetting(5, entrance);
        setting.setEnabled(isFresh);
        AdManager.getInstance(this.context, R.xml.remote_config_defaults, AdDataUpdateTimer.sAdPositionArray)
                .requestAd(setting, new AdResultListener(this, entrance, isFresh, isUseCache));
        // Each SDK request is counted under its virtual id, and the charge screen (entrance 19)
        // also reports its own request event.
        StatisticsBean statistic = StatisticsBean.create();
        statistic.operationId = "dis_can_req";
        statistic.entrance = virtualId + "";
        StatisticsReporter.report(statistic);
        if (entrance == 19) {
            StatisticsReporter.report("cha_adr_req");
        }
    }

    /**
     * Only a Facebook NativeAd or a Google NativeContentAd or NativeAppInstallAd becomes an
     * AdResult. Null returns at once, and any other type leaves the list empty, so nothing is
     * cached or posted.
     */
    void handleLoadedAd(Object adObj, int entrance, boolean isFresh, boolean isUseCache) {
        ArrayList<AdResult> array = new ArrayList<>();
        if (adObj == null) {
            return;
        }
        if (adObj instanceof NativeAd) {
            Loger.i("BCleanerAdDataManager", "entrance = " + entrance + " 获得FB Native广告");
            AdResult item = new AdResult();
            item.fbNativeAd = (NativeAd) adObj;
            array.add(item);
        } else if (adObj instanceof com.google.android.gms.ads.formats.NativeAd) {
            if (adObj instanceof NativeContentAd) {
                Loger.i("BCleanerAdDataManager", "entrance = " + entrance + " 获得google NativeContentAd广告");
                AdResult item = new AdResult();
                item.contentAd = (NativeContentAd) adObj;
                array.add(item);
            } else if (adObj instanceof NativeAppInstallAd) {
                Loger.i("BCleanerAdDataManager", "entrance = " + entrance + " 获得google NativeAppInstallAd广告");
                AdResult item = new AdResult();
                item.installAd = (NativeAppInstallAd) adObj;
                array.add(item);
            }
        }
        if (array.size() > 0) {
            boolean isFbExist = AppUtils.isFbExist(context);
            // Load-time stats are reported only for entrances 1, 2 and 8, and only when AppUtils
            // reports the Facebook app present. The remark is whole seconds since the tracker's
            // request time, with tab 1 for a Facebook ad and 2 for a Google one. For example,
            // 4,700 ms at entrance 8 reports entrance code 4 and remark 4.
            if (isFbExist && (entrance == 2 || entrance == 8 || entrance == 1)) {
                long deltaTime = 0;
                if (array.get(0).hasFbAd()) {
                    deltaTime = System.currentTimeMillis() - requestTracker.getRequestTime(entrance);
                    StatisticsBean statistic = StatisticsBean.create();
                    statistic.operationId = "fb_com_page_time";
                    statistic.entrance = getStatCode(entrance);
                    statistic.tab = "1";
                    statistic.remark = deltaTime / 1000 + "";
                    StatisticsReporter.report(statistic);
                } else if (array.get(0).hasAnyContentOrInstall()) {
                    deltaTime = System.currentTimeMillis() - requestTracker.getRequestTime(entrance);
                    StatisticsBean statistic = StatisticsBean.create();
                    statistic.operationId = "fb_com_page_time";
                    statistic.entrance = getStatCode(entrance);
                    statistic.tab = "2";
                    statistic.remark = deltaTime / 1000 + "";
                    StatisticsReporter.report(statistic);
                }
            }
            // Entrance 22 reschedules the global update timer here and again in cacheAds.
            if (entrance == 22) {
                sdkLoader.reschedule();
            }
            cacheAds(entrance, array, isUseCache, isFresh);
        }
    }

    /**
     * Replaces whatever cache the entrance held with a new one built from this result, then
     * notifies. Entrance 19 gets a ChargeAdCache that rotates ads within a one-hour window, with
     * chargeAdPosition as its show limit. Entrance 22 gets a FallbackAdSource. Every other
     * entrance gets a CommonAdCache that is valid for one hour and enabled only if the request
     * used cache.
     */
    private void cacheAds(int entrance, ArrayList<AdResult> array, boolean isUseCache, boolean isFresh) {
        BaseAdCache cache;
        if (entrance == 19) {
            // The remote limit is read first so the new charge cache gets the current value.
            refreshChargeAdPosition();
            cache = new ChargeAdCache(true, 60 * 60 * 1000, chargeAdPosition, 1);
            cache.setAds(array);
            // Restarts the one-hour window at the moment the ads are stored.
            cache.setTimestamp(System.currentTimeMillis());
            caches.put(entrance, cache);
        } else if (entrance == 22) {
            AppComponents.getInstance().getSettingsCache().putLong("key_global_ad_update_time", System.currentTimeMillis());
            sdkLoader.reschedule();
            cache = new FallbackAdSource(true, 12 * 60 * 60 * 1000, 3, 2);
            cache.setAds(array);
            caches.put(entrance, cache);
        } else {
            cache = new CommonAdCache(isUseCache, 60 * 60 * 1000);
            cache.setAds(array);
            caches.put(entrance, cache);
        }
        notifyAdsReady(entrance, isFresh);
    }

    /**
     * Ordinary loads always notify. A cache request notifies only when the tracker has marked the
     * entrance dismissed, and it clears that mark so it notifies once; otherwise the ads stay in
     * the cache and no event is sent.
     */
    private void notifyAdsReady(int entrance, boolean isFresh) {
        boolean shouldNotify = true;
        if (isFresh) {
            if (requestTracker.isDismissed(entrance)) {
                requestTracker.resetDismissed(entrance);
            } else {
                shouldNotify = false;
            }
        }
        if (shouldNotify) {
            // cacheAds stored the entry just before this, so get cannot return null here. What is
            // posted is the cache's own selection, for example a single ad for ChargeAdCache.
            postAdLoadComplete(entrance, caches.get(entrance).getAvailableAds());
        }
    }

    /**
     * A null or empty selection posts nothing. After posting, a cache that is not enabled is
     * removed, so a CommonAdCache from a non-cache request delivers its ads once, and the next
     * requestCachedAd for that entrance loads again.
     */
    private void postAdLoadComplete(int entrance, ArrayList<AdResult> array) {
        if (array != null && array.size() > 0) {
            AdResponse response = new AdResponse(entrance, array);
            Loger.i("BCleanerAdDataManager", "entrance = " + entrance + " post NormalAdLoadCompleteEvent");
            BCleanerApplication.getEventBus().post(new AdLoadCompleteEvent(response));
            if (!caches.get(entrance).isEnabled()) {
                Loger.i("BCleanerAdDataManager", "entrance = " + entrance + " 移除本次发送的广告");
                caches.remove(entrance);
            }
        }
    }

    /**
     * Maps an entrance to its stats code: 2 gives "1", 1 gives "3", and anything else (8, from
     * handleLoadedAd) gives "4".
     */
    private String getStatCode(int entrance) {
        return entrance == 2 ? "1" : (entrance == 1 ? "3" : "4");
    }

    /**
     * Posts an AdClickEvent with a type code for each ad kind (1 Facebook, 5 content, 4 app
     * install, 7 CmAd) and the ad object's hash code. Other types post nothing.
     */
    void reportNativeAdClick(int entrance, Object adObj) {
        Loger.i("tom", "handler ad click....");
        if (adObj instanceof NativeAd) {
            Loger.i("BCleanerAdDataManager", "entrance = " + entrance + " SDK FBNativeAda被点击回调");
            BCleanerApplication.getEventBus().post(new AdClickEvent(1, entrance, adObj.hashCode()));
        } else if (adObj instanceof NativeContentAd) {
            Loger.i("BCleanerAdDataManager", "entrance = " + entrance + " SDK NativeContentAd被点击回调");
            BCleanerApplication.getEventBus().post(new AdClickEvent(5, entrance, adObj.hashCode()));
        } else if (adObj instanceof NativeAppInstallAd) {
            Loger.i("BCleanerAdDataManager", "entrance = " + entrance + " SDK NativeAppInstallAd被点击回调");
            BCleanerApplication.getEventBus().post(new AdClickEvent(4, entrance, adObj.hashCode()));
        } else if (adObj instanceof CmAd) {
            //  for cm_ad
            Loger.i("BCleanerAdDataManager", "entrance = " + entrance + " SDK CMAd被点击回调");
            BCleanerApplication.getEventBus().post(new AdClickEvent(7, entrance, adObj.hashCode()));
        }
    }

    /**
     * Forwards shown-ad hash codes to the entrance's cache. An entrance without a cache ignores
     * the call.
     */
    public void handleAdShow(int entrance, int... hashCode) {
        BaseAdCache baseCache = caches.get(entrance);
        if (baseCache != null) {
            baseCache.handleAdShow(entrance, hashCode);
        }
    }

    public void handleAdClick(int entrance, int... hashCode) {
        BaseAdCache baseCache = caches.get(entrance);
        if (baseCache != null) {
            baseCache.handleAdClick(entrance, hashCode);
        }
    }

    /**
     * Keeps the previous limit when no option is cached or the option is of the z type. Otherwise
     * the option's limit becomes the show limit of the next charge cache.
     */
    private void refreshChargeAdPosition() {
        // 充电解锁广告位
        LimitOption option = LimitOption.loadFromCache(context, "key_remote_control_chglock_ad_position");
        if (option == null || option.isZType()) {
            return;
        }
        chargeAdPosition = option.getLimit();
    }

    //监听网络变化
    class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            if (!intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                return;
            }
            // When the network is usable, entrance 22 is reloaded if it has no cache or its
            // getAvailableAds returns null, but at most once per ten minutes, measured from the
            // last network-triggered refresh stored under its own key. A refresh 9 minutes ago
            // blocks a new one; a refresh 11 minutes ago does not.
            if (NetworkUtil.isNetworkOK(AdDataManager.this.context)) {
                long lastTime = AppComponents.getInstance().getSettingsCache().getLong("key_global_ad_update_by_net", 0L);
                BaseAdCache cache = caches.get(22);
                if (cache == null) {
                    if (System.currentTimeMillis() - lastTime > 10 * 60 * 1000 && NetUtils.isNetWorkAvailable(AdDataManager.this.context)) {
                        GlobalAdLoader.getInstance().refreshGlobalAds();
                        Loger.i("BCleanerAdDataManager", "网络变化，更新全局广告缓存");
                        AppComponents.getInstance().getSettingsCache().putLong("key_global_ad_update_by_net", System.currentTimeMillis());
                    }
                } else {
                    if (cache.getAvailableAds() == null) {
                        if (System.currentTimeMillis() - lastTime > 10 * 60 * 1000 && NetUtils.isNetWorkAvailable(AdDataManager.this.context)) {
                            GlobalAdLoader.getInstance().refreshGlobalAds();
                            Loger.i("BCleanerAdDataManager", "网络变化，更新全局广告缓存");
                            AppComponents.getInstance().getSettingsCache().putLong("key_global_ad_update_by_net", System.currentTimeMillis());
                        }
                    }
                }
            }
        }
    }
}
