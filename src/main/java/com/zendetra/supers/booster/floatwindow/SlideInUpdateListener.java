/*
 * Per-frame listener that slides the small window horizontally while lowering y as x advances.
 * Each value becomes x in a what-1 message, y is derived from it, and the percent view's drawing
 * rect is redrawn.
 */
package com.zendetra.supers.booster.floatwindow;

import android.os.Message;

class SlideInUpdateListener implements com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener {
    final FloatWindowSmallView view;
    final boolean hasRange;
    final int startX;
    final int endX;
    final int size;

    SlideInUpdateListener(FloatWindowSmallView view, boolean hasRange, int startX, int endX, int size) {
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
        // Negative values are skipped entirely: no message is sent and nothing is redrawn.
        if (!(value < 0.0F)) {
            message.arg1 = (int) value;
            if (this.hasRange) {
                // Example: startX 0, endX 1000, size 400 and value 250 give y = (1 - 0.25) * 400 =
                // 300.
                message.arg2 = (int) ((1.0D - (value - this.startX) * 1.0D / (this.endX - this.startX)) * this.size);
            } else {
                // Without a range, the span runs from 0 to endX minus four thirds of the view's
                // width.
                message.arg2 = (int) ((1.0F - value * 1.0F / (this.endX - this.view.getWidth() * 4 / 3)) * this.size);
            }

            this.view.moveHandler.sendMessage(message);
            this.view.percentView.invalidate(this.view.percentView.drawingRect);
        }

    }
}
