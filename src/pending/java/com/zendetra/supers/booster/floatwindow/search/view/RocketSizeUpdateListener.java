package com.zendetra.supers.booster.floatwindow.search.view;

class RocketSizeUpdateListener implements com.b.a.ad.b_2 {

    final FloatWindowRocketView rocketView;

    RocketSizeUpdateListener(final FloatWindowRocketView rocketView) {
        this.rocketView = rocketView;
    }

    @Override
    public void a(com.b.a.ad animation) {
        // The cast needs Float values, and only bgRect is redrawn per update.
        float size = (Float) animation.l();
        rocketView.updateBgSize(size);
        rocketView.invalidate(rocketView.bgRect);
    }

}
