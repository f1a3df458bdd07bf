/*
 * When the move animation ends, redraws the small view and stores the final x and y through
 * statsRecorder under the float_window_store_param keys. The y value is truncated to an int.
 */
package com.zendetra.supers.booster.floatwindow;

class SavePositionListener extends com.nineoldandroids.animation.AnimatorListenerAdapter {
    final FloatWindowSmallView view;
    final int x;
    final float y;

    SavePositionListener(FloatWindowSmallView view, int x, float y) {
        this.view = view;
        this.x = x;
        this.y = y;
    }

    @Override
    public void onAnimationEnd(com.nineoldandroids.animation.Animator animator) {
        this.view.invalidate();
        this.view.statsRecorder.putInt("float_window_store_param_x_2", this.x);
        this.view.statsRecorder.putInt("float_window_store_param_y_2", (int) this.y);
    }
}
