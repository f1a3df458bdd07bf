/*
 * Runs on the main thread after AccessibilityBoostStrategy's kill delay. It kills the app's
 * package, then, if that app is still current by label, moves it from candidates to remaining and
 * reports it. It always calls currentMemory for the next step.
 */
package com.zendetra.supers.booster.function.boost;

import com.zendetra.supers.booster.guard.MemoryInfoProvider;
import com.zendetra.supers.booster.appmodel.RunningAppModel;

class DelayedKillTask implements Runnable {
    final AccessibilityBoostStrategy booster;
    final RunningAppModel app;

    DelayedKillTask(AccessibilityBoostStrategy booster, RunningAppModel app) {
        this.booster = booster;
        this.app = app;
    }

    @Override
    public void run() {
        MemoryInfoProvider.getInstance(this.booster.context).killProcess(this.app.packageName);
        // If the current app changed meanwhile, only the kill happens and the queue is left as it
        // is.
        if (this.booster.currentApp != null && this.booster.currentApp.label.equals(this.app.label)) {
            this.booster.candidates.remove(this.booster.currentApp);
            this.booster.remaining.add(this.booster.currentApp);
            this.booster.reportItem(this.booster.currentApp);
        }
        this.booster.currentMemory();
    }
}
