/*
 * Keeps one shared facade over a single LockerController, and each public method forwards to it.
 * Its event-bus handlers run on the main thread and turn ComponentHolder, ComponentEvent,
 * LockStateEvent and PasswordResetEvent into those calls. The constructor builds the controller
 * and registers with the bus, so the first getInstance() starts delivery. destroy() unregisters,
 * destroys the controller and clears the instance, after which getInstance() creates a new
 * controller and checker.
 */
package com.zendetra.supers.booster.function.applock.locker;

import android.content.ComponentName;
import android.content.Context;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.event.ComponentHolder;
import com.zendetra.supers.booster.function.applock.event.ComponentEvent;
import com.zendetra.supers.booster.function.applock.event.LockStateEvent;
import com.zendetra.supers.booster.function.applock.event.PasswordResetEvent;
import com.zendetra.supers.booster.util.log.Loger;

public class LockerServiceManager {

    private static LockerServiceManager instance;
    private LockerController controller = null;
    private Context context = null;

    private LockerServiceManager() {

        Loger.d("jdoe Locker LockerServiceManager", "LockerServiceManager 创建");
        this.context = BCleanerApplication.getAppContext();
        controller = new LockerController(this.context);
        BCleanerApplication.getEventBus().register(this);
    }

    public static LockerServiceManager getInstance() {

        if (instance == null) {

            instance = new LockerServiceManager();
        }
        return instance;
    }


    public void onComponentChanged(ComponentName componentName) {

        controller.onComponentChanged(componentName);
    }

    public void hideOverlay() {
        controller.hideOverlay();
    }

    public void resetChecker() {

        controller.resetChecker();
    }

    public void onPackageOpened(String packageName) {

        controller.onPackageOpened(packageName);
    }


    public void onForegroundChanged(ComponentName topApp, boolean isLockPage) {

        controller.onForegroundChanged(topApp, isLockPage);
    }

    public void showLockOverlay(String packageName) {

        controller.showLockOverlay(packageName);
    }


    public void closePackage(String packageName) {

        controller.closePackage(packageName);
    }

    public void refreshLockedList() {

        controller.refreshLockedList();
    }

    /**
     * Foreground reports enter here; when the checker finds a locked package, it posts a
     * ComponentEvent that returns to the handler below.
     */
    public void onEventMainThread(ComponentHolder holder) {
        onComponentChanged(holder.getComponent());
    }

    public void onEventMainThread(ComponentEvent event) {
        // Goes through the controller's recent-show check, so a package opened within the interval
        // gets no overlay.
        showLockOverlay(event.getComponent().getPackageName());
    }

    public void onEventMainThread(LockStateEvent event) {
        // Any lock-state event hides the overlay, whatever its content.
        hideOverlay();
    }

    public void onEventMainThread(PasswordResetEvent event) {

        refreshLockedList();
    }

    /**
     * Unregistering first stops events from reaching a controller that is being torn down.
     */
    public void destroy() {
        BCleanerApplication.getEventBus().unregister(this);
        controller.destroy();
        controller = null;
        instance = null;
    }
}
