/*
 * Checks for, and launches, a separate lock app by its fixed package name through AppUtils. When
 * it is installed, AppLockController leaves the built-in lock disabled and AppLockLauncher opens
 * that app instead.
 */
package com.zendetra.supers.booster.function.applock;

import android.content.Context;

import com.zendetra.supers.booster.util.AppUtils;

public class ExternalAppLocker {
    private static final String TAG = ExternalAppLocker.class.getSimpleName();
    private static final String LOCK_APP_PKG2 = "com.tfzt.alock";

    /**
     * 判断锁屏助手包是否存在
     *
     * @param context
     * @return
     */
    public static boolean isLockAppInstalled(Context context) {
        return AppUtils.isAppExist(context,LOCK_APP_PKG2);
    }

    /**
     * 启动锁屏助手
     *
     * @param context
     */
    public static void launchLockApp(Context context) {
        AppUtils.launchApp(context,LOCK_APP_PKG2);
    }
}
