/*
 * Shifts the subtitle view vertically on each animator frame.
 */
package com.zendetra.supers.booster.view;

import com.nineoldandroids.animation.ValueAnimator;

class SubtitleShiftListener implements ValueAnimator.AnimatorUpdateListener {
    
    final FloatTitleScrollView view;
    
    SubtitleShiftListener(FloatTitleScrollView view) {
        this.view = view;
    }
    

    /**
     * Unlike ReverseShiftListener, the value is applied unchanged, so a positive value moves the
     * subtitle down.
     */
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float v = (Float) animation.getAnimatedValue();
        // Same setTranslationY call as TitleShiftListener, but applied to the subtitle view.
        com.view.compat.ViewPropertyCompat.setTranslationY(view.subtitleView, v);
    }
}
