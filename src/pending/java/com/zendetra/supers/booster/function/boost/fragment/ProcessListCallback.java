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
        // Results arriving after the fragment is detached are dropped.
        if(this.fragment.isAdded()) {
            this.fragment.hideLoading();
            // All four collections are cleared and refilled together, so they describe the same
            // load.
            this.fragment.runningApps.clear();
            this.fragment.checkedApps.clear();
            this.fragment.checkedPackages.clear();
            this.fragment.checkedStates.clear();
            this.fragment.runningApps.addAll(runningApps);
            // Every running app starts unchecked. In-schedule apps are then marked checked,
            // overwriting that, including apps absent from the running list.
            for(RunningAppModel app : this.fragment.runningApps) {
                this.fragment.checkedStates.put(app.packageName, false);
            }

            for(RunningAppModel inSchedApp : inScheduleApps) {
                this.fragment.checkedStates.put(inSchedApp.packageName, true);
                this.fragment.checkedPackages.add(inSchedApp.packageName);
                this.fragment.checkedApps.add(inSchedApp);
            }

            // The adapter refreshes only after the check state is complete, then the process scan
            // starts.
            this.fragment.appAdapter.updateData();
            this.fragment.updateBoostInfo();
            this.fragment.appListView.setVisibility(0);
            this.fragment.scanProcess(true);
        }
    }
}
