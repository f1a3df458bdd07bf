/*
 * Runnable posted to the view that starts the RAM panel's progress animation when it runs.
 */
package com.zendetra.supers.booster.home.presenter;

/**
 * Runnable starting view animation.
 */
class RamAnimationStarter implements Runnable {

    final RamPanelPresenter panel;

    RamAnimationStarter(RamPanelPresenter presenter) {
        panel = presenter;
    }

    @Override public void run() {
        panel.startAnimation();
    }
}
