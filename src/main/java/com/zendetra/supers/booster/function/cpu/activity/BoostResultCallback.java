/*
 * Receives the app loader's result, stores a copy of the running-app list under
 * "key_running_apps_for_cup" for the cooler screen to read, then passes the list to
 * CpuCoolerFragment.onCoolFinished to choose the scan animation.
 */
package com.zendetra.supers.booster.function.cpu.activity;

import android.content.Context;

import com.zendetra.supers.booster.core.SharedDataStore;
import com.zendetra.supers.booster.function.boost.AppListLoader;
import com.zendetra.supers.booster.appmodel.RunningAppModel;

import java.util.ArrayList;
import java.util.List;

final class BoostResultCallback implements AppListLoader.OnLoadListener {
    final Context context;

    BoostResultCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onLoaded(List<RunningAppModel> appProcessInfos, List<RunningAppModel> runningApps) {
        SharedDataStore.put("key_running_apps_for_cup", new ArrayList<>(runningApps));
        CpuCoolerFragment.onCoolFinished(context, runningApps);
    }
}
