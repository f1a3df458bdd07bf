/*
 * Keeps an in-memory copy of the locked packages and components, filled from the locker store and
 * queried by package name. loadLockedApps, which also runs when the object is executed as a
 * background runnable, clears and rebuilds both lists under one shared lock object. isLocked scans
 * the package list under the same lock, so a lookup waits for any reload in progress.
 */
package com.zendetra.supers.booster.function.applock.model;

import android.content.ComponentName;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.function.applock.model.store.LockerItemLoader;
import com.zendetra.supers.booster.util.log.Loger;

import java.util.ArrayList;
import java.util.List;

public class LockedAppList extends BackgroundRunnable {
    /**
     * Guards both lists, so a reader never sees them half rebuilt.
     */
    private Object lock;
    private List<ComponentName> lockedComponents;
    private List<String> lockedPackages;

    public LockedAppList() {
        this.lock = new Object();
        this.lockedPackages = new ArrayList();
        this.lockedComponents = new ArrayList();
    }

    public void loadLockedApps() {
        synchronized (this.lock) {
            this.lockedPackages.clear();
            this.lockedComponents.clear();
            AppLockComponentFilter matcher = new AppLockComponentFilter();
            // A null result from the loader leaves both lists empty, so every app then reads as
            // unlocked.
            List<ComponentName> ll = new LockerItemLoader(BCleanerApplication.getAppContext(), AppComponents.getInstance().getAppDataStore()).loadLockedComponents();
            if (ll != null) {
                for (ComponentName com : ll) {
                    // The filter decides what each component adds to the two lists.
                    matcher.addPackageName(this.lockedPackages, this.lockedComponents, com);
                }
            }
        }
    }

    public void run() {
        loadLockedApps();
    }

    /**
     * Linear scan with exact, case-sensitive string equality; a null pkg throws once the list is
     * non-empty.
     */
    public boolean isLocked(String pkg) {
        if (this.lockedPackages != null) {
            synchronized (this.lock) {
                for (String lock : this.lockedPackages) {
                    if (pkg.equals(lock)) {
                        return true;
                    }
                }
                return false;
            }
        }
        Loger.d("mAppLockerData : " + this.lockedPackages.size());
        return false;
    }
}
