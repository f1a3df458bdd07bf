package com.zendetra.supers.booster.shortcut;

import com.b.a.ad;

/**
 * Feeds roundUpProgress, which draw compares with scaleFactor to end ROUND_UP.
 */
class RoundUpListener implements ad.b_2 {
    final ShortcutBoostAnim owner;

    RoundUpListener(ShortcutBoostAnim owner) {
        this.owner = owner;
    }

    @Override
    public void a(ad animation) {
        owner.roundUpProgress = (float) animation.l();
    }
}
