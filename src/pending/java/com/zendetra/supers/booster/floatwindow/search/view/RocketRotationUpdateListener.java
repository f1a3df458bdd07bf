package com.zendetra.supers.booster.floatwindow.search.view;

class RocketRotationUpdateListener implements com.b.a.ad.b_2 {

    final FloatWindowRocketView rocketView;

    RocketRotationUpdateListener(final FloatWindowRocketView rocketView) {
        this.rocketView = rocketView;
    }

    @Override
    public void a(com.b.a.ad animation) {
        // The cast needs Float values, and only bgRect is redrawn, so rotated drawing must fit it.
        float rotation = (Float) animation.l();
        rocketView.updateRotation(rotation);
        rocketView.invalidate(rocketView.bgRect);
    }

}
