/*
 * Forwards the start and end of the locker's exit animation to an optional AnimationCallback,
 * skipping the call when no callback was given.
 */
package com.zendetra.supers.booster.function.applock.view.widget;

import android.view.animation.Animation;

class LockerAnimationListener implements Animation.AnimationListener {

    final LockerViewGroup owner;
    final LockerViewGroup.AnimationCallback callback;

    LockerAnimationListener(LockerViewGroup owner, LockerViewGroup.AnimationCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        if (null != callback) {
            callback.onExitStart();
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (null != callback) {
            callback.onExitEnd();
        }
        // playExitAnimation returns early while this flag is set, so without this reset every
        // later exit animation would be ignored.
        owner.animating = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
