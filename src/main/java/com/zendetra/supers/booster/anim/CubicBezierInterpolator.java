package com.zendetra.supers.booster.anim;

import android.graphics.PointF;
import android.view.animation.Interpolator;

import com.zendetra.supers.booster.util.MathUtil;

/**
 * Bezier easing from (0,0) to (1,1). x(t) is sampled at 4096 steps, and y is computed at the first
 * sample reaching the input.
 */
public class CubicBezierInterpolator implements Interpolator {
    /**
     * Keeps state between calls, so an instance serves one animation. A smaller input than the
     * previous one returns the cached sample until the cache resets.
     */
    private int cachedIndex = 0;
    private final PointF controlPoint1 = new PointF();
    private final PointF controlPoint2 = new PointF();

    public CubicBezierInterpolator(float x1, float y1, float x2, float y2) {
        this.controlPoint1.x = x1;
        this.controlPoint1.y = y1;
        this.controlPoint2.x = x2;
        this.controlPoint2.y = y2;
    }

    @Override
    public float getInterpolation(float input) {
        final PointF c1 = this.controlPoint1;
        final PointF c2 = this.controlPoint2;

        // Computes value of t for given x. We will use result of this to calculate
        // y = f(t). Since x represent progress of time, it is in linear relation with t,
        // which means if x = 0.5 t will also be close to 0.5
        int index = cachedIndex;
        int steps = 1 << 12; // 4096 records
        float progress = input;
        // If no sample reaches the input, progress ends at 4095/4096.
        for (int i = index; i < steps; i++) {
            progress = 1.0f * i / steps;
            double x = MathUtil.cubicCurves(progress, 0, c1.x, c2.x, 1.0);
            if (x >= input) {
                // Next time search must start from the point after that point
                // Helps speed up calculations since x is growing linearly
                cachedIndex = (i);
                break;
            }
        }

        // Since we have t, we can compute y = f(t)
        double v = MathUtil.cubicCurves(progress, 0, c1.y, c2.y, 1.0);
        // We just have to handle edge cases to make sure that progress always starts on 0.0
        // and ends on 1.0 (in our case)
        if (progress > 0.999) {
            // When we reach end of the interpolation, we must make sure that at input 1.0
            // we will also return 1.0
            cachedIndex = (0);
            return 1.0f;
        } else {
            return (float) v;
        }
    }
}
