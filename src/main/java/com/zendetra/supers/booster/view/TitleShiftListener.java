package com.zendetra.supers.booster.view;

import com.nineoldandroids.animation.ValueAnimator;

class TitleShiftListener implements ValueAnimator.AnimatorUpdateListener {
    
    final FloatTitleScrollView view;
    
    TitleShiftListener(FloatTitleScrollView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animated value must be a Float, and it goes to headerLayout through setTranslationY.
        float v = (Float) animation.getAnimatedValue();
        com.view.compat.ViewPropertyCompat.setTranslationY(view.headerLayout, v);
    }
}
