package com.zendetra.supers.booster.shortcut;

import com.b.a.ad;

class RoundDownListener implements ad.b_2 {
    final ShortcutBoostAnim owner;

    RoundDownListener(ShortcutBoostAnim owner) {
        this.owner = owner;
    }

    @Override
    public void a(ad animation) {
        // Must finish at exactly 1.0f for draw to reach FINISH.
        owner.roundDownProgress = (float) animation.l();
        // Blends the circle paint between two fixed ARGB colours by the current fraction.
        int color = (int) owner.colorEvaluator.a(
                animation.m(), 0xFF09C014, 0xFFFFFFFF);
        owner.circlePaint.setColor(color);
    }
}
