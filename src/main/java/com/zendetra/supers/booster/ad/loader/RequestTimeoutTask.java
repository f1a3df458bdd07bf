/*
 * A delayed check, scheduled by markRequesting, that forces a request to the finished state if it
 * is still loading after 20 s. It returns early when the entry is gone, when its lastTime no
 * longer matches the time the task was given, or when the marker is already 12.
 */
package com.zendetra.supers.booster.ad.loader;

import com.zendetra.supers.booster.util.log.Loger;

class RequestTimeoutTask implements Runnable {

    final AdRequestTracker tracker;
    final int position;
    final long requestTime;

    RequestTimeoutTask(AdRequestTracker tracker, int position, long requestTime) {
        this.tracker = tracker;
        this.position = position;
        this.requestTime = requestTime;
    }

    @Override
    public void run() {
        if (tracker.states == null || tracker.states.get(position) == null) {
            return;
        }

        // Example: request A starts at t and request B at t+5 s. A's task sees lastTime t+5 s, not
        // t, and returns, leaving B to its own task.
        if (tracker.states.get(position).getLastTime() != requestTime) {
            return;
        }

        if (tracker.states.get(position).getShowCount() != 12) {
            // 标注广告加载结束
            tracker.markFinished(position);
            Loger.i("BCleanerAdLoadDataManager", "entrance = " + position + " " + "20s超时，标志本次请求结束");
        }
    }
}
