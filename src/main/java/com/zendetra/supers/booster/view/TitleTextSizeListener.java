/*
 * Animates the main title's text size through each frame's Float value.
 */
package com.zendetra.supers.booster.view;

import com.nineoldandroids.animation.ValueAnimator;

class TitleTextSizeListener implements ValueAnimator.AnimatorUpdateListener {
    
    final FloatTitleScrollView view;
    
    TitleTextSizeListener(FloatTitleScrollView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float v = (Float) animation.getAnimatedValue();
        // The value is read as sp, the default unit of setTextSize(float).
        view.titleView.setTextSize(v);
    }
}
