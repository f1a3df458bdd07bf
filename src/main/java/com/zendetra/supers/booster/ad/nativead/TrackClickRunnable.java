/*
 * Wraps a PubNativeAd so that each run starts a new TrackClickTask on
 * AsyncTaskBase.THREAD_POOL_EXECUTOR, keeping the click-tracking call off the thread that runs it.
 */
package com.zendetra.supers.booster.ad.nativead;

import com.zendetra.supers.booster.async.AsyncTaskBase;

final class TrackClickRunnable implements Runnable {

    final PubNativeAd pubNativeAd;

    TrackClickRunnable(final PubNativeAd pPubNativeAd) {
        this.pubNativeAd = pPubNativeAd;
    }

    @Override
    public void run() {
        new TrackClickTask(this).executeOnExecutor(AsyncTaskBase.THREAD_POOL_EXECUTOR);
    }

}
