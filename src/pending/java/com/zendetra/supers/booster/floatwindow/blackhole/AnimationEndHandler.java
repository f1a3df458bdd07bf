package com.zendetra.supers.booster.floatwindow.blackhole;

import com.b.a.a_2;
import com.b.a.b_2;

class AnimationEndHandler extends b_2 {
    final BlackHoleView holder;

    AnimationEndHandler(BlackHoleView holder) {
        this.holder = holder;
    }

    @Override
    public void c(a_2 animation) {
        super.c(animation);
        // onCancel returns the manager to idle before the overlay is removed.
        if (holder.callback != null) {
            holder.callback.onCancel();
        }
        holder.detach();
    }
}
