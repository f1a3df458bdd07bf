/*
 * Main-thread step that shows the boost toast with the level computed by ScanAndTipRunnable, using
 * the application context, then marks the helper's toast as shown.
 */
package com.zendetra.supers.booster.function.gameboost.accel;

import com.zendetra.supers.booster.function.gameboost.animation.BoostToast;
import com.zendetra.supers.booster.util.log.Loger;

class ShowTipRunnable implements Runnable {
    final ScanAndTipRunnable task;
    final int level;

    ShowTipRunnable(ScanAndTipRunnable task, int level) {
        this.task = task;
        this.level = level;
    }

    @Override
    public void run() {
        Loger.d("devuser", "GameAccelTipToast");
        new BoostToast(task.context.getApplicationContext(), level).show();
        task.helper.toastShown = true;
    }
}
