/*
 * Runnable that, when run, calls the held boost activity's updateScreenOn with false.
 */
package com.zendetra.supers.booster.function.boost.activity;

class DelayedBoostRunnable implements Runnable {
    final BaseAccessibilityBoostAidActivity activity;

    DelayedBoostRunnable(BaseAccessibilityBoostAidActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.updateScreenOn(false);
    }
}
