/*
 * Background task that reports a click by calling trackClick with the ad's own track URL, reaching
 * the ad through the runnable that created it. args are unused.
 */
package com.zendetra.supers.booster.ad.nativead;

import com.zendetra.supers.booster.async.AsyncTaskBase;

class TrackClickTask extends AsyncTaskBase<String, String, String> {

    final TrackClickRunnable runnable;

    TrackClickTask(final TrackClickRunnable pRunnable) {
        this.runnable = pRunnable;
    }

    @Override
    protected String doInBackground(String... args) {
        this.runnable.pubNativeAd.trackClick(this.runnable.pubNativeAd.getTrackUrl());
        return "success";
    }

}
