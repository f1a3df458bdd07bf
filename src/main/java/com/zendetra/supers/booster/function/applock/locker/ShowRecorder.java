/*
 * Keeps one shared object with lock display state: three flags that other classes set and read,
 * and a map from package name to the time a show was last recorded. The map lets the lock be
 * skipped for a package opened within the interval from AppLockSettings. The interval is read at
 * construction and again on each AppLockEnabledEvent.
 */
package com.zendetra.supers.booster.function.applock.locker;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.function.applock.event.AppLockEnabledEvent;
import com.zendetra.supers.booster.function.applock.model.AppLockSettings;
import com.zendetra.supers.booster.util.log.Loger;

import java.util.HashMap;
import java.util.Map;

public class ShowRecorder {

    private static ShowRecorder instance = null;
    private AppLockSettings settings = null;
    /**
     * A value of 0 or less turns off both recording and the recent check.
     */
    private long intervalMs = 0;

    private boolean galleryShowing = false;
    private boolean lockShowing = false;
    private boolean appLockShowing = false;

    /**
     * Entries are only added or overwritten by recordShow; nothing here removes them.
     */
    private Map<String, Long> recentShows = new HashMap<String, Long>();

    private ShowRecorder() {

        settings = AppLockSettings.getInstance();
        intervalMs = settings.getIntervalMs();
        BCleanerApplication.getEventBus().register(this);
    }

    public boolean getAppLockShowing() {
        return appLockShowing;
    }

    public void setAppLockShowing(boolean appLockShowing) {
        this.appLockShowing = appLockShowing;
    }

    public boolean getLockShowing() {
        return lockShowing;
    }

    public void setLockShowing(boolean lockShowing) {
        this.lockShowing = lockShowing;
    }

    public boolean getGalleryShowing() {
        return galleryShowing;
    }

    /**
     * 表示最近打开过相册页
     */
    public void setGalleryShowing(boolean galleryShowing) {
        this.galleryShowing = galleryShowing;
    }

    public static ShowRecorder getInstance() {
        if (instance == null) {
            instance = new ShowRecorder();
        }
        return instance;
    }

    public void refreshInterval() {

        intervalMs = settings.getIntervalMs();
    }

    /**
     * For example, with intervalMs 5000 and a show recorded at t=1000, a call at t=4000 gives 3000
     * < 5000 and returns true, while a call at t=6000 returns false. An unknown package, or an
     * interval of 0 or less, returns false.
     */
    public boolean isRecentlyShown(String packageName) {

        boolean result = false;
        if (intervalMs > 0 && recentShows.containsKey(packageName)) {

            if (System.currentTimeMillis() - recentShows.get(packageName) < intervalMs) {

                result = true;
            }
        }
        return result;
    }

    /**
     * While the interval is 0 or less nothing is stored, so turning it on later starts with no
     * history for those opens.
     */
    public void recordShow(String packageName) {

        if (intervalMs > 0) {

            Loger.d("recordShow : " + packageName + ", " + System.currentTimeMillis());
            recentShows.put(packageName, System.currentTimeMillis());
        }
    }

    public void onEventMainThread(AppLockEnabledEvent event) {
        refreshInterval();
    }

    /**
     * Only unregisters; the instance stays, so getInstance() keeps returning it without further
     * interval refreshes.
     */
    public void unregister() {
        BCleanerApplication.getEventBus().unregister(this);
    }
}
