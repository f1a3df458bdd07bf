package com.zendetra.supers.booster.floatwindow.blackhole;

import android.view.animation.Animation;

class DismissAnimationListener implements Animation.AnimationListener {
    final BlackHoleView holder;

    DismissAnimationListener(BlackHoleView holder) {
        this.holder = holder;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The manager answers with onExitComplete, which toasts and removes the overlay.
        if (holder.callback != null) {
            holder.callback.onResume();
        }
    }
}
