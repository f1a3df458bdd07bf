/*
 * Decides, for each reported foreground component, whether its package must be locked, using a
 * LockedAppList and some state kept between calls. shouldShowLock compares each component with the
 * last one seen. A package change re-arms checkPending, while a recent show in ShowRecorder or an
 * open gallery disarms it. When an armed check finds a locked package, it posts a ComponentEvent,
 * which LockerServiceManager turns into the lock overlay. LockerController steers this state
 * through resetCheck, skipCheck and setLastComponent.
 */
package com.zendetra.supers.booster.function.applock.locker;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.text.TextUtils;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.cache.CacheManager;
import com.zendetra.supers.booster.function.applock.event.ComponentEvent;
import com.zendetra.supers.booster.function.applock.model.LockedAppList;
import com.zendetra.supers.booster.util.AppUtils;
import com.zendetra.supers.booster.util.log.Loger;

import java.util.List;

class ForegroundLockChecker {

    private Context context = null;

    private LockedAppList lockedList;

    /**
     * Set only when the foreground package matches a launcher package; killAppProcesses passes it
     * when sending the user home.
     */
    private String lockedPackage = null;
    private List<String> whitelist = null;
    private ComponentName lastComponent = null;

    /**
     * Starts armed, so the first component seen is checked.
     */
    private boolean checkPending = true;

    public ForegroundLockChecker(Context context) {
        this.context = context;
        lockedList = new LockedAppList();
        whitelist = CacheManager.getInstance().getLauncherPackageNames();
        refreshLockedList();
    }

    /**
     * Returns true only when a check is armed and the package is locked, and it posts a
     * ComponentEvent in that case; null, the sentinel package name, the app-ops screen and busy
     * Settings all return false.
     */
    public boolean shouldShowLock(ComponentName component) {

        // 当前包名为空
        if (component == null) {
            return false;
        }

        if (component.getPackageName().equals("invalid_package_name")) {
            return false;
        }

        // 处理lastComponent
        // Activity切换
        if ((lastComponent == null && component != null) || (component != null && !component.getPackageName().equals(lastComponent.getPackageName()))) {

            // 前台Activity发生了变化
            checkPending = true;
            /**
             * 需要把最后一次保存的有效last component和当前foreground component进行比较
             * 来判断是否打开了图库
             */
            if (lastComponent != null && !lastComponent.getPackageName().equals(BCleanerApplication.getAppContext().getPackageName())) {
                if (ShowRecorder.getInstance().getGalleryShowing()) {
                    if (!component.getPackageName().equals(BCleanerApplication.getAppContext().getPackageName())) {
                        // 从图库页直接切换到了非锁页的activity
                        Loger.d("asmith", "last pkg:" + lastComponent.getPackageName());
                        ShowRecorder.getInstance().setGalleryShowing(false);
                        Loger.d("asmith", "setIsShowingGallery to false");
                    }
                }
            }

            lastComponent = component;
            Loger.d("asmith", "new pkg:" + lastComponent.getPackageName());
        }

        // 近期显示过的忽略
        if (ShowRecorder.getInstance().isRecentlyShown(component.getPackageName())) {

            checkPending = false;
        }

        // 图库
        if (ShowRecorder.getInstance().getGalleryShowing()) {
            checkPending = false;
        }

        if (checkPending) {
            String pkg = component.getPackageName();
            String cls = component.getClassName();

            // 跳过系统的应用权限详情页
            if (!TextUtils.isEmpty(pkg) && pkg.equals("com.android.settings")
                    && !TextUtils.isEmpty(cls) && cls.equals("com.android.settings.Settings$AppOpsDetailsActivity")) {

                return false;
            }

            // 设置过程中的.
            if (!TextUtils.isEmpty(pkg) && pkg.equals("com.android.settings")) {

                // Other Settings screens are skipped while AppLockManager reports it is busy.
                if (com.zendetra.supers.booster.function.applock.model.AppLockManager.getInstance().isBusy()) {

                    return false;
                }
            }

            // checkPending is not cleared here, so later calls for the same package post again
            // until skipCheck, a recent show or the gallery flag disarms it.
            if (lockedList.isLocked(pkg)) {

                // 当前包名上锁了
                BCleanerApplication.postEvent(new ComponentEvent(component));
                return true;
            }

            // A launcher match only records the package; the method still returns false.
            for (String p : whitelist) {

                if (p.equals(pkg)) {

                    lockedPackage = pkg;
                    break;
                }
            }
        }
        return false;
    }

    /**
     * Runs at construction and again when LockerServiceManager receives a PasswordResetEvent.
     */
    public void refreshLockedList() {
        lockedList.start();
    }

    /**
     * Makes the next shouldShowLock call treat any component as a new package switch.
     */
    public void resetCheck() {

        checkPending = true;
        lastComponent = null;
    }

    public boolean isPackageLocked(String packageName) {
        return lockedList.isLocked(packageName);
    }

    /**
     * Set after the lock page is shown, so the next report of the same package is not seen as a
     * switch.
     */
    public void setLastComponent(ComponentName componentName) {

        this.lastComponent = componentName;
    }

    /**
     * Disarms the check until the next package switch or resetCheck, whatever name is given.
     */
    public void skipCheck(String packageName) {

        checkPending = false;
    }

    /**
     * Sends the user to the launcher first. Unless pkg is this app, it then kills each running
     * process that lists pkg and asks ActivityManager to kill pkg's background processes.
     */
    public void killAppProcesses(String pkg) {
        AppUtils.gotoLauncherWithoutChoice(context, lockedPackage);

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        if (!pkg.equals(context.getPackageName())) {

            List<ActivityManager.RunningAppProcessInfo> infoList = am.getRunningAppProcesses();
            if (infoList != null) {
                for (ActivityManager.RunningAppProcessInfo info : infoList) {

                    // Processes with no package list are skipped.
                    if (info.pkgList == null || info.pkgList.length <= 0) {
                        continue;
                    }
                    for (String n : info.pkgList) {
                        if (pkg.equals(n)) {
                            android.os.Process.killProcess(info.pid);
                            // Stops scanning this process's packages once it has been killed.
                            break;
                        }
                    }
                }
            }
            am.killBackgroundProcesses(pkg);
        }
    }
}
