/*
 * Delayed step of an animated panel reset: slides the dots away, then resets keypad and dots
 * immediately.
 */
package com.zendetra.supers.booster.function.applock.view.widget.number;

class PanelResetTask implements Runnable {
    final LockerNumberPasswordPanel panel;

    PanelResetTask(LockerNumberPasswordPanel panel) {
        this.panel = panel;
    }

    public void run() {
        this.panel.selector.animateSlide();
        panel.onInputModeChanged(false);
    }
}
