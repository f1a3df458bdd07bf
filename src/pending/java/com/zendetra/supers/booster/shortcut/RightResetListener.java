package com.zendetra.supers.booster.shortcut;

import com.b.a.a_2;
import com.b.a.b_2;

/**
 * Picks new right params through randomizeRight each time this callback runs.
 */
class RightResetListener extends b_2 {
    final ShortcutBoostAnim owner;

    RightResetListener(ShortcutBoostAnim owner) {
        this.owner = owner;
    }

    @Override
    public void b(a_2 animation) {
        super.b(animation);
        owner.randomizeRight();
    }
}
