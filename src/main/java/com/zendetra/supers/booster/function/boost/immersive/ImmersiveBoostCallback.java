/*
 * Receives AppListLoader results for ImmersiveBoostLauncher and chooses between launching a result
 * screen and showing a delayed toast.
 */
package com.zendetra.supers.booster.function.boost.immersive;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.function.boost.AppListLoader;
import com.zendetra.supers.booster.function.toast.BoostAdToastController;
import com.zendetra.supers.booster.appmodel.RunningAppModel;

import java.util.List;

class ImmersiveBoostCallback implements AppListLoader.OnLoadListener {
    final ImmersiveBoostLauncher controller;

    ImmersiveBoostCallback(ImmersiveBoostLauncher context) {
        controller = context;
    }

    @Override
    public void onLoaded(List<RunningAppModel> list, List<RunningAppModel> runningAppModels) {
        // Only the second list is checked. A non-empty list hands off to startResultActivity, and
        // isBoosting stays true until a stop or cancel event arrives.
        if (runningAppModels.size() > 0) {
            controller.startResultActivity(runningAppModels);
            return;
        }
        // nothing to boost: show the toast after a delay
        controller.isBoosting = false;
        // The ad is prepared now so it is ready when DelayedFinishTask shows it 3000 ms later.
        BoostAdToastController task = new BoostAdToastController(3);
        task.prepareAd();
        BCleanerApplication.postToMainThreadDelayed(new DelayedFinishTask(this, task), 3000L);
    }
}
