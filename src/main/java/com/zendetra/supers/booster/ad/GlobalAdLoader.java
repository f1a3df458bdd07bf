package com.zendetra.supers.booster.ad;

import com.zendetra.supers.booster.util.log.Loger;

/**
 * Refreshes the global ad cache (entrance 22) on demand, for example when the network comes back.
 */
public class GlobalAdLoader {

    private static GlobalAdLoader sInstance;

    public static synchronized GlobalAdLoader getInstance() {
        if (sInstance == null) {
            sInstance = new GlobalAdLoader();
        }
        return sInstance;
    }

    /**
     * Before the ad SDKs are ready there is nothing to load with; GlobalAdUpdateScheduler preloads
     * once they are.
     */
    public void refreshGlobalAds() {
        if (AdManager.isReady()) {
            AdManager.getInstance().preloadAd();
        } else {
            Loger.i("BCleanerAdManager", "ads not ready, global ads are not refreshed");
        }
    }
}
