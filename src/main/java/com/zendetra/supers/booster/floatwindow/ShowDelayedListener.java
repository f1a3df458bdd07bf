/*
 * After the whole show animation ends, posts PostShowRunnable to the main thread with a 1000 ms
 * delay. This happens only if the big view is still attached; otherwise nothing follows.
 */
package com.zendetra.supers.booster.floatwindow;

import com.zendetra.supers.booster.application.BCleanerApplication;

class ShowDelayedListener extends com.nineoldandroids.animation.AnimatorListenerAdapter {
    final ShowBigViewAnimation owner;

    ShowDelayedListener(ShowBigViewAnimation owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(com.nineoldandroids.animation.Animator animator) {
        if (this.owner.view.isAttached()) {
            BCleanerApplication.postToMainThreadDelayed(new PostShowRunnable(this), 1000L);
        }
    }
}
