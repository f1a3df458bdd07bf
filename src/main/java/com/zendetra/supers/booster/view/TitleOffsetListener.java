/*
 * Slides the title layout horizontally by each animated Float value, applied without change.
 */
package com.zendetra.supers.booster.view;

import com.nineoldandroids.animation.ValueAnimator;

class TitleOffsetListener implements ValueAnimator.AnimatorUpdateListener {
    
    final FloatTitleScrollView view;
    
    TitleOffsetListener(FloatTitleScrollView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float v = (Float) animation.getAnimatedValue();
        // TitleWidthSyncTask also adds to this same translationX, so the two changes stack on
        // titleLayout.
        com.view.compat.ViewPropertyCompat.setTranslationX(view.titleLayout, v);
    }
}
