package com.zendetra.supers.booster.function.boost.fragment;

import android.view.animation.Animation;

/**
 * Hides the autostart count badge once its fade-out ends.
 */
class TipsFadeOutListener implements Animation.AnimationListener {
    final BoostMainFragment fragment;

    TipsFadeOutListener(BoostMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Without this the badge would pop back to full alpha when the animation is dropped.
        fragment.autostartTab.setTipsVisible(false);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
