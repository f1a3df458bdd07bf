/*
 * Fades a view out in step with an animator. Alpha is one minus the animated fraction, so a
 * fraction of 0.25 gives alpha 0.75, and the view is fully transparent when the animation
 * finishes.
 */
package com.zendetra.supers.booster.function.clean.activity;

import android.view.View;

class AlphaUpdateListener implements com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener {
    final CleanMainFragment fragment;
    final View view;

    AlphaUpdateListener(CleanMainFragment cleanFragment, View view) {
        this.fragment = cleanFragment;
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(com.nineoldandroids.animation.ValueAnimator valueAnimator) {
        float alpha = valueAnimator.getAnimatedFraction();
        com.view.compat.ViewPropertyCompat.setAlpha(this.view, 1.0F - alpha);
    }
}
