package com.zendetra.supers.booster.function.applock.intruder;

/**
 * Holds a delay and keepOpen flag for a later recordCameraAuthAndFinish call; this path always
 * passes true as the third argument.
 */
class DelayedShotInfoRunnable implements Runnable {
    final IntruderShotInfoActivity activity;
    final long delayMillis;
    final boolean keepOpen;

    DelayedShotInfoRunnable(IntruderShotInfoActivity paramIntruderShotInfoActivity, long paramLong, boolean paramBoolean) {
        this.activity = paramIntruderShotInfoActivity;
        this.delayMillis = paramLong;
        this.keepOpen = paramBoolean;
    }

    public void run() {
        this.activity.recordCameraAuthAndFinish(this.delayMillis, this.keepOpen, true);
    }
}
