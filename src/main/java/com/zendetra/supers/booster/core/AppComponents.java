package com.zendetra.supers.booster.core;

import android.content.Context;

import com.zendetra.supers.booster.ad.control.UserPctControlManager;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.database.AppDataStore;
import com.zendetra.supers.booster.event.AdInitEvent;
import com.zendetra.supers.booster.function.boost.BoostManager;
import com.zendetra.supers.booster.function.boost.ignorelist.IgnoreListStore;
import com.zendetra.supers.booster.function.cpu.CpuProblemManager;
import com.zendetra.supers.booster.function.filecategory.FileCategoryManager;
import com.zendetra.supers.booster.function.gameboost.accel.GameBoxManager;
import com.zendetra.supers.booster.function.remotesetting2.RemoteSettingManager;
import com.zendetra.supers.booster.guard.AppGuard;
import com.zendetra.supers.booster.guard.AppPreferences;
import com.zendetra.supers.booster.guard.ConflictSettingsManager;
import com.zendetra.supers.booster.guard.MemoryInfoProvider;
import com.zendetra.supers.booster.guard.ServiceTask;
import com.zendetra.supers.booster.guard.SettingsCache;
import com.zendetra.supers.booster.language.LanguageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the app-wide modules of the main process. init creates them; start loads every
 * ServiceTask on a worker thread, then starts them on the main thread and posts AdInitEvent,
 * after which isInitialized is true.
 */
public class AppComponents {

    private static AppComponents instance;

    private final Context context;
    private final AppDataStore appDataStore;
    private final SettingsCache settingsCache;
    private final AppPreferences appPreferences;
    private final ConflictSettingsManager conflictSettingsManager;
    private final LanguageManager languageManager;
    private final GameBoxManager gameBoxManager;
    private final MemoryInfoProvider memoryInfoProvider;
    private final AppGuard appGuard;
    private final IgnoreListStore ignoreListStore;

    private volatile boolean initialized = false;

    private AppComponents(Context context) {
        this.context = context.getApplicationContext();
        appDataStore = new AppDataStore(this.context);
        settingsCache = new SettingsCache(this.context);
        appPreferences = new AppPreferences(appDataStore, this.context);
        conflictSettingsManager = new ConflictSettingsManager(this.context);
        languageManager = new LanguageManager(this.context);
        gameBoxManager = new GameBoxManager(this.context, appDataStore);
        memoryInfoProvider = MemoryInfoProvider.getInstance(this.context);
        appGuard = new AppGuard(appDataStore);
        ignoreListStore = new IgnoreListStore(appDataStore, this.context);
    }

    /**
     * Runs once, in the main process, before start().
     */
    public static void init(Context context) {
        if (instance == null) {
            instance = new AppComponents(context);
        }
    }

    /**
     * Null until init has run, e.g. in the other processes.
     */
    public static AppComponents getInstance() {
        return instance;
    }

    /**
     * BoostManager, FileCategoryManager and CpuProblemManager must have been initialised before.
     * Settings come first, since the later tasks read them while loading. Called again after the
     * privacy agreement, so the tasks reload without the gate that held them back.
     */
    public void start() {
        final List<ServiceTask> tasks = new ArrayList<ServiceTask>();
        tasks.add(settingsCache);
        tasks.add(appPreferences);
        tasks.add(conflictSettingsManager);
        tasks.add(languageManager);
        tasks.add(RemoteSettingManager.getInstance(context));
        tasks.add(UserPctControlManager.getInstance(context));
        tasks.add(gameBoxManager);
        tasks.add(BoostManager.getInstance());
        tasks.add(FileCategoryManager.getInstance());
        tasks.add(CpuProblemManager.getInstance());
        new NamedThread("app-components-loader") {
            @Override
            public void run() {
                for (ServiceTask task : tasks) {
                    task.stop();
                }
                BCleanerApplication.postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        for (ServiceTask task : tasks) {
                            task.start();
                        }
                        initialized = true;
                        BCleanerApplication.postEvent(new AdInitEvent());
                    }
                });
            }
        }.start();
    }

    /**
     * True once start() has loaded and started every module.
     */
    public boolean isInitialized() {
        return initialized;
    }

    public AppDataStore getAppDataStore() {
        return appDataStore;
    }

    public SettingsCache getSettingsCache() {
        return settingsCache;
    }

    public AppPreferences getAppPreferences() {
        return appPreferences;
    }

    public ConflictSettingsManager getConflictSettingsManager() {
        return conflictSettingsManager;
    }

    public LanguageManager getLanguageManager() {
        return languageManager;
    }

    public GameBoxManager getGameBoxManager() {
        return gameBoxManager;
    }

    public MemoryInfoProvider getMemoryInfoProvider() {
        return memoryInfoProvider;
    }

    public AppGuard getAppGuard() {
        return appGuard;
    }

    public IgnoreListStore getIgnoreListStore() {
        return ignoreListStore;
    }
}
