/*
 * Caches free and total memory and the used fraction from MemoryInfoProvider; start loads once,
 * and update reloads on every call.
 */
package com.zendetra.supers.booster.home.module;

import com.zendetra.supers.booster.guard.MemoryInfoProvider;
import com.zendetra.supers.booster.home.HomeContext;

public class RamMonitor extends BaseModule {

    private long free;
    private long total;
    private float usage;

    public RamMonitor(HomeContext homeContext) {
        super(homeContext);
    }

    public void start() {
        if (!loaded) {
            loaded = true;
            refresh();
        }
    }


    public void update() {
        refresh();
    }

    private void refresh(){
        final MemoryInfoProvider memoryProvider = MemoryInfoProvider.getInstance(getHomeContext().getActivity().getApplicationContext());
        // Provider values are multiplied by 1024 as longs before storing.
        this.free = memoryProvider.getAvailableMemory() * 1024L ;
        this.total = memoryProvider.getTotalMemory() * 1024L ;
        // Usage is one minus the provider's free ratio: a ratio of 0.3 gives 0.7.
        this.usage = 1 - memoryProvider.getFreeRatio(this.free, this.total);
    }

    public float getUsage() {
        return this.usage;
    }

    public long getTotal() {
        return this.total;
    }

    public long getFree() {
        return this.free;
    }

}
