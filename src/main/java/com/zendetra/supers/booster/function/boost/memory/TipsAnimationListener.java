package com.zendetra.supers.booster.function.boost.memory;

import android.view.View;
import android.view.animation.Animation;

/**
 * Leaves the power mode tip shown and tappable where the slide-in ends.
 */
class TipsAnimationListener implements Animation.AnimationListener {
    final BoostDoneViewHolder holder;

    TipsAnimationListener(BoostDoneViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // hideTips may have run while the tip was sliding in; it wins, so the tip stays hidden.
        if (holder.activePowerModeTips.isClickable()) {
            holder.activePowerModeTips.setVisibility(View.VISIBLE);
            holder.activePowerModeTips.bringToFront();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
