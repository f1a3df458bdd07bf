/*
 * Per-frame listener that moves the small window from the touch point toward endY while the
 * animated value drives x. Each frame turns the value into a ratio and moves y from rawY toward
 * endY by that ratio. It then posts a what-1 message, and FloatHandler applies the position.
 * Nothing is posted unless the constructor's distance exceeds the view's touchSlop.
 */
package com.zendetra.supers.booster.floatwindow;

import android.os.Message;

class MoveUpdateListener implements com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener {
    final FloatWindowSmallView view;
    final int blackHoleSize;
    final float endY;
    final int distance;

    MoveUpdateListener(FloatWindowSmallView view, int blackHoleSize, float endY, int distance) {
        this.view = view;
        this.blackHoleSize = blackHoleSize;
        this.endY = endY;
        this.distance = distance;
    }

    @Override
    public void onAnimationUpdate(com.nineoldandroids.animation.ValueAnimator animator) {
        int value = ((Integer) animator.getAnimatedValue()).intValue();
        boolean noSize;
        // A zero blackHoleSize switches the divisor to the touch x, so the ratio is measured
        // against rawX instead.
        if (this.blackHoleSize == 0) {
            noSize = true;
        } else {
            noSize = false;
        }

        float ratio;
        // The +1 keeps the divisor non-zero when rawX is 0.
        if (noSize) {
            ratio = value / (this.view.rawX + 1.0F);
        } else {
            ratio = value / (float) this.blackHoleSize;
        }

        float range = this.view.rawY - this.endY;
        float offset = range * ratio;
        // Example: rawY 800, endY 200, ratio 0.5 and sWindowHeight 100 give baseY 750, offset
        // 300 and y 450.
        float baseY = this.view.rawY - FloatWindowSmallView.sWindowHeight / 2;
        // Moves at or below touchSlop send no message.
        if (this.distance > this.view.touchSlop) {
            Message message = this.view.moveHandler.obtainMessage();
            message.what = 1;
            int x;
            // Positions on the left half are shifted further by tapSlopPx.
            if (this.view.rawX > 0.0F && this.view.rawX > DisplayUtil.screenWidth / 2) {
                x = value - FloatWindowSmallView.sWindowWidth / 2;
            } else {
                x = value - FloatWindowSmallView.sWindowWidth / 2 - (int) this.view.tapSlopPx;
            }

            message.arg1 = x;
            // At ratio 1 this gives endY minus half the window height, which centers the window on
            // endY. At ratio 0 the window is centered on rawY.
            message.arg2 = (int) (baseY - offset);
            this.view.moveHandler.sendMessage(message);
        }

    }
}
