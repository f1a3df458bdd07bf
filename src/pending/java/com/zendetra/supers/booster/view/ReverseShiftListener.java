package com.zendetra.supers.booster.view;

import com.b.a.ad;

class ReverseShiftListener implements ad.b_2 {
    
    final FloatTitleScrollView view;
    
    ReverseShiftListener(FloatTitleScrollView view) {
        this.view = view;
    }

    @Override
    public void a(ad animation) {
        float v = (Float) animation.l();
        // The sign is flipped, so an animated 30 is applied to titleLayout as -30.
        com.b.c.a_2.c(view.titleLayout, -v);
    }
}
