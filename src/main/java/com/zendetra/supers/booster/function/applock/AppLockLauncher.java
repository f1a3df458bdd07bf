/*
 * Opens the app lock from any context. If the external lock app is installed, it launches that
 * app. Otherwise it enables the built-in lock if needed and asks the lock manager to check for a
 * security question or, when there is none, a password. Either way the callback shows the lock
 * overlay or opens the pre-lock screen.
 */
package com.zendetra.supers.booster.function.applock;

import android.content.Context;

import com.zendetra.supers.booster.function.applock.model.AppLockManager;

public class AppLockLauncher {
    public static void showAppLock(Context context, int unlockAction) {
        // The callbacks keep this application context and start activities from it.
        context = context.getApplicationContext();
        try {

            if(ExternalAppLocker.isLockAppInstalled(context)){
                ExternalAppLocker.launchLockApp(context);
            }else {

                if (!AppLockController.getInstance().isEnabled()) {
                    AppLockController.getInstance().setEnabled(true);
                }

                if(AppLockManager.getInstance().hasSecurityQuestion()){
                    AppLockManager.getInstance().checkHasSecurityQuestion(
                            new AppLockStartCallback(context,unlockAction));
                }else{
                    AppLockManager.getInstance().checkHasPassword(
                            new AppLockStartFallbackCallback(context, unlockAction));
                }

            }

        } catch (final Exception e) {
            // Any failure is only printed, and the caller gets no signal.
            e.printStackTrace();
        }
    }
}
