package com.zendetra.supers.booster.view;

import com.b.a.ad;

class SubtitleTextSizeListener implements ad.b_2 {
    
    final FloatTitleScrollView view;
    
    SubtitleTextSizeListener(FloatTitleScrollView view) {
        this.view = view;
    }
    

    @Override
    public void a(ad animation) {
        // The value is applied as sp, and a non-Float animated value throws ClassCastException
        // here.
        float v = (Float) animation.l();
        view.subtitleView.setTextSize(v);
    }
}
