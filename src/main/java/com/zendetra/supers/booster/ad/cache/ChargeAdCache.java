/*
 * Serves one ad at a time from the cached list in round-robin order and counts full rounds of
 * shows. After maxShows rounds, or once clicks empty the list, the cache turns invalid and posts
 * an IntRange event for entrance 19 with its position.
 */
package com.zendetra.supers.booster.ad.cache;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.event.IntRange;
import com.zendetra.supers.booster.ad.nativead.AdResult;
import com.zendetra.supers.booster.util.log.Loger;

import java.util.ArrayList;

public class ChargeAdCache extends BaseAdCache {

    private int position;
    /**
     * Next ad to hand out; it is wrapped into range each time ads are fetched.
     */
    private int index;
    /**
     * Number of completed rounds through the list.
     */
    private int showCount;
    private int maxShows;

    public ChargeAdCache(boolean enabled, long durationMillis, int maxShows, int position) {
        super(enabled, durationMillis);
        index = 0;
        showCount = 0;
        this.maxShows = maxShows;
        this.position = position;
    }

    @Override
    public ArrayList<AdResult> getAvailableAds() {
        ArrayList<AdResult> available = null;
        if (getValidCount() > 0) {
            // For example, with 3 ads and index 4, the ad at 1 is returned.
            index = index % getValidCount();
            Loger.i("BCleanerAdChargeCacheBean", " 本次获取的下标为： " + index);
            if (index >= 0 && index < getValidCount()) {
                available = new ArrayList<AdResult>();
                available.add(getValidAds().get(index));
            }
        }
        return available;
    }

    @Override
    public boolean isValid() {
        // Adds the round limit to the time check. Because getValidCount and getValidAds call this,
        // a used-up cache reports zero ads.
        return super.isValid() && showCount < maxShows;
    }

    @Override
    public void handleAdShow(int entrance, int... hashCodes) {
        Loger.i("BCleanerAdChargeCacheBean", "entrance = " + entrance + " handlerAdShow()");
        // A round completes when the last ad is shown. With 2 ads and a limit of 2, shows at
        // indexes 0, 1, 0, 1 raise showCount to 2 and post the reload event.
        if (index == getValidCount() - 1) {
            showCount++;
            if (showCount == maxShows) {
                Loger.i("BCleanerAdChargeCacheBean", "展示了两遍，开始请求缓存");
                BCleanerApplication.postEvent(new IntRange(19, position));
            }
        }
        index++;
    }

    @Override
    protected void handleAdClick(int entrance, int... hashCodes) {
        Loger.i("BCleanerAdChargeCacheBean", "entrance = " + entrance + " handlerAdClick()");
        // Removes the clicked ads. Once none are valid, it asks for a reload the same way as after
        // the last round.
        removeAds(hashCodes);
        if (getValidCount() <= 0) {
            BCleanerApplication.postEvent(new IntRange(19, position));
        }
    }
}
