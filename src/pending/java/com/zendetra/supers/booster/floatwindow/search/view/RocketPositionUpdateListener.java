package com.zendetra.supers.booster.floatwindow.search.view;

class RocketPositionUpdateListener implements com.b.a.ad.b_2 {

    final FloatWindowRocketView rocketView;

    RocketPositionUpdateListener(final FloatWindowRocketView rocketView) {
        this.rocketView = rocketView;
    }

    @Override
    public void a(com.b.a.ad animation) {
        // The cast needs Float values, and only bgRect is redrawn per update.
        float position = (Float) animation.l();
        rocketView.updatePos(position);
        rocketView.invalidate(rocketView.bgRect);
    }

}
