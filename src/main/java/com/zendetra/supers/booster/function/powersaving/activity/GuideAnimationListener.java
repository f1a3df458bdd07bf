/*
 * Closes PowerSavingGuideActivity when the animation it listens to ends. Start and repeat
 * callbacks are ignored, so a repeating animation keeps the activity open until it finally ends.
 */
package com.zendetra.supers.booster.function.powersaving.activity;

import android.view.animation.Animation;

class GuideAnimationListener implements Animation.AnimationListener {

    GuideAnimationListener(PowerSavingGuideActivity powersavingguideactivity) {
        super();
        guideActivity = powersavingguideactivity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        guideActivity.finish();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    final PowerSavingGuideActivity guideActivity;
}
