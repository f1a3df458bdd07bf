/*
 * Runnable for MemoryBoostStrongCard that reads available memory, total memory and the running-app
 * list, then writes the results into the card's fields.
 */
package com.zendetra.supers.booster.function.functionad.view;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.guard.MemoryInfoProvider;

class MemoryUsageLoader implements Runnable {
    final MemoryBoostStrongCard owner;

    MemoryUsageLoader(final MemoryBoostStrongCard card) {
        this.owner = card;
    }

    @Override
    public void run() {
        final MemoryInfoProvider memoryInfoProvider = MemoryInfoProvider.getInstance(BCleanerApplication.getAppContext());
        final long avail = memoryInfoProvider.getAvailableMemory();
        final long total = memoryInfoProvider.getTotalMemory();
        // Float division keeps the fraction: with 1.5 GB free of 4 GB, 100 - 37.5 = 62.5, which
        // truncates to 62.
        this.owner.usedPercent = (int) (100 - ((float) avail / total * 100));
        this.owner.appCount = memoryInfoProvider.getRunningApps().size();
        // Set last, after both values have been written.
        this.owner.dataLoaded = true;
    }
}
