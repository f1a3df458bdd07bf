/*
 * Computes a point on a parabola for a PointF animation and ignores the start and end values
 * passed in. x moves from startX at a constant velocityX, and y starts at startY with no vertical
 * speed and speeds up by gravity.
 */
package com.zendetra.supers.booster.function.shuffle;

import android.graphics.PointF;

import com.nineoldandroids.animation.TypeEvaluator;

class ShuffleParabolaEvaluator implements TypeEvaluator<PointF> {
        final ShuffleLoadingActivity activity;
        final int startX;
        final int velocityX;
        final int startY;
        final int gravity;

        ShuffleParabolaEvaluator(ShuffleLoadingActivity activity, int startX,
                           int velocityX, int startY, int gravity) {
            this.activity = activity;
            this.startX = startX;
            this.velocityX = velocityX;
            this.startY = startY;
            this.gravity = gravity;
        }

        @Override
        public PointF evaluate(float fraction, PointF startValue,
                              PointF endValue) {
            PointF point = new PointF();
            // Multiplying by 1000 and dividing by 1000 leaves time equal to the fraction; for
            // example startX 100, velocityX 200, startY 50 and gravity 400 at fraction 0.5 give
            // the point (200, 100).
            float time = (fraction * 1000) / 1000;
            point.x = startX + velocityX * time;
            float velocityY = 0;
            point.y = startY + velocityY * time + (gravity * time * time)
                    / 2;
            return point;
        }

    }
