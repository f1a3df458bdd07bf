package com.zendetra.supers.booster.view;

import com.b.a.ad;

class TitleShiftListener implements ad.b_2 {
    
    final FloatTitleScrollView view;
    
    TitleShiftListener(FloatTitleScrollView view) {
        this.view = view;
    }

    @Override
    public void a(ad animation) {
        // The animated value must be a Float, and it goes to headerLayout through a_2.c.
        float v = (Float) animation.l();
        com.b.c.a_2.c(view.headerLayout, v);
    }
}
