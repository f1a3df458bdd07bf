package com.zendetra.supers.booster.shortcut;

import com.b.a.a_2;
import com.b.a.b_2;

class RestartListener extends b_2 {
    final ShortcutBoostAnim owner;

    RestartListener(ShortcutBoostAnim owner) {
        this.owner = owner;
    }

    @Override
    public void c(a_2 animation) {
        super.c(animation);
        // Relies on rotateAnimator and scaleAnimator, which are assigned in the same initRocket
        // call that registers this listener.
        owner.rotateAnimator.c();
        owner.scaleAnimator.c();
    }
}
