package com.zendetra.supers.booster.floatwindow;

class OffsetUpdateListener implements com.b.a.ad.b_2 {
    final ShowBigViewAnimation owner;

    OffsetUpdateListener(ShowBigViewAnimation owner) {
        this.owner = owner;
    }

    @Override
    public void a(com.b.a.ad animator) {
        // Same as ScaleUpdateListener, but pairs toOffset with the animated ratio.
        this.owner.view.progress = this.owner.toOffset;
        this.owner.view.ratio = (Float) animator.l();
        this.owner.view.invalidate(this.owner.view.windowRect);
    }
}
