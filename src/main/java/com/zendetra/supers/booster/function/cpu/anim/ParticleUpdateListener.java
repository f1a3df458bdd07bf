/*
 * Moves the cool-down layer's falling flakes on each ValueAnimator frame. Wall time since the last
 * update, in tenths of a second, scales each flake's fall and rotation speed, and flakes below the
 * screen bottom wrap to just above the top.
 */
package com.zendetra.supers.booster.function.cpu.anim;

import android.animation.ValueAnimator;

import com.zendetra.supers.booster.function.shuffle.view.Flake;
import com.zendetra.supers.booster.util.graphic.DrawUtil;

class ParticleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final CpuCoolDownAnimLayer layer;

    ParticleUpdateListener(CpuCoolDownAnimLayer layer) {
        this.layer = layer;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        long currentTime = System.currentTimeMillis();
        // For example, 50 ms since the last update gives 0.5, so a flake with fallSpeed 4 moves
        // down 2 px. Storing the current time in startTime makes the next step measure from now.
        float time = ((float) (currentTime - this.layer.startTime)) / 100.0f;
        this.layer.startTime = currentTime;
        int i = 0;
        while (i < this.layer.flakeCount) {
            Flake flake = this.layer.flakes.get(i);
            flake.y += flake.fallSpeed * time;
            if (flake.y > DrawUtil.sHeightPixels) {
                flake.y = 0 - flake.height;
            }
            flake.rotation += flake.rotationSpeed * time;
            i++;
        }
    }
}
