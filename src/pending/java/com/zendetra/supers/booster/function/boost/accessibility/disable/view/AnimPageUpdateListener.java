package com.zendetra.supers.booster.function.boost.accessibility.disable.view;

import com.b.a.ad;

/**
 * Drives the reveal from this animator's clock and redraws so drawChild grows the circle.
 */
class AnimPageUpdateListener implements ad.b_2 {
    final AppsDisableAnimPage page;

    AnimPageUpdateListener(AppsDisableAnimPage page) {
        this.page = page;
    }

    @Override
    public void a(ad animation) {
        // The value is the Long from LongEvaluator, between 0 and the reveal duration.
        long time = (Long) animation.l();
        page.revealAnim.getTransformation(time, null);
        page.invalidate();
    }
}
