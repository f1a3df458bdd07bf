/*
 * Resets the view's horizontal offset to zero when a row's slide-out animation ends.
 * AlphaUpdateListener has faded the row to transparent by then, so the recycled row comes back in
 * its normal place.
 */
package com.zendetra.supers.booster.function.clean.activity;

import android.view.View;

class AlphaResetListener extends com.nineoldandroids.animation.AnimatorListenerAdapter {
    final CleanMainFragment fragment;
    final View view;

    AlphaResetListener(CleanMainFragment cleanFragment, View view) {
        this.fragment = cleanFragment;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(com.nineoldandroids.animation.Animator animator) {
        super.onAnimationEnd(animator);
        com.view.compat.ViewPropertyCompat.setTranslationX(this.view, 0.0F);
    }
}
