package com.zendetra.supers.booster.shortcut;

import com.b.a.ad;

/**
 * fastFanAngle is read as degrees when draw rotates the fast fan.
 */
class FanAngleListener implements ad.b_2 {
    final ShortcutBoostAnim owner;

    FanAngleListener(ShortcutBoostAnim owner) {
        this.owner = owner;
    }

    @Override
    public void a(ad animation) {
        owner.fastFanAngle = (Float) animation.b("rotation");
    }
}
