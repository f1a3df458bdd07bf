package com.zendetra.supers.booster.function.applock.intruder;

/**
 * Holds the start time and permission result for a later recordCameraAuthAndFinish call; this
 * path always passes true as the third argument.
 */
class DelayedShotInfoRunnable implements Runnable {
    final IntruderShotInfoActivity activity;
    final long startTime;
    final boolean granted;

    DelayedShotInfoRunnable(IntruderShotInfoActivity activity, long startTime, boolean granted) {
        this.activity = activity;
        this.startTime = startTime;
        this.granted = granted;
    }

    public void run() {
        this.activity.recordCameraAuthAndFinish(this.startTime, this.granted, true);
    }
}
