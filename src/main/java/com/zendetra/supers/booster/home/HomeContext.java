/*
 * Owns the home screen's shared objects (dialog queue, menu statistics, intent, theme, storage and
 * RAM modules) and hands them to every page and view through getters. All are created once in the
 * constructor and never replaced.
 */
package com.zendetra.supers.booster.home;

import android.content.Context;

import com.zendetra.supers.booster.home.module.IntentModule;
import com.zendetra.supers.booster.home.module.RamMonitor;
import com.zendetra.supers.booster.home.module.StorageMonitor;
import com.zendetra.supers.booster.home.c.ThemeSelector;

public class HomeContext {
    private final HomeActivity activity;

    private final DialogQueue dialogQueue = new DialogQueue();
    private final MenuStatistics statistics;

    private final StorageMonitor storageModule;
    private final RamMonitor memoryModule;

    private final IntentModule intentModule;

    private final ThemeSelector cleanupHelper;

    public HomeContext(HomeActivity activity) {
        this.activity = activity;

        // Statistics is created first, and its source stays at the default 3 until toggleDrawer
        // changes it.
        this.statistics = new MenuStatistics(this);
        this.intentModule = new IntentModule(this);
        // The launching intent is parsed here, so entrance and leave-app values are ready before
        // HomeActivity inflates its layout.
        this.intentModule.setIntent(this.activity.getIntent());
        this.intentModule.parseIntent();

        this.cleanupHelper = new ThemeSelector(this);

        this.storageModule = new StorageMonitor(this);
        this.memoryModule = new RamMonitor(this);
    }

    public HomeActivity getActivity() {
        return activity;
    }

    /**
     * Returns the application context, not the activity; BaseModule.getContext delegates here.
     */
    public Context getContext() {
        return activity.getApplicationContext();
    }

    public IntentModule getIntentModule() {
        return intentModule;
    }

    public StorageMonitor getStorageModule() {
        return storageModule;
    }

    public RamMonitor getMemoryModule() {
        return memoryModule;
    }

    public ThemeSelector getCleanupHelper() {
        return cleanupHelper;
    }

    public DialogQueue getDialogQueue() {
        return dialogQueue;
    }

    public MenuStatistics getStatistics() {
        return statistics;
    }
}
