/*
 * Runnable posted by BoostTaskResultListener to run on the main thread after a delay; it calls
 * scheduleDisplay(0.0f) on the toast controller it was given.
 */
package com.zendetra.supers.booster.notification.toggle;

import com.zendetra.supers.booster.function.toast.BoostAdToastController;

class ProgressResetTask implements Runnable {
    final BoostTaskResultListener outer;
    final BoostAdToastController progressAnimator;

    ProgressResetTask(BoostTaskResultListener outer, BoostAdToastController progressAnimator) {
        this.outer = outer;
        this.progressAnimator = progressAnimator;

    }
    @Override
    public void run() {
        progressAnimator.scheduleDisplay(0.0f);
    }
}
