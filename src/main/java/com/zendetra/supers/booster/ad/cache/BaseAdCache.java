/*
 * Holds a list of ad results for one entrance that stays valid for a fixed time from its
 * timestamp, and lets subclasses decide which ads to hand out and how shows and clicks use them
 * up. getValidCount and getValidAds both go through isValid, so a subclass that tightens isValid
 * changes what they report.
 */
package com.zendetra.supers.booster.ad.cache;

import com.zendetra.supers.booster.ad.nativead.AdResult;
import com.zendetra.supers.booster.util.log.Loger;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class BaseAdCache {

    private long timestamp;
    private boolean enabled;
    private long durationMillis;
    private ArrayList<AdResult> ads;

    public BaseAdCache(boolean enabled, long durationMillis) {
        this.ads = new ArrayList<>();
        this.enabled = enabled;
        this.durationMillis = durationMillis;
        this.timestamp = System.currentTimeMillis();
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setTimestamp(long millis) {
        timestamp = millis;
    }

    /**
     * Valid while the age is strictly below the duration. With one hour, an age of 3,599,999 ms is
     * valid and 3,600,000 ms is not. The timestamp starts at construction.
     */
    protected boolean isValid() {
        return (System.currentTimeMillis() - timestamp) < durationMillis;
    }

    protected int getValidCount() {
        if (!isValid()) {
            return 0;
        }
        return ads.size();
    }

    /**
     * Returns the live list rather than a copy, or null once the cache is invalid.
     */
    protected ArrayList<AdResult> getValidAds() {
        if (!isValid()) {
            return null;
        }
        return ads;
    }

    /**
     * Stores the given list object itself, so later removals act on that same list.
     */
    public void setAds(ArrayList<AdResult> ads) {
        this.ads = ads;
    }

    protected abstract ArrayList<AdResult> getAvailableAds();

    /**
     * Does nothing when no hash codes are given or when the cache holds no valid ads.
     */
    protected void removeAds(int... hashCodes) {
        if (hashCodes == null || hashCodes.length < 1) {
            return;
        }
        Loger.i("BCleanerAdBaseCacheBean", "要被删除广告个数： " + hashCodes.length);
        if (getValidCount() <= 0) {
            Loger.i("BCleanerAdBaseCacheBean", "无有效的缓存广告，不用删除缓存广告");
            return;
        }
        Loger.i("BCleanerAdBaseCacheBean", "删除前缓存广告个数: " + getValidAds().size());
        for (int code : hashCodes) {
            if (ads == null || ads.size() < 1) {
                continue;
            }
            // only the first ad with a matching hash code is removed
            Iterator<AdResult> it = ads.iterator();
            while (it.hasNext()) {
                AdResult ad = it.next();
                if (ad.getHashCode() == code) {
                    // Breaking right after the removal stops the iterator from calling next on a
                    // list it no longer matches, which would throw
                    // ConcurrentModificationException.
                    ads.remove(ad);
                    break;
                }
            }
        }
        Loger.i("BCleanerAdBaseCacheBean", "结束删除缓存广告个数: " + getValidAds().size());
    }

    protected abstract void handleAdShow(int entrance, int... hashCodes);

    protected abstract void handleAdClick(int entrance, int... hashCodes);
}
