package com.zendetra.supers.booster.function.applock.intruder;

/**
 * Holds a delay and keepOpen flag for a later recordCameraAuthAndFinish call; this path always
 * passes true as the third argument.
 */
class DelayedShotInfoRunnable implements Runnable {
    final IntruderShotInfoActivity activity;
    final long delayMillis;
    final boolean keepOpen;

    DelayedShotInfoRunnable(IntruderShotInfoActivity activity, long delayMillis, boolean keepOpen) {
        this.activity = activity;
        this.delayMillis = delayMillis;
        this.keepOpen = keepOpen;
    }

    public void run() {
        this.activity.recordCameraAuthAndFinish(this.delayMillis, this.keepOpen, true);
    }
}
