/*
 * Keeps one shared monitor that listens on the application event bus and routes lock-related
 * events. A toggle event adds a package to the locked set. An enabled SwitchState makes it check
 * the foreground app at once through LockerServiceManager. A clean-target event, delivered on a
 * background thread, may raise a system-alert dialog offering to lock that target's package. The
 * constructor registers with the bus, so the first getInstance() call starts delivery; release()
 * unregisters and clears the instance, so the next getInstance() builds and registers a new
 * monitor.
 */
package com.zendetra.supers.booster.function.applock.locker;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.view.WindowManager;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.cache.CacheManager;
import com.zendetra.supers.booster.cleantarget.CleanTargetWrapper;
import com.zendetra.supers.booster.event.AppLockToggleEvent;
import com.zendetra.supers.booster.event.SwitchState;
import com.zendetra.supers.booster.function.applock.AppLockController;
import com.zendetra.supers.booster.function.applock.model.AppLockManager;
import com.zendetra.supers.booster.function.applock.model.AppLockSettings;
import com.zendetra.supers.booster.util.AppUtils;

import java.util.List;

public class AppLockMonitor {

    private static AppLockMonitor instance = null;
    private Context context = null;

    private AppLockMonitor() {
        context = BCleanerApplication.getAppContext();
        BCleanerApplication.getEventBus().register(this);
    }

    /**
     * Creates and registers the monitor on the first call; later calls return the same object
     * until release() clears it.
     */
    public static AppLockMonitor getInstance() {
        if (instance == null) {
            instance = new AppLockMonitor();
        }
        return instance;
    }

    /**
     * 检查当前的顶层Activity
     */
    private void checkTopApp() {

        // Returns early when auto lock is off or ShowRecorder says a lock is already showing, so
        // an overlay that is already up is not triggered again.
        if (!AppLockSettings.getInstance().isAutoLock() || ShowRecorder.getInstance().getLockShowing()) {

            return;
        }
        // Resetting first clears the checker's last component and re-arms its pending check, so
        // the current foreground app is treated as a fresh switch.
        LockerServiceManager.getInstance().resetChecker();
        ComponentName cn = AppUtils.getTopPackageName(context);
        // The empty string is used only for the equality test below; cn itself is passed on
        // unchanged.
        String packageName = (cn == null) ? "" : cn.getPackageName();
        // When this app is on top, false makes LockerController show the lock page without looking
        // at the locked list; any other package passes true and is locked only if it is listed.
        if (this.context.getPackageName().equals(packageName)) {

            LockerServiceManager.getInstance().onForegroundChanged(cn, false);
        } else {

            LockerServiceManager.getInstance().onForegroundChanged(cn, true);
        }
    }

    /**
     * 安装应用监测的弹窗
     */
    private void checkAndPromptLock(String packageName) {
        // The install prompt stays off: isOff() is always false.
        if (!AppLockSettings.getInstance().isOff()) {
            return;
        }
        // A package is prompted for only when it is not in the cached launcher package list.
        List<String> launcherPgNameSet = CacheManager.getInstance().getLauncherPackageNames();
        if (!launcherPgNameSet.contains(packageName)) {
            showInstallLockDialog(this.context, packageName);
        }
    }

    /**
     * AppList上锁
     */
    private void onAppLockChanged(String packageName) {
        AppLockManager.getInstance().addLockedPackage(packageName);
        // Every toggled package is added to the locked set; only this one exact package name also
        // switches AppLockController on.
        if (!packageName.equals("com.tfzt.alock")) {
            return;
        }
        AppLockController.getInstance().setEnabled(true);
    }

    /**
     * 显示安装监测上锁Diaglog
     */
    private void showInstallLockDialog(Context context, String packageName) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.app_name);
        builder.setMessage(context.getResources().getString(R.string.install_app_mointor_locker)
                + " " + CacheManager.getInstance().getAppName(packageName));
        // The OK listener gets the package name so it can build a LockerItem for it; Cancel has no
        // listener and only closes the dialog.
        builder.setPositiveButton(R.string.common_ok, new InstallLockClickListener(this, context, packageName));
        builder.setNegativeButton(R.string.common_cancel, null);

        AlertDialog dialog = builder.create();
        // A system-alert window type lets the dialog show over other apps, since the context here
        // is not an Activity window.
        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        dialog.show();
    }

    public void onEventMainThread(AppLockToggleEvent event) {
        onAppLockChanged(event.getPackageName());
    }

    public void onEventMainThread(SwitchState state) {
        if (state.isEnabled()) {
            checkTopApp();
        }
    }

    // 响应安装监测事件
    public void onEventBackgroundThread(CleanTargetWrapper cleanTargetWrapper) {
        // Delivered by the event bus on a background thread; only the clean target's package name
        // is used.
        checkAndPromptLock(cleanTargetWrapper.getCleanTarget().getPackageName());
    }

    /**
     * After this, the bus no longer calls this object, and getInstance() will build a new monitor.
     */
    public void release() {
        BCleanerApplication.getEventBus().unregister(this);
        instance = null;
    }
}
