/*
 * Receives the loader's result for a toggle-started boost: a non-empty boosted list goes to
 * showBoostResult, while an empty one ends the run and schedules a delayed toast update.
 */
package com.zendetra.supers.booster.notification.toggle;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.appmodel.RunningAppModel;
import com.zendetra.supers.booster.function.boost.AppListLoader;
import com.zendetra.supers.booster.function.toast.BoostAdToastController;

import java.util.List;

class BoostTaskResultListener implements AppListLoader.OnLoadListener {
    final ToggleBoostController controller;

    BoostTaskResultListener(ToggleBoostController controller) {
        this.controller = controller;
    }

    @Override
    public void onLoaded(List<RunningAppModel> allApps, List<RunningAppModel> boosted) {

        // With nothing to boost no activity is launched, so boostRunning must be cleared here or
        // startBoost would ignore every later request.
        if (boosted.size() > 0) {
            controller.showBoostResult(boosted);
        } else {
            controller.boostRunning = false;
            BoostAdToastController progressAnimator = new BoostAdToastController(3);
            progressAnimator.prepareAd();
            // ProgressResetTask runs on the main thread 3000 ms later and calls
            // scheduleDisplay(0.0f) on this same toast controller.
            BCleanerApplication.postToMainThreadDelayed(new ProgressResetTask(this, progressAnimator), 3000L);
        }
        
    }
}
