/*
 * Per-frame listener that slides the small window back. x is the animated value, and y grows from
 * 0 toward size as x moves away from startX. Each frame posts a what-1 message and redraws the
 * percent view's drawing rect.
 */
package com.zendetra.supers.booster.floatwindow;

import android.os.Message;

class SlideOutUpdateListener implements com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener {
    final FloatWindowSmallView view;
    final boolean hasRange;
    final int startX;
    final int endX;
    final int size;

    SlideOutUpdateListener(FloatWindowSmallView view, boolean hasRange, int startX, int endX, int size) {
        this.view = view;
        this.hasRange = hasRange;
        this.startX = startX;
        this.endX = endX;
        this.size = size;
    }

    @Override
    public void onAnimationUpdate(com.nineoldandroids.animation.ValueAnimator animator) {
        Message message = this.view.moveHandler.obtainMessage();
        message.what = 1;
        float value = ((Integer) animator.getAnimatedValue()).intValue();
        message.arg1 = (int) value;
        // Values below -3 send no message and cause no redraw; values from -3 up to 0 still move
        // the window.
        if (!(value < -3.0F)) {
            if (this.hasRange) {
                // Example: startX 1000, endX 0, size 400 and value 750 give y = 250 / 1000 * 400 =
                // 100.
                message.arg2 = (int) (1.0D * (this.startX - value) / (this.startX - this.endX) * this.size);
            } else {
                // Without a range, the span is startX minus four thirds of the static
                // sWindowWidth, and abs keeps the fraction positive.
                message.arg2 = (int) ((1.0F - Math.abs(value / (this.startX - FloatWindowSmallView.sWindowWidth * 4 / 3))) * this.size);
            }

            this.view.moveHandler.sendMessage(message);
            this.view.percentView.invalidate(this.view.percentView.drawingRect);
        }

    }
}
