package com.zendetra.supers.booster.floatwindow;

class BigSizeUpdateListener implements com.b.a.ad.b_2 {
    final FloatWindowBigView view;

    BigSizeUpdateListener(FloatWindowBigView view) {
        this.view = view;
    }

    @Override
    public void a(com.b.a.ad animator) {
        // Like ColorUpdateListener, but redraws windowRect instead of smokeDrawRect.
        this.view.extraOffset = ((Integer) animator.l()).intValue();
        this.view.invalidate(this.view.windowRect);
    }
}
