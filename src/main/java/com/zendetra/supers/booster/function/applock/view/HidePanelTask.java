/*
 * Hides the panel at once through onExitEnd(), with no exit animation, then clears
 * skipIntruderCheck.
 */
package com.zendetra.supers.booster.function.applock.view;

class HidePanelTask implements Runnable {

    final AppLockPanel panel;

    HidePanelTask(AppLockPanel appLockPanel) {
        panel = appLockPanel;
    }

    @Override
    public void run() {
        panel.onExitEnd();
        panel.skipIntruderCheck = false;
    }
}
