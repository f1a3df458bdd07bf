/*
 * Callback for the accessibility booster used by GameBoostHelper: once the running apps other than
 * the launched game are loaded, it starts the boost, and on reset it detaches itself from the
 * booster.
 */
package com.zendetra.supers.booster.function.gameboost.accel;

import com.zendetra.supers.booster.appmodel.RunningAppModel;
import com.zendetra.supers.booster.function.boost.FloatWindowBooster;

import java.util.List;

class CleanCallback implements FloatWindowBooster.BoostCallback {
    private final GameBoostHelper helper;
    final FloatWindowBooster tool;

    CleanCallback(GameBoostHelper helper, FloatWindowBooster tool) {
        this.helper = helper;
        this.tool = tool;
    }

    @Override
    public void onAppsLoaded(List<RunningAppModel> list) {
        tool.startBoost();
    }

    @Override
    public void onRamBoosted(long size) {

    }

    @Override
    public void onReset() {
        tool.setCallback(null);
    }
}
