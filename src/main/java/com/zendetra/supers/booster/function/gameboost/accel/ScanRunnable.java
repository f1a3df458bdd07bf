/*
 * Worker-thread scan started by GameBoostManager.start. It filters the running apps down to
 * boostable ones and stores their estimated size and the available memory on the manager. The
 * AnimDoneEvent handler later turns these into the toast level.
 */
package com.zendetra.supers.booster.function.gameboost.accel;

import com.zendetra.supers.booster.appmodel.RunningAppModel;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.function.boost.BoostManager;
import com.zendetra.supers.booster.guard.MemoryInfoProvider;

import java.util.List;

class ScanRunnable implements Runnable {
    private final GameBoostManager manager;

    ScanRunnable(GameBoostManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        MemoryInfoProvider provider = AppComponents.getInstance().getMemoryInfoProvider();
        List<RunningAppModel> appList = provider.getRunningApps();
        List<RunningAppModel> boostableList = BoostManager.getInstance().filterBoostable(appList);
        List<RunningAppModel> list = MemoryInfoProvider.filterAppList(manager.context, boostableList);
        // computeSize may scale the sum randomly, so the stored value is an estimate.
        manager.boostableSize = manager.computeSize(list);
        manager.remainingSize = provider.getAvailableMemory();
    }
}
