package com.zendetra.supers.booster.floatwindow;

/*
* A runnable that removes the big window and then plays the pending hide animation.
*
* */
class ApplyHideStateRunnable implements Runnable {

    final FloatWindowBigView.ClickHandler owner;
    final boolean hide;

    ApplyHideStateRunnable(FloatWindowBigView.ClickHandler owner, boolean hide) {
        this.owner = owner;
        this.hide = hide;
    }

    @Override
    public void run() {
        FloatWindowManager.removeBigWindow(owner.view.context);

        // The big window is removed first. The flag is passed inverted, so hide = true plays with
        // false.
        FloatWindowManager.playHideAnimation(owner.view.context, !hide);
    }
}
