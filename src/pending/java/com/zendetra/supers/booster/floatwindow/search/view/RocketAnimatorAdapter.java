package com.zendetra.supers.booster.floatwindow.search.view;

class RocketAnimatorAdapter extends com.b.a.b_2 {

    final FloatWindowRocketView rocketView;

    RocketAnimatorAdapter(final FloatWindowRocketView rocketView) {
        this.rocketView = rocketView;
    }

    @Override
    public void a(com.b.a.a_2 animation) {
        rocketView.playCompleteAnimation();
        rocketView.stopLoopAnimation();
    }

    @Override
    public void c(com.b.a.a_2 animation) {
        rocketView.updateImage(false);
    }

}
