package com.zendetra.supers.booster.view;

import com.b.a.ad;

class TitleTextSizeListener implements ad.b_2 {
    
    final FloatTitleScrollView view;
    
    TitleTextSizeListener(FloatTitleScrollView view) {
        this.view = view;
    }

    @Override
    public void a(ad animation) {
        float v = (Float) animation.l();
        // setTextSize(float) takes sp units, so the animated values are sp, not pixels.
        view.titleView.setTextSize(v);
    }
}
