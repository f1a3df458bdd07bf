/*
 * Keeps a boost's memory figures for 90 seconds so that available memory reads higher right after
 * a boost, and stores them in SettingsCache so they outlive the process. recordBoost saves the
 * freed amount and the time. While within the window, getProtectedMemory adds 60% of that amount
 * to the last available memory. Below Lollipop each boost also starts a TopAppMonitor:
 * ForegroundAppCallback clears the state when another app comes to the front, and ProtectHandler
 * stops the monitor after 90 seconds. The single instance is created lazily on first getInstance.
 */
package com.zendetra.supers.booster.function.boost;

import android.os.Handler;
import android.os.Looper;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.common.TopAppMonitor;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.guard.MemoryInfoProvider;
import com.zendetra.supers.booster.guard.SettingsCache;
import com.zendetra.supers.booster.util.device.Machine;

public class BoostProtector {
    private static BoostProtector sInst = null;
    /**
     * Milliseconds since the epoch. 0 means no boost is recorded. ForegroundAppCallback sets it
     * back to 0.
     */
    long lastBoostTime = 0;
    private MemoryInfoProvider cleaner = null;
    private long lastAvailableMemory = 0;
    private long lastBoostMemory = 0;
    /**
     * Stays null on Lollipop and later, so there the window ends only by time.
     */
    TopAppMonitor windowBooster = null;
    private SettingsCache preferences = null;
    private Handler handler = new ProtectHandler(this, Looper.getMainLooper());
    private TopAppMonitor.OnTopAppChangeListener callback = new ForegroundAppCallback(this);
    private long lastActivityTime = 0;

    private BoostProtector() {
        this.cleaner = AppComponents.getInstance().getMemoryInfoProvider();
        this.preferences = AppComponents.getInstance().getSettingsCache();
        if (!Machine.HAS_SDK_LOLLIPOP) {
            this.windowBooster = new TopAppMonitor(BCleanerApplication.getAppContext().getApplicationContext(), this.callback);
        }
    }

    public static BoostProtector getInstance() {
        if (sInst == null) {
            sInst = new BoostProtector();
        }
        return sInst;
    }

    public long getProtectedMemory() {
        // Shortly after a boost, part of the freed memory still counts as available
        if (isRecentlyBoosted()) {
            // Example: 800 MB last available and 200 MB last boost give 800 + 120 = 920 MB.
            this.lastAvailableMemory = getLastAvailableMemory();
            this.lastBoostMemory = getLastBoostMemory();
            return (long) (((float) this.lastAvailableMemory) + (((float) this.lastBoostMemory) * 0.6f));
        }
        return this.cleaner.getAvailableMemory(false);
    }

    public boolean isRecentlyBoosted() {
        long now = System.currentTimeMillis();
        // Loads the stored time when the field is 0, so the window survives a restart.
        this.lastBoostTime = getLastBoostTime();
        return this.lastBoostTime != 0 && now - this.lastBoostTime <= 90000L;
    }

    public void updateAvailableMemory(long lastAvailableMemory) {
        // The argument is stored as is, inside or outside the window. The 60% share of the last
        // boost is added only when the protected memory is read.
        this.lastAvailableMemory = lastAvailableMemory;
    }

    public void recordBoost(long lastBoostMemory) {
        this.lastBoostMemory = lastBoostMemory;
        this.lastBoostTime = System.currentTimeMillis();
        // Saves whatever available figure is held now, so updateAvailableMemory must run first for
        // the stored pair to match this boost.
        saveBoostState(this.lastAvailableMemory, this.lastBoostMemory, this.lastBoostTime);
        if (this.windowBooster != null) {
            this.windowBooster.start();
            // Drops any pending stop so the 90-second timer counts from this boost. ProtectHandler
            // handles message 1.
            this.handler.removeMessages(1);
            this.handler.sendEmptyMessageDelayed(1, 90000L);
        }
    }

    final void saveBoostState(long lastAvailable, long lastBoost, long lastBoostTime) {
        this.preferences.putLong("key_boost_protect_last_aval_memory", lastAvailable);
        this.preferences.putLong("key_boost_protect_last_boost_memory", lastBoost);
        this.preferences.putLong("key_boost_protect_last_boost_time", lastBoostTime);
    }

    /**
     * A field value of 0 means it has not been loaded yet. A stored 0 stays 0 and is read from
     * preferences again on each call.
     */
    private long getLastAvailableMemory() {
        if (this.lastAvailableMemory == 0) {
            this.lastAvailableMemory = this.preferences.getLong("key_boost_protect_last_aval_memory", 0);
        }
        return this.lastAvailableMemory;
    }

    private long getLastBoostMemory() {
        if (this.lastBoostMemory == 0) {
            this.lastBoostMemory = this.preferences.getLong("key_boost_protect_last_boost_memory", 0);
        }
        return this.lastBoostMemory;
    }

    private long getLastBoostTime() {
        if (this.lastBoostTime == 0) {
            this.lastBoostTime = this.preferences.getLong("key_boost_protect_last_boost_time", 0);
        }
        return this.lastBoostTime;
    }

    public void markActivity() {
        this.lastActivityTime = System.currentTimeMillis();
    }

    public boolean isActiveRecently() {
        // True within 90 seconds of the last markActivity call. With no call yet, the start time
        // is 0.
        return System.currentTimeMillis() - this.lastActivityTime <= 90000L;
    }
}
