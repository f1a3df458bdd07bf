/*
 * Posted by AppLockGroupCallback; reloads the lock list by calling loadData on the callback's
 * activity.
 */
package com.zendetra.supers.booster.function.applock.activity;

class RefreshAppLockRunnable implements Runnable {
    final AppLockGroupCallback callback;

    RefreshAppLockRunnable(AppLockGroupCallback groupCallback) {
        callback = groupCallback;
    }

    @Override
    public void run() {
        callback.activity.loadData();
    }
}
