/*
 * Receives the end of the suck's translation: it swaps the composite animation for the endless
 * rotation alone, pins the hole image to a square of side computeSize(0) centred on screen, and
 * calls onShow so the icons start flying in.
 */
package com.zendetra.supers.booster.floatwindow.blackhole;

import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import com.zendetra.supers.booster.floatwindow.DisplayUtil;

class RotateAnimationListener implements Animation.AnimationListener {

    final BlackHoleView holder;
    final RotateAnimation animation;

    RotateAnimationListener(BlackHoleView holder, RotateAnimation animation) {
        this.holder = holder;
        this.animation = animation;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Clearing removes the set's fill-after transform, so from here the layout rectangle alone
        // places the image.
        holder.holeImage.clearAnimation();
        this.animation.setInterpolator(new LinearInterpolator());
        holder.holeImage.startAnimation(this.animation);
        int radius = (int) holder.metrics.computeSize(0.0f);
        // With side 260 on a 1080 × 1920 screen the square's top-left is (410, 830).
        int actualX = DisplayUtil.screenWidth / 2 - radius / 2;
        int actualY = DisplayUtil.screenHeight / 2 - radius / 2;
        holder.rootLayout.setMyLeft(actualX);
        holder.rootLayout.setMyTop(actualY);
        holder.rootLayout.setMyWidth(radius);
        holder.rootLayout.setMyHeight(radius);
        holder.rootLayout.requestLayout();
        if (holder.callback != null) {
            holder.callback.onShow();
        }
    }
}
