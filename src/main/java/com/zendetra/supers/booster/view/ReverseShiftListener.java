/*
 * Moves the floating title layout upward as a ValueAnimator runs, by negating each animated value.
 */
package com.zendetra.supers.booster.view;

import com.nineoldandroids.animation.ValueAnimator;

class ReverseShiftListener implements ValueAnimator.AnimatorUpdateListener {
    
    final FloatTitleScrollView view;
    
    ReverseShiftListener(FloatTitleScrollView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Float values or this cast throws. A value of 30 becomes
        // translationY -30.
        float v = (Float) animation.getAnimatedValue();
        com.view.compat.ViewPropertyCompat.setTranslationY(view.titleLayout, -v);
    }
}
