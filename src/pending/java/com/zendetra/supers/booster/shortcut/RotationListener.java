package com.zendetra.supers.booster.shortcut;

import com.b.a.ad;

/**
 * fanRotation is used as degrees by Matrix.postRotate in draw.
 */
class RotationListener implements ad.b_2 {
    final ShortcutBoostAnim owner;

    RotationListener(ShortcutBoostAnim owner) {
        this.owner = owner;
    }

    @Override
    public void a(ad animation) {
        owner.fanRotation = (float) animation.b("rotation");
    }
}
