package com.zendetra.supers.booster.function.rate;

import android.view.View;

import com.nineoldandroids.animation.ValueAnimator;
import com.view.compat.ViewPropertyCompat;
import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.util.graphic.DrawUtil;

/**
 * Slides the finger sideways by the animated value, in dp, across the store's rating stars.
 */
class GuideAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final View fingerView;

    GuideAnimatorUpdateListener(GpRateGuide.GuideView guideView) {
        fingerView = guideView.guideRootView.findViewById(R.id.finger);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int offsetDp = (Integer) animation.getAnimatedValue();
        ViewPropertyCompat.setTranslationX(fingerView, DrawUtil.dip2px(offsetDp));
    }
}
