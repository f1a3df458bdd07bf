/*
 * Runs the panel's finishUnlock(), then clears skipIntruderCheck so later unlocks run the intruder
 * checks again.
 */
package com.zendetra.supers.booster.function.applock.view;

class FinishUnlockTask implements Runnable {

    final AppLockPanel panel;

    FinishUnlockTask(AppLockPanel appLockPanel) {
        panel = appLockPanel;
    }

    @Override
    public void run() {
        panel.finishUnlock();
        panel.skipIntruderCheck = false;
    }
}
