/*
 * Applies each frame's integer value to the small window's background alpha. Frames that arrive
 * while the window is detached are skipped, so a fade started by animateSmallWindowAlpha leaves a
 * removed window alone.
 */
package com.zendetra.supers.booster.floatwindow;

/*
* An update listener to update the background alpha while animating.
* */
class BackgroundAlphaUpdater implements com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener {
    final FloatWindowManager manager;

    BackgroundAlphaUpdater(FloatWindowManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAnimationUpdate(com.nineoldandroids.animation.ValueAnimator animation) {
        if (manager.isSmallWindowShown()) {
            manager.smallWindow.setBackgroundAlpha(((Integer) animation.getAnimatedValue()).intValue());
        }
    }
}
