package com.zendetra.supers.booster.view;

import com.b.a.ad;

class TitleOffsetListener implements ad.b_2 {
    
    final FloatTitleScrollView view;
    
    TitleOffsetListener(FloatTitleScrollView view) {
        this.view = view;
    }

    @Override
    public void a(ad animation) {
        float v = (Float) animation.l();
        // Overwrites the same titleLayout value that TitleWidthSyncTask adjusts by the width
        // difference.
        com.b.c.a_2.b(view.titleLayout, v);
    }
}
