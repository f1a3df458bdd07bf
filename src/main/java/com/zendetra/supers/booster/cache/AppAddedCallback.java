/*
 * Size listener used after a package is added: each measured app is wrapped in a
 * CleanTargetWrapper and posted on the application event bus, while the finish notification is
 * ignored.
 */
package com.zendetra.supers.booster.cache;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.cleantarget.CleanTargetWrapper;
import com.zendetra.supers.booster.function.clean.bean.AppItemInfo;

class AppAddedCallback implements SizeMeasurer.SizeListener {
    final CacheManager manager;
    AppAddedCallback(CacheManager manager){
        this.manager = manager;
    }

    @Override
    public void onFinished() {

    }

    @Override
    public void onItemMeasured(AppItemInfo appItemInfo) {
        BCleanerApplication.getEventBus().post(new CleanTargetWrapper(appItemInfo));
    }
}
