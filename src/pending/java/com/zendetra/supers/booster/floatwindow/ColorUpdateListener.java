package com.zendetra.supers.booster.floatwindow;

class ColorUpdateListener implements com.b.a.ad.b_2 {
    final ShowBigViewAnimation owner;

    ColorUpdateListener(ShowBigViewAnimation owner) {
        this.owner = owner;
    }

    @Override
    public void a(com.b.a.ad animator) {
        // Attached to the margin animator, so extraOffset runs from startMargin to screenWidth.
        this.owner.view.extraOffset = ((Integer) animator.l()).intValue();
        this.owner.view.invalidate(this.owner.view.smokeDrawRect);
    }
}
