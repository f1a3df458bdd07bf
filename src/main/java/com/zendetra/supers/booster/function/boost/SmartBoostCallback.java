/*
 * SmartBoostManager installs this callback on the shared FloatWindowBooster for an alarm-triggered
 * boost. When the booster reports the RAM it can free, the callback starts the boost and stores
 * the amount for the unlock toast. On reset it detaches itself from the booster.
 */
package com.zendetra.supers.booster.function.boost;

import com.zendetra.supers.booster.appmodel.RunningAppModel;
import com.zendetra.supers.booster.util.log.Loger;

import java.util.List;

class SmartBoostCallback implements FloatWindowBooster.BoostCallback {

    final SmartBoostManager manager;
    SmartBoostCallback(SmartBoostManager manager){
        this.manager =manager;
    }
    @Override
    public void onAppsLoaded(List<RunningAppModel> runningApps) {
    }

    @Override
    public void onRamBoosted(long ramSize) {
        // Divides as integers before widening to float, so 1536 gives 1.0.
        float size = ramSize / 1024;
        Loger.d("SmartBoostManager", "save boost size " + size + " for toast, boost START");
        //回调后开始加速
        BoostManager.getInstance().getAccessibilityBoost().startBoost();
        manager.setLockScreenRamSize(size); // KB
    }

    @Override
    public void onReset() {
        Loger.d("SmartBoostManager", "boost END");
        BoostManager.getInstance().getAccessibilityBoost().setCallback(null);
    }
}
