package com.zendetra.supers.booster.shortcut;

import com.b.a.a_2;
import com.b.a.b_2;

class EmptyEndListener extends b_2 {
    final ShortcutBoostAnim owner;

    EmptyEndListener(ShortcutBoostAnim owner) {
        this.owner = owner;
    }

    @Override
    public void c(a_2 animation) {
        super.c(animation);
    }
}
