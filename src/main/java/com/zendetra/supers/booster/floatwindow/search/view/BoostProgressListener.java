/*
 * Receives boost progress from the accessibility booster on behalf of a FloatWindowRocketPanel.
 * When the freed RAM size arrives, it works out the used-memory percentage after the boost, sets
 * it as the rocket bar's end percent, marks the panel ready and asks the panel to start. onReset
 * later records the size that was kept.
 */
package com.zendetra.supers.booster.floatwindow.search.view;

import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.appmodel.RunningAppModel;
import com.zendetra.supers.booster.function.boost.BoostProtector;
import com.zendetra.supers.booster.function.boost.FloatWindowBooster.BoostCallback;
import com.zendetra.supers.booster.guard.MemoryInfoProvider;
import com.zendetra.supers.booster.util.log.Loger;

import java.util.List;

class BoostProgressListener implements BoostCallback {
    final FloatWindowRocketPanel owner;
    /**
     * Freed bytes from the last onRamBoosted call; onReset records this value, so it is 0 if no
     * size arrived first.
     */
    private long boostedBytes;

    BoostProgressListener(FloatWindowRocketPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onRamBoosted(long boosted) {
        this.boostedBytes = boosted;
        MemoryInfoProvider provider = AppComponents.getInstance().getMemoryInfoProvider();
        long available = provider.getAvailableMemory();
        long total = provider.getTotalMemory();
        BoostProtector protector = BoostProtector.getInstance();
        protector.updateAvailableMemory(available);
        // used memory percentage after the boost
        this.owner.rocketView.updateEndPercent((int) ((((float) (total - available - boosted)) * 100.0f) / ((float) total)));
        this.owner.boostReady = true;
        this.owner.startBoost();
        Loger.d("FloatWindowRocketView", "onAllBoostedRamSize...");
    }

    @Override
    public void onReset() {
        BoostProtector protector = BoostProtector.getInstance();
        protector.recordBoost(this.boostedBytes);
        Loger.d("FloatWindowRocketView", "boosted done size: " + this.boostedBytes);
    }


    @Override
    public void onAppsLoaded(List<RunningAppModel> apps) {}
}
