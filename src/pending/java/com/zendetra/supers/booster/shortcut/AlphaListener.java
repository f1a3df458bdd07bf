package com.zendetra.supers.booster.shortcut;

import com.b.a.ad;

/**
 * Stores the current value in the owner's boxed alpha field.
 */
class AlphaListener implements ad.b_2 {
    final ShortcutBoostAnim owner;

    AlphaListener(ShortcutBoostAnim owner) {
        this.owner = owner;
    }

    @Override
    public void a(ad animation) {
        owner.alpha = (int) animation.l();
    }
}
