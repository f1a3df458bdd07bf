/*
 * Runnable that checkAllowAccess posts with a delay; when run, it reports the saved start time and
 * permission result as timed out, which is logged as tab 2.
 */
package com.zendetra.supers.booster.function.applock.intruder;

class DelayedCameraCheck implements Runnable {

    private final IntruderMainFragment owner;
    private final long startTime;
    private final boolean allowed;

    DelayedCameraCheck(IntruderMainFragment owner, long startTime, boolean allowed) {
        this.owner = owner;
        this.startTime = startTime;
        this.allowed = allowed;
    }

    @Override
    public void run() {
        owner.reportCameraResult(startTime, allowed, true);
    }
}
