/*
 * Delayed job that removes itself from the page's pending tasks. For plan F timing users only, it
 * calls showAdIfReady and leaves commerceAdLoaded unchanged.
 */
package com.zendetra.supers.booster.function.functionad.view;

import com.zendetra.supers.booster.function.timing.TimingExperiment;
import com.zendetra.supers.booster.util.log.Loger;

class MinDelayCheckTask implements Runnable {
    final FunctionAdPage page;

    MinDelayCheckTask(FunctionAdPage functionAdPage) {
        page = functionAdPage;
    }

    @Override
    public void run() {
        Loger.d(FunctionAdPage.TAG, "minDelay->checkShowCards");
        page.pendingTasks.remove(this);
        if (TimingExperiment.isPlanFUser()) {
            page.showAdIfReady();
        }
    }
}
