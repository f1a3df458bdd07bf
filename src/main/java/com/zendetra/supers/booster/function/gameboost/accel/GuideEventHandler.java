/*
 * Event-bus subscriber for GameBoostGuideManager. A PackageHolder event queues the manager's
 * PendingTask to check whether that package is a game. A true BoolState then opens the guide for
 * the stored package, but only if the show rules still allow it.
 */
package com.zendetra.supers.booster.function.gameboost.accel;

import android.text.TextUtils;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.event.BoolState;
import com.zendetra.supers.booster.event.PackageHolder;

class GuideEventHandler {

    final GameBoostGuideManager guideManager;

    GuideEventHandler(GameBoostGuideManager guideManager) {
        this.guideManager = guideManager;
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(BoolState state) {
        if (state.getValue()) {
            //Ready for showing tip dialog
            if (!TextUtils.isEmpty(guideManager.pendingPkg) && guideManager.shouldShowGuide()) {
                guideManager.showGuideDialog(guideManager.pendingPkg);
            }
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(PackageHolder holder) {
        // The shared task is removed first, so only the newest package is checked and one runnable
        // is never queued twice.
        BCleanerApplication.removeFromShortTask(guideManager.pendingTask);
        if (guideManager.shouldShowGuide()) {
            guideManager.pendingTask.setPkgName(holder.getPackageName());
            BCleanerApplication.postToShortTask(guideManager.pendingTask);
        }
    }
}
