/*
 * Loads the running boostable apps and starts a boost over them, reporting the list and a RAM
 * figure to one optional BoostCallback. loadRunningApps starts LoadRunningAppsTask, which fills
 * runningApps and clears loadingApps. startBoost then picks the root strategy or one from
 * BoostManager and hands it the list. boosting stays true until resetBoost runs, either from an
 * EntityListWrapper event through BoostResetListener or from starting with an empty list. Calls
 * must go load first, then start, because startBoost throws while a load is running.
 */
package com.zendetra.supers.booster.function.boost;

import android.content.Context;

import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.eventbus.EventRegistry;
import com.zendetra.supers.booster.eventbus.MainEventListener;
import com.zendetra.supers.booster.event.EntityListWrapper;
import com.zendetra.supers.booster.guard.MemoryInfoProvider;
import com.zendetra.supers.booster.appmodel.RunningAppModel;
import com.zendetra.supers.booster.util.log.Loger;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class FloatWindowBooster {
    private BoostCallback callback;
    Context context;
    private final EventRegistry eventBus;
    MemoryInfoProvider cleaner;
    private boolean rootMode;
    private final Random random;
    private final MainEventListener<EntityListWrapper> resetListener;
    private boolean boosting;
    /**
     * Package-visible so LoadRunningAppsTask can clear it when the load ends.
     */
    boolean loadingApps;
    final List<RunningAppModel> runningApps;

    public interface BoostCallback {
        void onReset();

        void onRamBoosted(long ram);

        void onAppsLoaded(List<RunningAppModel> list);
    }

    FloatWindowBooster(Context context) {
        this.random = new Random(System.currentTimeMillis());
        this.boosting = false;
        this.loadingApps = false;
        this.runningApps = new ArrayList();
        this.rootMode = false;
        this.eventBus = EventRegistry.create();
        this.resetListener = new BoostResetListener(this);
        // The application context is kept, not the caller's, since this object outlives any single
        // screen.
        this.context = context.getApplicationContext();
        this.cleaner = MemoryInfoProvider.getInstance(this.context);
        this.eventBus.register(this.resetListener);
    }

    public void setRootMode(boolean rootMode) {
        this.rootMode = rootMode;
    }

    public void loadRunningAppsExcluding(List<String> excludes) {
        // A load already in progress makes this call do nothing, so only one task fills the list.
        if (this.loadingApps) {
            return;
        }
        // While a boost runs, the held list and its total are sent again instead of clearing and
        // reloading.
        if (this.boosting) {
            notifyAppList(this.runningApps);
            notifyTotalRamSize(sumRamSize(this.runningApps));
            return;
        }
        this.runningApps.clear();
        new LoadRunningAppsTask(this, excludes).execute(new Void[0]);
        this.loadingApps = true;
    }

    public void loadRunningApps() {
        loadRunningAppsExcluding(null);
    }

    public boolean isLoadDone() {
        return !this.loadingApps;
    }

    public void startBoost() {
        if (this.loadingApps) {
            throw new IllegalStateException("should not call this if isLoadRunningAppsDone() isn't true");
        }
        Loger.d("FloatWindowBooster", "startBoost->mIsProcessingBoost: " + this.boosting);
        if (!this.boosting) {
            if (this.runningApps.size() > 0) {
                BoostStrategy boostStrategy;
                if (this.rootMode) {
                    boostStrategy = BoostManager.createStrategy(this.context, 1);
                } else {
                    boostStrategy = BoostManager.getInstance().createTaskAndWait();
                }
                // Every strategy except ImmediateBoostStrategy is marked terminated.
                boostStrategy.setTerminated(!ImmediateBoostStrategy.class.isInstance(boostStrategy));
                this.boosting = true;
                boostStrategy.startBoost(this.runningApps);
                return;
            }
            // An empty list never starts a strategy. It resets, so the callback gets onReset and
            // boosting stays false.
            resetBoost();
        }
    }

    /**
     * Plain sum of each app's memory field, in that field's units.
     */
    final long sumRamSize(List<RunningAppModel> apps) {
        long ram = 0;
        for (RunningAppModel app : apps) {
            ram += app.memory;
        }
        return ram;
    }

    final void resetBoost() {
        this.boosting = false;
        this.runningApps.clear();
        if (this.callback != null) {
            this.callback.onReset();
        }
    }

    void notifyTotalRamSize(long ram) {
        if (this.callback != null) {
            Loger.d("FloatWindowBooster", "notifyOnAllBoostedRamSize: " + ram);
            // Larger totals are reported as a random share of the raw sum
            if (ram > 51200) {
                if (AppComponents.getInstance().getConflictSettingsManager().isGranted()) {
                    ram = (long) (((float) ram) * (0.6f + (((float) this.random.nextInt(300)) / 1000.0f)));
                } else {
                    ram = (long) (((float) ram) * (0.4f + (((float) this.random.nextInt(200)) / 1000.0f)));
                }
            }
            this.callback.onRamBoosted(ram);
        }
    }

    final void notifyAppList(List<RunningAppModel> runningApps) {
        if (this.callback != null) {
            this.callback.onAppsLoaded(runningApps);
        }
    }

    public void setCallback(BoostCallback callback) {
        this.callback = callback;
    }
}
