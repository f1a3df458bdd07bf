package com.zendetra.supers.booster.function.applock.view;

/**
* Hides the tip when run after its delay
*/
class TipAutoHideTask implements Runnable {

    final CameraAuthTip tip;

    TipAutoHideTask(CameraAuthTip cameraAuthTip) {
        tip = cameraAuthTip;
    }

    /**
     * show() posts this task with a 10 s delay. It has no effect if the tip is already hidden.
     */
    @Override
    public void run() {
        tip.hide();
    }
}
