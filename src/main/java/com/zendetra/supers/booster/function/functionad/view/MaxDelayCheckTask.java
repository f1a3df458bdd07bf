/*
 * Delayed job that removes itself from the page's pending tasks. It then marks the commercial ad
 * as loaded, whether or not an event arrived, and calls showAdIfReady.
 */
package com.zendetra.supers.booster.function.functionad.view;

import com.zendetra.supers.booster.util.log.Loger;

class MaxDelayCheckTask implements Runnable {
    final FunctionAdPage page;

    MaxDelayCheckTask(FunctionAdPage functionAdPage) {
        page = functionAdPage;
    }

    @Override
    public void run() {
        Loger.d(FunctionAdPage.TAG, "maxDelay->checkShowCards");
        page.pendingTasks.remove(this);
        page.commerceAdLoaded = true;
        page.showAdIfReady();
    }
}
