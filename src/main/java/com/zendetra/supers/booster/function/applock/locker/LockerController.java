/*
 * Carries out lock actions for LockerServiceManager by combining the overlay presenter, the shared
 * ShowRecorder and a ForegroundLockChecker owned by this controller. Foreground changes go to the
 * checker. Opening a package records a show and disarms the checker. Closing a package either
 * hides the overlay or kills that app. destroy() releases the overlay, unregisters the recorder
 * and drops all three references, so no other method should run after it.
 */
package com.zendetra.supers.booster.function.applock.locker;

import android.content.ComponentName;
import android.content.Context;
import android.text.TextUtils;

import com.zendetra.supers.booster.function.applock.activity.AppLockActivity;
import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.statistics.events.StatisticsBean;

public class LockerController {

    private Context context = null;
    private AppLockPresenter overlay;
    private ShowRecorder recorder;
    private ForegroundLockChecker checker;

    public LockerController(Context context) {
        this.context = context;
        overlay = AppLockPresenter.getInstance(this.context);
        recorder = ShowRecorder.getInstance();
        checker = new ForegroundLockChecker(this.context);
    }

    /**
     * The checker runs when the lock view is hidden, or when the package differs from the
     * presenter's getInputPassword() value; a positive check reaches the overlay through the
     * ComponentEvent it posts.
     */
    public void onComponentChanged(ComponentName componentName) {
        boolean b = !overlay.isLockViewVisible();
        if (!TextUtils.isEmpty(componentName.getPackageName()) && !overlay.getInputPassword().equals(componentName.getPackageName())) {
            b = true;
        }
        if (b) {
            checker.shouldShowLock(componentName);
        }
    }

    public void refreshLockedList() {
        checker.refreshLockedList();
    }

    public void onPackageOpened(String packageName) {

        // For this app's own package, AppLockActivity is opened instead of recording a show.
        if ("com.zendetra.supers.booster".equals(packageName)) {
            context.startActivity(AppLockActivity.createIntent(context, false, true));
        } else {
            recorder.recordShow(packageName);
            checker.skipCheck(packageName);
        }
    }

    public void closePackage(String packageName) {

        if ("com.zendetra.supers.booster".equals(packageName)) {
            hideOverlay();
        } else {

            checker.killAppProcesses(packageName);
        }
    }

    public void hideOverlay() {

        if (overlay.isLockViewVisible()) {

            overlay.clearPasswordInput();
        }
    }

    /**
     * Shows the overlay only if the package was not recorded within the interval, and reports each
     * shown overlay once with operation id lock_un_pop.
     */
    public void showLockOverlay(String packageName) {
        if (!recorder.isRecentlyShown(packageName)) {
            overlay.showLockPage(packageName);
            // 弹出锁
            StatisticsBean bean = new StatisticsBean();
            bean.operationId = "lock_un_pop";
            StatisticsReporter.report(bean);
        }
    }

    public void resetChecker() {

        checker.resetCheck();
    }

    /**
     * With isLockPage true, the lock page shows only for a locked package, and the last component
     * is stored so the checker does not treat that package as a fresh switch; with false, the page
     * shows without any check.
     */
    public void onForegroundChanged(ComponentName componentName, boolean isLockPage) {
        String pck = componentName.getPackageName();
        if (isLockPage) {
            if (checker.isPackageLocked(pck)) {
                overlay.showLockPage(pck);
                checker.setLastComponent(componentName);
            }
        } else {
            overlay.showLockPage(pck);
        }


    }

    public void destroy() {
        overlay.release();
        recorder.unregister();
        overlay = null;
        recorder = null;
        checker = null;
    }
}
