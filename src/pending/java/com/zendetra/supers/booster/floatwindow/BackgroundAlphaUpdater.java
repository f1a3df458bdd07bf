package com.zendetra.supers.booster.floatwindow;

/*
* An update listener to update the background alpha while animating.
* */
class BackgroundAlphaUpdater implements com.b.a.ad.b_2 {
    final FloatWindowManager manager;

    BackgroundAlphaUpdater(FloatWindowManager manager) {
        this.manager = manager;
    }

    @Override
    public void a(com.b.a.ad animation) {
        // The window can be removed while the animation runs, so each update checks that it is
        // still attached.
        if (manager.isSmallWindowShown()) {
            manager.smallWindow.setBackgroundAlpha(((Integer) animation.l()).intValue());
        }
    }
}
