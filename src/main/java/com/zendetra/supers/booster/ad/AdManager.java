/*
 * Process-wide entry point for ad requests: init builds the single instance, which starts SDK
 * setup on a background thread and subscribes to the event bus. Load calls become AdRequest2
 * objects. Their entrance is resolved to a placement id by AdPlacementConfig and filtered before
 * the request goes to AdDataManager, while show and click reports go straight to AdDataManager.
 * Until the setup thread sets initialized, event-driven refreshes are ignored.
 */
package com.zendetra.supers.booster.ad;

import android.content.Context;

import com.zendetra.supers.booster.ad.cache.AdDataManager;
import com.zendetra.supers.booster.ad.cache.AdPlacementConfig;
import com.zendetra.supers.booster.ad.event.AdEntranceEvent;
import com.zendetra.supers.booster.ad.option.LimitOption;
import com.zendetra.supers.booster.ad.request.AdRequest2;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.event.IntRange;
import com.zendetra.supers.booster.util.log.Loger;

public class AdManager {

    private static AdManager instance;
    /**
     * Written by AdSdkInitTask on its own thread and read from others, hence volatile. channel is
     * written just before it, so a reader that sees true also sees the channel.
     */
    volatile boolean initialized = false;
    Context context;
    String channel;

    private AdDataManager adLoader;
    private AdPlacementConfig adTypeResolver;

    private AdManager(Context context) {
        this.context = context.getApplicationContext();
        this.adTypeResolver = new AdPlacementConfig();
        this.adLoader = new AdDataManager(this.context);
        initSdkAsync();
        BCleanerApplication.getEventBus().register(this);
    }

    /**
     * Only the first call builds the instance; later calls ignore their context, and getInstance
     * returns null until then.
     */
    public static void init(Context context) {
        if (instance == null) {
            instance = new AdManager(context);
        }
    }

    public static AdManager getInstance() {
        return instance;
    }

    private void initSdkAsync() {
        new Thread(new AdSdkInitTask(this)).start();
    }

    public static boolean isReady() {
        return instance != null && instance.initialized;
    }

    public String getChannel() {
        return channel;
    }

    /**
     * There is no setUseCache call here, so the request keeps AdRequest2's own default.
     */
    public void loadAd(int entrance, int number) {
        AdRequest2 request = AdRequest2.create(entrance, number);
        dispatchRequest(request);
    }

    public void loadAdWithFlag(int entrance, int number, boolean useCache) {
        AdRequest2 request = AdRequest2
                .create(entrance, number)
                .setUseCache(useCache);
        dispatchRequest(request);
    }

    public void loadAdNoFlag(int entrance, int number) {
        loadAdWithFlag(entrance, number, false);
    }

    /**
     * Goes straight to the loader, skipping the placement filter and the entrance-19 limit check
     * that dispatchRequest applies.
     */
    public void preloadAd() {
        int virtualId = adTypeResolver.getPlacementId(22);
        adLoader.requestAd(AdRequest2
                .create(22, 2)
                .setVirtualId(virtualId)
                .setUseCache(true)
                .setCacheRequest(true)
                .setMode(1));
    }

    private void dispatchRequest(AdRequest2 request) {
        Loger.i("kim", "BCleanerAdEntrance :  " + request.getPosition() + "  \u5165\u53e3\u7684\u5e7f\u544a\u8bf7\u6c42");
        int virtualId = adTypeResolver.getPlacementId(request.getPosition());
        // A placement id of 10 drops the request.
        if (isAdAllowed(virtualId)) {
            request.setVirtualId(virtualId);
            if (request.getPosition() == 19) {
                LimitOption limitOption = LimitOption.loadFromCache(context, "key_remote_control_chglock_ad_position");
                // For entrance 19, a cached LimitOption that exists, is not Z type and has limit 0
                // suppresses the request; with no cached option the request goes through.
                if (limitOption != null && !limitOption.isZType() && limitOption.getLimit() == 0) {
                    return;
                }
            }
            adLoader.requestAd(request);
        }
    }

    private boolean isAdAllowed(int virtualId) {
        return virtualId != 10;
    }

    public void onEventMainThread(IntRange event) {
        Loger.i("kim", "event refresh ads......");
        refreshAds(event.getStart(), event.getEnd());
    }

    public void onEventMainThread(AdEntranceEvent event) {
        int virtualId = adTypeResolver.getPlacementId(event.getEntrance());
        if (isAdAllowed(virtualId)) {
        }
    }

    /**
     * The placement is looked up from start alone, then the whole start..end range goes to the
     * loader.
     */
    private void refreshAds(int start, int end) {
        if (!initialized) {
            return;
        }
        int virtualId = adTypeResolver.getPlacementId(start);
        if (isAdAllowed(virtualId)) {
            adLoader.requestCachedAd(start, end, virtualId);
        }
    }

    public void showAd(int entrance, int... ids) {
        Loger.i("BCleanerAdManager", "entrance = " + entrance + " \u5e7f\u544a\u5c55\u793a");
        adLoader.handleAdShow(entrance, ids);
    }

    public void clickAd(int entrance, int... ids) {
        Loger.i("BCleanerAdManager", "entrance = " + entrance + " \u5e7f\u544a\u70b9\u51fb");
        adLoader.handleAdClick(entrance, ids);
    }

    /**
     * Answers from AdPlacementConfig.isAppleOrCherryUser, not from AdDataManager.
     */
    public boolean hasCachedAd() {
        return adTypeResolver.isAppleOrCherryUser();
    }
}
