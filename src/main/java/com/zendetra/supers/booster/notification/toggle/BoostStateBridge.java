/*
 * Links the float-window booster's callbacks to the accessibility boost started from the
 * notification. After RAM is boosted, it saves the freed amount, prepares an ad toast in mode 3
 * and starts the accessibility boost. On reset, it unregisters itself and schedules the toast with
 * the saved amount.
 */
package com.zendetra.supers.booster.notification.toggle;

import java.util.List;

import com.zendetra.supers.booster.function.boost.BoostManager;
import com.zendetra.supers.booster.function.boost.FloatWindowBooster;
import com.zendetra.supers.booster.function.toast.BoostAdToastController;
import com.zendetra.supers.booster.appmodel.RunningAppModel;

class BoostStateBridge implements FloatWindowBooster.BoostCallback {

    private BoostAdToastController progressTimer;
    /**
     * Holds the freeRam value from onRamBoosted as a float until onReset passes it to the toast
     * controller.
     */
    private float startTime;

    final DefaultToggleController toggleController;

    BoostStateBridge(DefaultToggleController toggleController) {
        this.toggleController = toggleController;
    }

    @Override
    public void onAppsLoaded(List<RunningAppModel> apps) {}

    @Override
    public void onRamBoosted(long freeRam) {
        startTime = freeRam;
        progressTimer = new BoostAdToastController(3);
        progressTimer.prepareAd();
        BoostManager.getInstance().setLastMode(3);
        BoostManager.getInstance().getAccessibilityBoost().startBoost();
    }

    @Override
    public void onReset() {
        BoostManager.getInstance().getAccessibilityBoost().setCallback(null);
        // Relies on onRamBoosted having run first, since that is where progressTimer is created.
        progressTimer.scheduleDisplay(startTime);
    }
}
