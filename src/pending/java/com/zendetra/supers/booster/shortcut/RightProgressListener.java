package com.zendetra.supers.booster.shortcut;

import com.b.a.ad;

/**
 * Stores the current value in the owner's boxed rightProgress.
 */
class RightProgressListener implements ad.b_2 {
    final ShortcutBoostAnim owner;

    RightProgressListener(ShortcutBoostAnim owner) {
        this.owner = owner;
    }

    @Override
    public void a(ad animation) {
        owner.rightProgress = (float) animation.l();
    }
}
