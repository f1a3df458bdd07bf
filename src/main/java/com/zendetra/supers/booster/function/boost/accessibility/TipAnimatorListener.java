/*
 * Ends the tip's fade-out. Whether the animation finishes or is cancelled, it cancels the pending
 * fallback removal and removes the view at once; start and repeat need no action.
 */
package com.zendetra.supers.booster.function.boost.accessibility;

import com.zendetra.supers.booster.application.BCleanerApplication;

class TipAnimatorListener implements com.nineoldandroids.animation.Animator.AnimatorListener {
    final AccessibilityTipWindow owner;
    final Runnable onFinish;
    TipAnimatorListener(AccessibilityTipWindow owner, Runnable onFinish) {
        this.owner = owner;
        this.onFinish = onFinish;
    }

    @Override
    public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {
    }

    @Override
    public void onAnimationRepeat(com.nineoldandroids.animation.Animator animation) {
    }

    @Override
    public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
        // Removing the pending task first keeps it from running later, though removeFromWindow
        // would skip a view that is already detached.
        BCleanerApplication.removeFromMainThread(onFinish);
        owner.removeFromWindow();
    }

    @Override
    public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {
        BCleanerApplication.removeFromMainThread(onFinish);
        owner.removeFromWindow();
    }
}
