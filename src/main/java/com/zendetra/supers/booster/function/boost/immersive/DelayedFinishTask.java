/*
 * Runnable that ImmersiveBoostCallback posts with a 3000 ms delay. When run, it asks the already
 * prepared BoostAdToastController to display with a 0.0f argument.
 */
package com.zendetra.supers.booster.function.boost.immersive;

import com.zendetra.supers.booster.function.toast.BoostAdToastController;

class DelayedFinishTask implements Runnable {
    final ImmersiveBoostCallback owner;
    final BoostAdToastController task;

    DelayedFinishTask(ImmersiveBoostCallback context, BoostAdToastController boostAdToastController) {
        owner = context;
        task = boostAdToastController;
    }

    @Override
    public void run() {
        task.scheduleDisplay(0.0f);
    }
}
