/*
 * Runnable that BoostManager.postRestartBoost posts with a delay; it calls runRestartBoost.
 */
package com.zendetra.supers.booster.function.boost;

class BoostDelayTask implements Runnable {

    final BoostManager manager;

    BoostDelayTask(BoostManager manager){
        this.manager = manager;
    }
    @Override
    public void run() {
        manager.runRestartBoost();
    }
}
