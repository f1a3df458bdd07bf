package com.zendetra.supers.booster.function.clean.activity;

import android.view.View;

class AlphaUpdateListener implements com.b.a.ad.b_2 {
    final CleanMainFragment fragment;
    final View view;

    AlphaUpdateListener(CleanMainFragment cleanFragment, View view) {
        this.fragment = cleanFragment;
        this.view = view;
    }

    @Override
    public void a(com.b.a.ad valueAnimator) {
        // The animator value is passed on as 1.0 minus it, so 0.25 becomes 0.75.
        float alpha = valueAnimator.m();
        com.b.c.a_2.a(this.view, 1.0F - alpha);
    }
}
