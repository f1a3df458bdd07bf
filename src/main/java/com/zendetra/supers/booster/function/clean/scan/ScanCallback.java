/*
 * Size listener that forwards each measured app's package name and cache size to
 * CleanStateManager. The finished callback is empty, so only per-item results go anywhere.
 */
package com.zendetra.supers.booster.function.clean.scan;

import com.zendetra.supers.booster.cache.SizeMeasurer.SizeListener;
import com.zendetra.supers.booster.function.clean.CleanStateManager;
import com.zendetra.supers.booster.function.clean.bean.AppItemInfo;

class ScanCallback implements SizeListener {
    final CleanScanner scanner;

    ScanCallback(CleanScanner scanner) {
        this.scanner = scanner;
    }

    @Override
    public void onItemMeasured(AppItemInfo info) {
        CleanStateManager.getInstance().postAppCacheDone(info.getPackageName(), info.getAppCacheSize());
    }

    @Override
    public void onFinished() {
    }
}
