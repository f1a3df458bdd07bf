/*
 * Listens for the end of the slide-back animator built in BlackHoleView.animateBack, reporting
 * onCancel to any set callback before detaching the overlay window.
 */
package com.zendetra.supers.booster.floatwindow.blackhole;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class AnimationEndHandler extends AnimatorListenerAdapter {
    final BlackHoleView holder;

    AnimationEndHandler(BlackHoleView holder) {
        this.holder = holder;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (holder.callback != null) {
            holder.callback.onCancel();
        }
        // Detach also clears the view's pending handler tasks.
        holder.detach();
    }
}
