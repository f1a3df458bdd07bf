/*
 * Booster callback installed by GameBoostManager.stopApp. When the apps other than the target are
 * loaded, it sets the booster's last mode to 7 and starts the boost; on reset it detaches itself.
 */
package com.zendetra.supers.booster.function.gameboost.accel;

import com.zendetra.supers.booster.appmodel.RunningAppModel;
import com.zendetra.supers.booster.function.boost.BoostManager;
import com.zendetra.supers.booster.function.boost.FloatWindowBooster;

import java.util.List;

class StopCallback implements FloatWindowBooster.BoostCallback {
    private final GameBoostManager manager;
    final BoostManager booster;
    final FloatWindowBooster toolHandle;

    StopCallback(GameBoostManager manager, BoostManager booster, FloatWindowBooster tool) {
        this.manager = manager;
        this.booster = booster;
        this.toolHandle = tool;
    }

    @Override
    public void onAppsLoaded(List<RunningAppModel> list) {
        // The mode is set before startBoost so that it is already in place when the boost runs.
        booster.setLastMode(7);
        toolHandle.startBoost();
    }

    @Override
    public void onRamBoosted(long size) {

    }

    @Override
    public void onReset() {
        toolHandle.setCallback(null);
    }
}
