/*
 * Runnable that GaTracker posts to the main thread with a delay; when it runs, it logs and calls
 * trackInstalled on the tracker it holds.
 */
package com.zendetra.supers.booster.statistics.ga;

import com.zendetra.supers.booster.util.log.Loger;

class DelayedTrackInstalledTask implements Runnable {

    final GaTracker tracker;
    DelayedTrackInstalledTask(GaTracker tracker){
        this.tracker = tracker;
    }

    @Override
    public void run() {
        Loger.d(GaTracker.TAG,"delayTrackInstalled -> run");
        tracker.trackInstalled();
    }
}
