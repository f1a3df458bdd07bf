package com.zendetra.supers.booster.function.boost.enablesuper;

import com.b.a.ad;

class SuperRevealUpdater implements ad.b_2 {

    final EnableSuperRelativeLayout layout;

    SuperRevealUpdater(EnableSuperRelativeLayout layout) {
        this.layout = layout;
    }

    @Override
    public void a(ad animation) {
        // The animated value is used as a timestamp to advance circleAnim, and the repaint then
        // draws the new radius.
        long timeline = ((Long) animation.l()).longValue();
        layout.circleAnim.getTransformation(timeline, null);
        layout.invalidate();
    }

}
