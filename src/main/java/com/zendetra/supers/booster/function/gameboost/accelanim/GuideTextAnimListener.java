package com.zendetra.supers.booster.function.gameboost.accelanim;

import android.view.animation.Animation;

import com.zendetra.supers.booster.application.BCleanerApplication;

/**
 * Waits on the last guide text: 3 s after it has slid in, the guide moves on by itself to the
 * ban guide, as if the try button had been tapped.
 */
class GuideTextAnimListener implements Animation.AnimationListener {
    final GameBoostGuideView guideView;

    GuideTextAnimListener(GameBoostGuideView guideView) {
        this.guideView = guideView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        BCleanerApplication.postToMainThreadDelayed(new ShowBanGuideRunnable(this), 3000);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
