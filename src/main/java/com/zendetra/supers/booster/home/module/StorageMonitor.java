/*
 * Caches free and total SD card space from StorageUtil and the used fraction; start loads once,
 * and update reloads on each call.
 */
package com.zendetra.supers.booster.home.module;

import com.zendetra.supers.booster.home.HomeContext;
import com.zendetra.supers.booster.util.StorageUtil;

public class StorageMonitor extends BaseModule {

    private long free;
    private long total;
    private float usage;

    public StorageMonitor(HomeContext homeContext) {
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

    private void refresh() {
        final StorageUtil.SDCardInfo sdCardInfo = StorageUtil.getSDCardInfo(getContext());
        this.free = sdCardInfo.mFree;
        this.total = sdCardInfo.mTotal;
        // A zero or negative total gives usage 0 instead of dividing by zero; otherwise free 25 of
        // total 100 gives 0.75. The float casts keep long division from truncating.
        if (this.total > 0) {
            this.usage = 1 - (float)this.free / (float)this.total;
        } else {
            this.usage = 0;
        }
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
