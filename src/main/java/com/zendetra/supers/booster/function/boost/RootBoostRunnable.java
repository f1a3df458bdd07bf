/*
 * Posted to the main thread by RootBoostTask just before each kill, so reportSkipped for that app
 * runs on the main thread.
 */
package com.zendetra.supers.booster.function.boost;

import com.zendetra.supers.booster.appmodel.RunningAppModel;

class RootBoostRunnable implements Runnable {
    final RootBoostStrategy.RootBoostTask task;
    final RunningAppModel app;

    RootBoostRunnable(RootBoostStrategy.RootBoostTask rootBoostTask, RunningAppModel runningAppModel) {
        this.task = rootBoostTask;
        this.app = runningAppModel;
    }

    @Override
    public void run() {
        this.task.outer.reportSkipped(this.app);
    }
}
