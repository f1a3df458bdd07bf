package com.zendetra.supers.booster.function.applock.intruder;

import com.zendetra.supers.booster.service.HomeKeyListener;

/**
 * Home, recent apps and the lock key all close the activity the same way, passing true.
 */
class IntruderMainCallback implements HomeKeyListener {
    final IntruderMainActivity activity;

    IntruderMainCallback(IntruderMainActivity intruderMainActivity) {
        this.activity = intruderMainActivity;
    }

    @Override
    public void onHomeKeyPressed() {
        this.activity.closeActivity(true);
    }

    @Override
    public void onRecentAppsKey() {
        this.activity.closeActivity(true);
    }

    @Override
    public void onLockKeyPressed() {
        this.activity.closeActivity(true);
    }
}
