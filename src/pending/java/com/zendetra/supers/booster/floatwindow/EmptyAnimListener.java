package com.zendetra.supers.booster.floatwindow;

/**
 * Overrides c with an empty body. The stored view is never read.
 */
class EmptyAnimListener extends com.b.a.b_2 {
    final FloatWindowSmallView view;

    EmptyAnimListener(FloatWindowSmallView view) {
        this.view = view;
    }

    @Override
    public void c(com.b.a.a_2 animator) {
    }
}
