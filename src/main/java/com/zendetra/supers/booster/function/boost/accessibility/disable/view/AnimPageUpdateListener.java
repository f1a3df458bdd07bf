/*
 * Drives the reveal from a ValueAnimator: each frame passes the animated elapsed time to
 * revealAnim, then invalidates so drawChild repaints the circle.
 */
package com.zendetra.supers.booster.function.boost.accessibility.disable.view;

import com.nineoldandroids.animation.ValueAnimator;

class AnimPageUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final AppsDisableAnimPage page;

    AnimPageUpdateListener(AppsDisableAnimPage page) {
        this.page = page;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        long time = (Long) animation.getAnimatedValue();
        page.revealAnim.getTransformation(time, null);
        page.invalidate();
    }
}
