package com.zendetra.supers.booster.shortcut;

import com.b.a.a_2;
import com.b.a.b_2;

/**
 * Picks new left params through randomizeLeft each time this callback runs.
 */
class LeftResetListener extends b_2 {
    final ShortcutBoostAnim owner;

    LeftResetListener(ShortcutBoostAnim owner) {
        this.owner = owner;
    }

    @Override
    public void b(a_2 animation) {
        super.b(animation);
        owner.randomizeLeft();
    }
}
