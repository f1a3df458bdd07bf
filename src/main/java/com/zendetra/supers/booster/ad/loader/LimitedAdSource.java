/*
 * An ad cache that serves one ad at a time in rotation. It stays valid only until the whole set
 * has been cycled maxCount times. handleAdShow moves the index on and counts one round each time
 * the last ad is shown. handleAdClick removes the clicked ads. Both call onAdsExhausted when the
 * round limit is reached or no ads remain.
 */
package com.zendetra.supers.booster.ad.loader;

import java.util.ArrayList;

import com.zendetra.supers.booster.ad.cache.BaseAdCache;
import com.zendetra.supers.booster.ad.nativead.AdResult;

/** 限定个数的广告源
 */
public abstract class LimitedAdSource extends BaseAdCache {
    private int index = 0;
    private int shownCount = 0;
    private int maxCount;
    private int requestId;

    public LimitedAdSource(boolean hasCacheTime, long validStartTime, int maxCount, int requestId) {
        super(hasCacheTime, validStartTime);
        this.maxCount = maxCount;
        this.requestId = requestId;
    }

    @Override
    protected ArrayList<AdResult> getAvailableAds() {
        // Returns null rather than an empty list when no ad is valid.
        ArrayList<AdResult> available = null;
        if (getValidCount() > 0) {
            // The index is only wrapped here, so it can grow past the end between calls. With 3
            // valid ads, index 4 becomes 1.
            index = index % getValidCount();
            if (index >= 0 && index < getValidCount()) {
                available = new ArrayList<>();
                available.add(getValidAds().get(index));
            }
        }
        return available;
    }

    @Override
    public boolean isValid() {
        return super.isValid() && shownCount < maxCount;
    }

    @Override
    protected void handleAdShow(int position, int... resultIds) {
        // A round counts when the last valid ad is shown. With 3 ads and maxCount 2, the second
        // show of the ad at index 2 makes shownCount 2 and calls onAdsExhausted.
        if (index == getValidCount() - 1) {
            shownCount += 1;
            if(shownCount == maxCount) {
                onAdsExhausted();
            }
        }
        index += 1;
    }

    @Override
    protected void handleAdClick(int position, int... resultIds) {
        removeAds(resultIds);
        // Clicks can exhaust the source before the round limit once every ad has been removed.
        if(getValidCount() <= 0) {
            onAdsExhausted();
        }
    }

    public int getRequestId() {
        return requestId;
    }

    protected abstract void onAdsExhausted();
}
