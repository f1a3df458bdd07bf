/*
 * On each animator tick, moves every flake down by the wall-clock time since the last tick and
 * wraps flakes that pass the bottom back to just above the top. It then asks the view to redraw.
 */
package com.zendetra.supers.booster.function.shuffle.view;

import android.animation.ValueAnimator;

class FlakeUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final FlakeView flakeView;

    FlakeUpdateListener(FlakeView flakeView) {
        this.flakeView = flakeView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        long nowTime = System.currentTimeMillis();
        // Elapsed milliseconds are divided by 100, so a 16 ms gap gives 0.16 and moves a flake of
        // speed 80 down 12.8 pixels.
        float secs = (nowTime - flakeView.lastTime) / 100f;
        flakeView.lastTime = nowTime;
        for (int i = 0; i < flakeView.numFlakes; ++i) {
            Flake flake = flakeView.flakes.get(i);
            flake.y += flake.fallSpeed * secs;
            if (flake.y > flakeView.getHeight()) {
                flake.y = 0 - flake.height;
            }
            flake.rotation = flake.rotation + (flake.rotationSpeed * secs);
        }
        flakeView.invalidate();
    }
}
