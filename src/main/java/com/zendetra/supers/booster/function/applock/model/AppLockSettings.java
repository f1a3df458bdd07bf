/*
 * Reads and writes app-lock options kept in AppPreferences and in the settings cache, and
 * announces some changes on the app event bus. setUnlockMode also makes AppLockManager reload both
 * stored secrets. setEnabledType writes the same preference but posts an event instead.
 * getIntervalMs turns the stored brief-exit type into milliseconds.
 */
package com.zendetra.supers.booster.function.applock.model;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.function.applock.event.AppLockEnabledEvent;
import com.zendetra.supers.booster.guard.AppPreferences;

/**
 * Lazily created singleton over AppPreferences. The enabled-type, brief-exit and intruder
 * wrong-times setters post AppLockEnabledEvent.
 */
public class AppLockSettings {
    private static AppLockSettings instance = null;
    private AppPreferences settings = null;

    private AppLockSettings() {
        this.settings = AppComponents.getInstance().getAppPreferences();
    }

    public static AppLockSettings getInstance() {
        if (instance == null) {
            instance = new AppLockSettings();
        }
        return instance;
    }

    public boolean isOff() {
        return false;
    }

    /**
     * Returns the value setBriefExitTime stores, not the intruder count.
     */
    public int getWrongTimes() {
        return this.settings.getAppLockIgnorePasswordTimeType();
    }

    /**
     * Types 1 to 7 give 15 s, 30 s, 1 min, 3 min, 5 min, 10 min and 30 min; any other value, zero
     * included, gives 0. Example: type 4 returns 180000 ms.
     */
    public long getIntervalMs() {
        long time = 0;
        switch (getWrongTimes()) {
            case 1:
                time = 15000;
                break;
            case 2:
                time = 30000;
                break;
            case 3:
                time = 60000;
                break;
            case 4:
                time = 180000;
                break;
            case 5:
                time = 300000;
                break;
            case 6:
                time = 600000;
                break;
            case 7:
                time = 1800000;
                break;
        }
        return time;
    }

    public void setEnabledType(int enableType) {
        // Writes the same preference as setUnlockMode but posts AppLockEnabledEvent and does not
        // reload secrets.
        this.settings.setUnlockMode(enableType);
        BCleanerApplication.getEventBus().post(new AppLockEnabledEvent());
    }

    public boolean isNumberPassword() {
        // Only mode 1 counts as a number password.
        return getUnlockMode() == 1;
    }

    public void setUnlockMode(int passwordType) {
        this.settings.setUnlockMode(passwordType);
        // Queues loads of secret types 1 and 2 so that AppLockManager's cached password and
        // question follow the new mode.
        AppLockManager.getInstance().loadSecurityInfo();
    }

    public int getUnlockMode() {
        return this.settings.getUnlockMode();
    }

    public void setAutoLock(boolean isEnabled) {
        this.settings.setScreenOffLock(isEnabled);
    }

    public boolean isAutoLock() {
        return this.settings.isScreenOffLock();
    }

    public void resetInstance() {
        // The next getInstance builds a new object that fetches AppPreferences again.
        instance = null;
    }

    public boolean isIntruderEnabled() {
        return this.settings.isIntruderOn();
    }

    public void setIntruderEnabled(boolean enable) {
        this.settings.setIntruderOn(enable);
    }

    public int getIntruderWrongTimes() {
        // Returns the count that setIntruderWrongTimes stores.
        return this.settings.getTimesToShotIntruder();
    }

    /**
     * How many wrong entries come before an intruder photo (2 to 5).
     */
    public void setIntruderWrongTimes(int times) {
        this.settings.setTimesToShotIntruder(times);
        BCleanerApplication.getEventBus().post(new AppLockEnabledEvent());
    }

    /**
     * The lock screen header choice: 1 shown, 2 hidden. It is kept in the app settings cache.
     */
    public void setHeaderMode(int mode) {
        AppComponents.getInstance().getSettingsCache().putInt("key_locker_header_mode", mode);
    }


    public void setBriefExitTime(int wrongTime) {
        this.settings.setAppLockIgnorePasswordTimeType(wrongTime);
        BCleanerApplication.getEventBus().post(new AppLockEnabledEvent());
    }
}
