/*
 * Receives the running-app lists when the app loader finishes. Only if the CPU problem manager
 * reports a problem, it stores a copy of the CPU-consuming list in the shared data store under a
 * fixed key; the full list is not used.
 */
package com.zendetra.supers.booster.function.cpu.anim;

import com.zendetra.supers.booster.core.SharedDataStore;
import com.zendetra.supers.booster.function.boost.AppListLoader;
import com.zendetra.supers.booster.function.cpu.CpuProblemManager;
import com.zendetra.supers.booster.appmodel.RunningAppModel;

import java.util.ArrayList;
import java.util.List;

class ScanResultCallback implements AppListLoader.OnLoadListener {
    final CpuScanAnimActivity activity;

    ScanResultCallback(CpuScanAnimActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded(List<RunningAppModel> allList, List<RunningAppModel> cpuConsumingList) {
        if (CpuProblemManager.getInstance().getProblem().hasProblem()) {
            ArrayList<RunningAppModel> copy = new ArrayList<>(cpuConsumingList);
            SharedDataStore.put("key_running_apps_for_cup", copy);
        }
    }
}
