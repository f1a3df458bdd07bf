/*
 * Calls showBanGuide on the guide view that the given GuideTextAnimListener holds, moving the
 * guide to its next step.
 */
package com.zendetra.supers.booster.function.gameboost.accelanim;

class ShowBanGuideRunnable implements Runnable {
    final GuideTextAnimListener listener;

    ShowBanGuideRunnable(GuideTextAnimListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.guideView.showBanGuide();
    }
}
