package com.zendetra.supers.booster.floatwindow;

class NightAlphaListener implements com.b.a.ad.b_2 {
    final NightView view;

    NightAlphaListener(NightView view) {
        this.view = view;
    }

    @Override
    public void a(com.b.a.ad animator) {
        // Values must be Integer. Each one replaces currentAlpha and triggers a redraw.
        this.view.currentAlpha = ((Integer) animator.l()).intValue();
        this.view.invalidate();
    }
}
