package com.zendetra.supers.booster.function.clean.activity;

import android.view.View;

class AlphaResetListener extends com.b.a.b_2 {
    final CleanMainFragment fragment;
    final View view;

    AlphaResetListener(CleanMainFragment cleanFragment, View view) {
        this.fragment = cleanFragment;
        this.view = view;
    }

    @Override
    public void c(com.b.a.a_2 animator) {
        super.c(animator);
        com.b.c.a_2.b(this.view, 0.0F);
    }
}
