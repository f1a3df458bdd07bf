/*
 * Posted 200 ms after GameBoostGuideView is built; it runs that view's entrance animations on the
 * main thread.
 */
package com.zendetra.supers.booster.function.gameboost.accelanim;

class ShowAnimationRunnable implements Runnable {
    final GameBoostGuideView view;

    ShowAnimationRunnable(GameBoostGuideView guideView) {
        this.view = guideView;
    }

    @Override
    public void run() {
        this.view.startAnimations();
    }
}
