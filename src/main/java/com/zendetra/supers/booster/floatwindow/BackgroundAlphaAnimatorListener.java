/*
 * Finishes the small window's background fade. When the alpha animation ends or is cancelled, the
 * window gets the final alpha that was captured when the animator was built, but only while the
 * manager reports the small window as attached.
 */
package com.zendetra.supers.booster.floatwindow;

/*
* An animation listener that sets the target background alpha from its callbacks.
* */
class BackgroundAlphaAnimatorListener extends com.nineoldandroids.animation.AnimatorListenerAdapter {
    final FloatWindowManager manager;
    /**
     * Target alpha, read from the window before the fade started from 0.
     */
    final int alpha;

    BackgroundAlphaAnimatorListener(FloatWindowManager manager, int alpha) {
        this.manager = manager;
        this.alpha = alpha;
    }

    @Override
    public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
        if (manager.isSmallWindowShown()) {
            manager.smallWindow.setBackgroundAlpha(alpha);
        }
    }

    @Override
    public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {
        if (manager.isSmallWindowShown()) {
            manager.smallWindow.setBackgroundAlpha(alpha);
        }
    }
}
