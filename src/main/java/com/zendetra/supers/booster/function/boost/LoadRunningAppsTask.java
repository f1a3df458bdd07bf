/*
 * Loads apps for FloatWindowBooster in the background. It takes all apps from MemoryInfoProvider,
 * keeps the ones BoostManager calls boostable, removes those whose package is in the ignore list,
 * and builds models. onPostExecute appends the result to the booster's list, clears its loading
 * flag and reports the list and the total RAM.
 */
package com.zendetra.supers.booster.function.boost;

import com.zendetra.supers.booster.async.AsyncTaskBase;
import com.zendetra.supers.booster.guard.MemoryInfoProvider;
import com.zendetra.supers.booster.appmodel.RunningAppModel;

import java.util.Iterator;
import java.util.List;

class LoadRunningAppsTask extends AsyncTaskBase<Void, Void, List<RunningAppModel>> {
    final FloatWindowBooster booster;
    final List ignoreList;

    LoadRunningAppsTask(FloatWindowBooster floatWindowBooster, List list) {
        this.booster = floatWindowBooster;
        this.ignoreList = list;
    }

    @Override
    protected List<RunningAppModel> doInBackground(Void... params) {
        List<RunningAppModel> allRuning = this.booster.cleaner.getAllApps();
        List<RunningAppModel> appList = BoostManager.getInstance().filterBoostable(allRuning);
        // A null ignore list keeps every app. Its entries are cast to String and compared with
        // package names.
        if (this.ignoreList != null) {
            Iterator<RunningAppModel> iterator = appList.iterator();
            while (iterator.hasNext()) {
                RunningAppModel app = iterator.next();
                for (String pkg : (List<String>) this.ignoreList) {
                    if (app.packageName.equals(pkg)) {
                        iterator.remove();
                        break;
                    }
                }
            }
        }
        return MemoryInfoProvider.buildAppModels(this.booster.context, appList);
    }

    @Override
    protected void onPostExecute(List<RunningAppModel> apps) {
        // Cleared before the callbacks run, so a handler can call startBoost, which throws while
        // loadingApps is true.
        this.booster.loadingApps = false;
        // Appends to the list that loadRunningAppsExcluding cleared before starting this task.
        this.booster.runningApps.addAll(apps);
        this.booster.notifyAppList(this.booster.runningApps);
        this.booster.notifyTotalRamSize(this.booster.sumRamSize(this.booster.runningApps));
    }
}
