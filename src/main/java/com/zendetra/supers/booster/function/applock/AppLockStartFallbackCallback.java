/*
 * Callback for the lock manager's password check, used when no security question is set. It reacts
 * through onLockStateChanged rather than onSwitchChanged but does the same thing: true shows the
 * lock overlay for this app's package, and false opens AppLockPreActivity with the given position.
 */
package com.zendetra.supers.booster.function.applock;

import android.content.Context;
import android.content.Intent;

import com.zendetra.supers.booster.function.applock.activity.AppLockPreActivity;
import com.zendetra.supers.booster.function.applock.callback.LockerCallbackAdapter;
import com.zendetra.supers.booster.function.applock.locker.LockerServiceManager;

/**
 * 启动app lock时判断是否密码已经存在的回调
 */
final class AppLockStartFallbackCallback extends LockerCallbackAdapter {
    final Context context;
    final int position;

    AppLockStartFallbackCallback(Context context,int position) {
        this.context = context;
        this.position = position;
    }

    @Override
    public void onLockStateChanged(boolean checkState) {
        if (checkState) {
            LockerServiceManager.getInstance().showLockOverlay(
                    context.getPackageName());
        } else {
            Intent intent = AppLockPreActivity.createIntent(context, position);
            context.startActivity(intent);
        }
    }
}
