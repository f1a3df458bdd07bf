/*
 * Hands out every valid ad and drops each ad once it is shown, so an ad is displayed only once;
 * clicks are only logged.
 */
package com.zendetra.supers.booster.ad.cache;

import com.zendetra.supers.booster.ad.nativead.AdResult;
import com.zendetra.supers.booster.util.log.Loger;

import java.util.ArrayList;

public class CommonAdCache extends BaseAdCache {

    public CommonAdCache(boolean enabled, long durationMillis) {
        super(enabled, durationMillis);
    }

    @Override
    public ArrayList<AdResult> getAvailableAds() {
        return getValidAds();
    }

    @Override
    public void handleAdShow(int entrance, int... hashCodes) {
        Loger.i("BCleanerAdCommonCacheBaseCacheBean", "entrance = " + entrance + " handlerAdShow");
        // Shown ads are removed by hash code, so the next getAvailableAds leaves them out.
        removeAds(hashCodes);
    }

    @Override
    protected void handleAdClick(int entrance, int... hashCodes) {
        Loger.i("BCleanerAdCommonCacheBaseCacheBean", "entrance = " + entrance + " handlerAdClick");
    }
}
