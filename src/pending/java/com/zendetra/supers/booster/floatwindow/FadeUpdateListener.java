package com.zendetra.supers.booster.floatwindow;

class FadeUpdateListener implements com.b.a.ad.b_2 {
    final ShowBigViewAnimation owner;

    FadeUpdateListener(ShowBigViewAnimation owner) {
        this.owner = owner;
    }

    @Override
    public void a(com.b.a.ad animator) {
        // Writes smokeAlpha from 255 toward 0 and redraws only smokeDrawRect.
        this.owner.view.smokeAlpha = ((Integer) animator.l()).intValue();
        this.owner.view.invalidate(this.owner.view.smokeDrawRect);
    }
}
