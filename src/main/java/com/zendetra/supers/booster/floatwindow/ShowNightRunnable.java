/*
 * Starts one NightView fade cycle with repeat count 0. NightView registers it as
 * BlackHoleManager's on-hidden callback.
 */
package com.zendetra.supers.booster.floatwindow;

class ShowNightRunnable implements Runnable {
    final NightView view;

    ShowNightRunnable(NightView view) {
        this.view = view;
    }

    @Override
    public void run() {
        this.view.startFadeAnimation(0);
    }
}
