/*
 * Calls handleCameraCheck on the given IntruderShotInfoActivity so that the check can be queued as
 * a Runnable.
 */
package com.zendetra.supers.booster.function.applock.intruder;

class RefreshShotInfoRunnable implements Runnable {
    final IntruderShotInfoActivity activity;

    RefreshShotInfoRunnable(IntruderShotInfoActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.handleCameraCheck();
    }
}
