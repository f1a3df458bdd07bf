/*
 * When the hide animation ends, records the hidden flag in two places: under hide_key in the float
 * preferences, and as status-bar hidden in the app preferences. It then removes the small window
 * and calls toggleNightView with true.
 */
package com.zendetra.supers.booster.floatwindow;

import com.zendetra.supers.booster.core.AppComponents;

class HideEndListener extends com.nineoldandroids.animation.AnimatorListenerAdapter {
    final FloatWindowSmallView view;
    final boolean hidden;

    HideEndListener(FloatWindowSmallView view, boolean hidden) {
        this.view = view;
        this.hidden = hidden;
    }

    @Override
    public void onAnimationEnd(com.nineoldandroids.animation.Animator animator) {
        FloatWindowManager.getInstance(this.view.context).getPreferences().putBoolean("hide_key", this.hidden);
        AppComponents.getInstance().getAppPreferences().setStatusBarHidden(this.hidden);
        FloatWindowManager.removeSmallWindow(this.view.context);
        FloatWindowManager.toggleNightView(this.view.context, true);
    }
}
