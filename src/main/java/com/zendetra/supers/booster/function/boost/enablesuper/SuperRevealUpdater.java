/*
 * Drives the layout's RadiusAnimation by hand: each frame passes the animator's elapsed
 * milliseconds to getTransformation as the time, then invalidates so draw paints the new circle.
 */
package com.zendetra.supers.booster.function.boost.enablesuper;

import com.nineoldandroids.animation.ValueAnimator;

class SuperRevealUpdater implements ValueAnimator.AnimatorUpdateListener {

    final EnableSuperRelativeLayout layout;

    SuperRevealUpdater(EnableSuperRelativeLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        long timeline = ((Long) animation.getAnimatedValue()).longValue();
        layout.circleAnim.getTransformation(timeline, null);
        layout.invalidate();
    }

}
