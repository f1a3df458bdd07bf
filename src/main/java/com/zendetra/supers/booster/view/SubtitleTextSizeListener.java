/*
 * Drives the subtitle's text size from a running ValueAnimator.
 */
package com.zendetra.supers.booster.view;

import com.nineoldandroids.animation.ValueAnimator;

class SubtitleTextSizeListener implements ValueAnimator.AnimatorUpdateListener {
    
    final FloatTitleScrollView view;
    
    SubtitleTextSizeListener(FloatTitleScrollView view) {
        this.view = view;
    }
    

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float v = (Float) animation.getAnimatedValue();
        // TextView.setTextSize(float) takes scaled sp units, so an animated 14 means 14sp, and
        // each frame triggers a new measure of the text.
        view.subtitleView.setTextSize(v);
    }
}
