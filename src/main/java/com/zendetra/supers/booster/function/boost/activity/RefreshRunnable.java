package com.zendetra.supers.booster.function.boost.activity;

/**
 * Keeps the activity reachable until run, then asks it to release its helper.
 */
class RefreshRunnable implements Runnable {
    final BaseAccessibilityBoostAidActivity activity;

    RefreshRunnable(BaseAccessibilityBoostAidActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.releaseHelper();
    }
}
