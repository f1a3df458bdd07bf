/*
 * Handles an AppListLoader scan by putting only the selected running apps into the
 * PowerSavingActivity adapter, then posting ScanFinishedEvent on the application event bus. The
 * adapter is filled before the post, so anything reacting to that event runs after the items are
 * set.
 */
package com.zendetra.supers.booster.function.powersaving.activity;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.function.boost.AppListLoader;
import com.zendetra.supers.booster.function.powersaving.event.ScanFinishedEvent;
import com.zendetra.supers.booster.appmodel.RunningAppModel;

import java.util.List;

class ScanResultCallback implements
        AppListLoader.OnLoadListener {

    ScanResultCallback(PowerSavingActivity powersavingactivity) {
        super();
        powerSavingActivity = powersavingactivity;
    }

    @Override
    public void onLoaded(List<RunningAppModel> list, List<RunningAppModel> selected) {
        powerSavingActivity.adapter.setItems(selected);
        BCleanerApplication.getEventBus()
                .post(new ScanFinishedEvent());
    }

    final PowerSavingActivity powerSavingActivity;
}
