/*
 * Listener for a full cache measurement pass. Each measured app is reported to CleanStateManager
 * as a system-cache source. Once every app has reported, the cache sizes are summed, the manager
 * is marked cleaned and timestamped, and CacheCleanedEvent is posted.
 */
package com.zendetra.supers.booster.cache;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.event.CacheCleanedEvent;
import com.zendetra.supers.booster.function.clean.CleanStateManager;
import com.zendetra.supers.booster.function.clean.bean.AppItemInfo;
import com.zendetra.supers.booster.function.clean.event.CleanSource;

class CleanAllCallback implements SizeMeasurer.SizeListener {
    final CacheManager manager;
    CleanAllCallback(CacheManager manager){
        this.manager = manager;
    }

    @Override
    public void onFinished() {
        // Sums the sizes the measurer stored on the shared AppItemInfo objects; e.g. apps holding
        // 2 MB and 3 MB add 5 MB.
        long total = 0L;
        for (AppItemInfo app: manager.getAllApps()){
            total += app.getAppCacheSize();
        }
        CleanStateManager.getInstance().addCacheSize(total);
        CleanStateManager.getInstance().onSysCacheScanDone();
        manager.cleaned = true;
        manager.lastCleanTime = System.currentTimeMillis();
        BCleanerApplication.getEventBus().post(new CacheCleanedEvent());
    }

    @Override
    public void onItemMeasured(AppItemInfo appItemInfo) {
        CleanStateManager.getInstance().postSource(CleanSource.SysCache,appItemInfo.getPackageName());
    }
}
