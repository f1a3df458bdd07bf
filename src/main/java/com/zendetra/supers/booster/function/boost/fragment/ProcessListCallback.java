/*
 * Takes the loaded running and scheduled app lists and rebuilds BoostRunningFragment's four shared
 * collections. They are cleared and refilled, then the list and selection are refreshed. Scheduled
 * apps start checked and selected; every other running app starts unchecked.
 */
package com.zendetra.supers.booster.function.boost.fragment;

import com.zendetra.supers.booster.function.boost.AppListLoader;
import com.zendetra.supers.booster.appmodel.RunningAppModel;

import java.util.List;

class ProcessListCallback implements AppListLoader.OnLoadListener {
    final BoostRunningFragment fragment;

    ProcessListCallback(BoostRunningFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoaded(List<RunningAppModel> runningApps, List<RunningAppModel> inScheduleApps) {
        // If the fragment is no longer added when the result arrives, its lists and views are left
        // as they are.
        if(this.fragment.isAdded()) {
            this.fragment.progressWheel.stopSpinning();
            this.fragment.runningApps.clear();
            this.fragment.selectedApps.clear();
            this.fragment.packageNames.clear();
            this.fragment.checkedPackages.clear();
            this.fragment.runningApps.addAll(runningApps);
            for(RunningAppModel app : this.fragment.runningApps) {
                this.fragment.checkedPackages.put(app.packageName, false);
            }

            // This runs after the unchecked pass, so an app that is both running and scheduled
            // ends up true in checkedPackages. Scheduled apps go into packageNames and
            // selectedApps even if they are missing from the running list.
            for(RunningAppModel inSchedApp : inScheduleApps) {
                this.fragment.checkedPackages.put(inSchedApp.packageName, true);
                this.fragment.packageNames.add(inSchedApp.packageName);
                this.fragment.selectedApps.add(inSchedApp);
            }

            // The CPU row and the list refresh only after the check state is complete, then the
            // selected total counts up.
            this.fragment.reportCpuState();
            this.fragment.refreshAppList();
            this.fragment.appListView.setVisibility(0);
            this.fragment.refreshSelection(true);
        }
    }
}
