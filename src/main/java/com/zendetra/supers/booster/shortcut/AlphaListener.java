/*
 * Copies each integer frame of the icon fade animator, which runs from 255 down to 0, into the
 * owning animation's alpha field.
 */
package com.zendetra.supers.booster.shortcut;

import com.nineoldandroids.animation.ValueAnimator;

class AlphaListener implements ValueAnimator.AnimatorUpdateListener {
    final ShortcutBoostAnim owner;

    AlphaListener(ShortcutBoostAnim owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        owner.alpha = (int) animation.getAnimatedValue();
    }
}
