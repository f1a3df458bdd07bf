package com.zendetra.supers.booster.shortcut;

import com.b.a.ad;

/**
 * Stores the current value in the owner's boxed leftProgress.
 */
class LeftProgressListener implements ad.b_2 {
    final ShortcutBoostAnim owner;

    LeftProgressListener(ShortcutBoostAnim owner) {
        this.owner = owner;
    }

    @Override
    public void a(ad animation) {
        owner.leftProgress = (float) animation.l();
    }
}
