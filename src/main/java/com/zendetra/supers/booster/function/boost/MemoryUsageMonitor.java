/*
 * Tracks the share of memory in use and posts a FloatIntPair on the app event bus when the whole
 * percent moves by more than three. It also posts a ToggleBase event each time CpuProblemManager's
 * needsCooling result flips. The single instance registers on the bus when created and recomputes
 * on every SingletonHolder event.
 */
package com.zendetra.supers.booster.function.boost;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.event.SingletonHolder;
import com.zendetra.supers.booster.function.boost.model.FloatIntPair;
import com.zendetra.supers.booster.function.cpu.CpuProblemManager;
import com.zendetra.supers.booster.guard.MemoryInfoProvider;
import com.zendetra.supers.booster.notification.toggle.panel.base.ToggleBase;

public class MemoryUsageMonitor {
    private static MemoryUsageMonitor sInst = null;
    private float mNowMemUsedRate = 0.0f;
    private int lastPercent = 0;
    private boolean mIsShowMemToggle = false;

    private MemoryUsageMonitor() {
        updateMemoryPercent();
        BCleanerApplication.getEventBus().register(this);
    }

    public static MemoryUsageMonitor getInstance() {
        if (sInst == null) {
            sInst = new MemoryUsageMonitor();
        }
        return sInst;
    }

    private void updateMemoryPercent() {
        MemoryInfoProvider cleaner = AppComponents.getInstance().getMemoryInfoProvider();
        // The used share. Example: 1.5 GB available of 4 GB gives 0.625, which is 62 percent.
        float usedRate = 1.0f - (((float) cleaner.getAvailableMemory()) / ((float) cleaner.getTotalMemory()));
        int percent = (int) (100.0f * usedRate);
        // Only post a change of more than three percent
        if (this.lastPercent == 0 || Math.abs(this.lastPercent - percent) > 3) {
            this.lastPercent = percent;
            this.mNowMemUsedRate = usedRate;
            BCleanerApplication.getEventBus().post(new FloatIntPair(this.mNowMemUsedRate, this.lastPercent));
        }
    }

    /**
     * Returns the ratio from the last post, which can lag the latest reading by up to three
     * percent.
     */
    public float getUsedRatio() {
        return this.mNowMemUsedRate;
    }

    /**
     * The bus delivers SingletonHolder events here on the main thread.
     */
    public void onEventMainThread(SingletonHolder event) {
        updateMemoryPercent();
        updateToggleNotification();
    }

    private void updateToggleNotification() {
        // mIsShowMemToggle makes sure an event is posted only when the state changes, not on every
        // update.
        if (CpuProblemManager.getInstance().needsCooling()) {
            if (!this.mIsShowMemToggle) {
                BCleanerApplication.getEventBus().post(new ToggleBase());
                this.mIsShowMemToggle = true;
            }
        } else if (this.mIsShowMemToggle) {
            this.mIsShowMemToggle = false;
            BCleanerApplication.getEventBus().post(new ToggleBase());
        }
    }
}
