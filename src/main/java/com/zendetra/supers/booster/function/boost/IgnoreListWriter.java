/*
 * Runnable that BoostManager.addToIgnoreList posts; run adds each item's package name to
 * AppGuard's ignored packages.
 */
package com.zendetra.supers.booster.function.boost;

import com.zendetra.supers.booster.appmodel.RunningAppModel;
import com.zendetra.supers.booster.core.AppComponents;

import java.util.List;

/**
 * Posted off the caller's thread to add restarted packages to AppGuard's ignored set.
 */
class IgnoreListWriter implements Runnable {
    final BoostManager manager;
    final List items;

    IgnoreListWriter(BoostManager manager, List items){
        this.manager = manager;
        this.items = items;
    }
    @Override
    public void run() {
        // The raw list is read as RunningAppModel items, which is what addToIgnoreList passes in.
        List<RunningAppModel> itemList = this.items;
        for (RunningAppModel item : itemList) {
            AppComponents.getInstance().getAppGuard().addIgnoredPackage(item.packageName);
        }
    }
}
