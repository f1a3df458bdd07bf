/*
 * Size listener used after a package is replaced: each re-measured app is posted on the
 * application event bus inside a CleanTargetProvider, while the finish notification does nothing.
 */
package com.zendetra.supers.booster.cache;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.cleantarget.CleanTargetProvider;
import com.zendetra.supers.booster.function.clean.bean.AppItemInfo;

class AppChangedCallback implements SizeMeasurer.SizeListener {
    final CacheManager manager;
    AppChangedCallback(CacheManager manager){
        this.manager = manager;
    }

    @Override
    public void onFinished() {

    }

    @Override
    public void onItemMeasured(AppItemInfo appItemInfo) {
        BCleanerApplication.getEventBus().post(new CleanTargetProvider(appItemInfo));
    }
}
