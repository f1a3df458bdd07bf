/*
 * A LimitedAdSource that, once its ads run out, posts an IntRange event built from 22 and its
 * request id on the application event bus.
 */
package com.zendetra.supers.booster.ad.loader;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.event.IntRange;

/** 广告用尽时发送事件
 */
public class FallbackAdSource extends LimitedAdSource {
    public FallbackAdSource(boolean hasCacheTime, long validStartTime, int maxCount, int requestId) {
        super(hasCacheTime, validStartTime, maxCount, requestId);
    }

    @Override
    protected void onAdsExhausted() {
        BCleanerApplication.postEvent(new IntRange(22, getRequestId()));
    }
}
