package com.zendetra.supers.booster.view;

import com.b.a.ad;

class SubtitleShiftListener implements ad.b_2 {
    
    final FloatTitleScrollView view;
    
    SubtitleShiftListener(FloatTitleScrollView view) {
        this.view = view;
    }
    

    @Override
    public void a(ad animation) {
        float v = (Float) animation.l();
        // Same a_2.c call as TitleShiftListener, but applied to the subtitle view.
        com.b.c.a_2.c(view.subtitleView, v);
    }
}
