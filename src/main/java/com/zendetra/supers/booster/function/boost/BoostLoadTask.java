/*
 * Loads running apps on a background thread for an AppListLoader and splits them into all apps and
 * the subset that BoostManager.isSafeToBoost accepts. The two lists travel as a two-element array,
 * with all apps at index 0 and the boostable apps at index 1, and are unpacked on completion for
 * the loader's listener. Completion and cancellation both clear the loader's loading flag.
 */
package com.zendetra.supers.booster.function.boost;

import com.zendetra.supers.booster.appmodel.RunningAppModel;
import com.zendetra.supers.booster.async.AsyncTaskBase;
import com.zendetra.supers.booster.guard.MemoryInfoProvider;

import java.util.ArrayList;
import java.util.List;

class BoostLoadTask extends AsyncTaskBase<Void, Void, List<?>[]> {

    final AppListLoader loader;
    final MemoryInfoProvider infoProvider;

    BoostLoadTask(AppListLoader loader, MemoryInfoProvider memoryInfoProvider) {
        this.loader = loader;
        this.infoProvider = memoryInfoProvider;
    }

    @Override
    protected List<?>[] doInBackground(Void... params) {
        // Loading against the ignore list marks the ignored apps, which isSafeToBoost then leaves
        // unchecked.
        List<RunningAppModel> apps = MemoryInfoProvider.loadRunningApps(this.loader.context, infoProvider.getIgnoreList());

        List<RunningAppModel> runningAppModels = new ArrayList<RunningAppModel>();
        // A null result becomes two empty lists rather than null.
        if (null != apps)
            runningAppModels.addAll(apps);

        List<RunningAppModel> boostableItems = new ArrayList<RunningAppModel>();
        for (RunningAppModel item : runningAppModels) {
            if (BoostManager.getInstance().isSafeToBoost(item)) {
                boostableItems.add(item);
            }
        }

        return new List[] {runningAppModels, boostableItems};
    }

    @Override
    protected void onCancelled() {
        this.loader.loading = false;
    }

    @Override
    protected void onPostExecute(List<?>[] result) {
        this.loader.loading = false;

        List<RunningAppModel> allApps = (List<RunningAppModel>) result[0];
        List<RunningAppModel> boostableApps = (List<RunningAppModel>) result[1];

        // Without a listener the result is dropped, but the loading flag is still cleared above.
        if (this.loader.listener != null) {
            this.loader.listener.onLoaded(allApps, boostableApps);
        }
    }
}
