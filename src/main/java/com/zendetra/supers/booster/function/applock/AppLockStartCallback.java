/*
 * Callback passed to the lock manager's security-question check. A true result shows the lock
 * overlay for this app's own package. A false result starts AppLockPreActivity with the stored
 * position, which the launcher fills with its unlockAction.
 */
package com.zendetra.supers.booster.function.applock;

import android.content.Context;
import android.content.Intent;

import com.zendetra.supers.booster.function.applock.activity.AppLockPreActivity;
import com.zendetra.supers.booster.function.applock.callback.LockerCallbackAdapter;
import com.zendetra.supers.booster.function.applock.locker.LockerServiceManager;

/**
 * 启动app lock的回调监听
 */
final class AppLockStartCallback extends LockerCallbackAdapter {
    final Context context;
    final int position;


    AppLockStartCallback(Context context,int position) {
        this.context = context;
        this.position = position;
    }


    @Override
    public void onSwitchChanged(boolean checkState) {
        if (checkState) {
            LockerServiceManager.getInstance().showLockOverlay(
                    context.getPackageName());
        } else {
            // context is the application context passed in by AppLockLauncher.
            Intent intent = AppLockPreActivity.createIntent(context, position);
            context.startActivity(intent);
        }
    }
}
