package com.zendetra.supers.booster.floatwindow;

class AlphaUpdateListener implements com.b.a.ad.b_2 {
    final FloatWindowSmallView view;

    AlphaUpdateListener(FloatWindowSmallView view) {
        this.view = view;
    }

    @Override
    public void a(com.b.a.ad animator) {
        // Needs an int-valued animator. The value becomes backgroundAlpha, and the whole view
        // redraws.
        this.view.backgroundAlpha = ((Integer) animator.l()).intValue();
        this.view.invalidate();
    }
}
