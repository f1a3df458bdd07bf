package com.zendetra.supers.booster.function.home.guide;

import android.view.View;

/**
 * Moves a guide page as it scrolls. The served ViewPager (support-v4 r7) has no page transformer,
 * so HomeGuideViewPager calls this itself for each page.
 */
public interface PageTransformer {

    /**
     * position is the page's offset from the current one in page widths: 0 in front, -1 one page
     * to the left, 1 one page to the right.
     */
    void transformPage(View page, float position);
}
