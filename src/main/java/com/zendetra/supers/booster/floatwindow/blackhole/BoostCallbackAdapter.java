/*
 * Relays boost events to BlackHoleManager: loaded apps are copied into manager.items for the icon
 * fly-in, and the freed amount becomes manager.progress before the accessibility boost starts in
 * mode 4. onReset unregisters the callback.
 */
package com.zendetra.supers.booster.floatwindow.blackhole;

import com.zendetra.supers.booster.appmodel.RunningAppModel;
import com.zendetra.supers.booster.function.boost.BoostManager;
import com.zendetra.supers.booster.function.boost.FloatWindowBooster;

import java.util.ArrayList;
import java.util.List;

class BoostCallbackAdapter implements FloatWindowBooster.BoostCallback {

    final BlackHoleManager manager;

    BoostCallbackAdapter(BlackHoleManager manager) {
        this.manager = manager;
    }

    @Override
    public void onRamBoosted(long acquiredSize) {
        manager.progress = acquiredSize;
        BoostManager.getInstance().setLastMode(4);
        BoostManager.getInstance().getAccessibilityBoost().startBoost();
    }

    @Override
    public void onReset() {
        BoostManager.getInstance().getAccessibilityBoost().setCallback(null);
    }

    @Override
    public void onAppsLoaded(List<RunningAppModel> items) {
        // A fresh list holds the loaded items, so later changes to the caller's list do not change
        // manager.items.
        manager.items = new ArrayList<>();
        manager.items.addAll(items);
    }
}
