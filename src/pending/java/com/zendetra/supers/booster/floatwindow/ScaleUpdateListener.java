package com.zendetra.supers.booster.floatwindow;

class ScaleUpdateListener implements com.b.a.ad.b_2 {
    final ShowBigViewAnimation owner;

    ScaleUpdateListener(ShowBigViewAnimation owner) {
        this.owner = owner;
    }

    @Override
    public void a(com.b.a.ad animator) {
        // Pairs the fixed fromOffset with the animated ratio. Only windowRect is redrawn.
        this.owner.view.progress = this.owner.fromOffset;
        this.owner.view.ratio = (Float) animator.l();
        this.owner.view.invalidate(this.owner.view.windowRect);
    }
}
