/*
 * Rotates by a given number of degrees from a start angle, about the origin or a pivot point, and
 * keeps the angle reached on the latest frame for callers to read. The three-argument constructor
 * starts at 0 degrees. Both constructors call reset, so the current angle equals the start angle
 * before any frame runs.
 */
package com.zendetra.supers.booster.anim;

import android.view.animation.Animation;
import android.view.animation.Transformation;

public class RotateAnimation2 extends Animation {
    private float fromAngle;
    private float angleDelta;
    private float currentAngle;
    private float pivotX;
    private float pivotY;

    public RotateAnimation2(float pivotX, float pivotY, float fromAngle, float angleDelta) {
        super();
        this.fromAngle = fromAngle;
        this.angleDelta = angleDelta;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
        this.reset();
    }

    public RotateAnimation2(float pivotX, float pivotY, float angleDelta) {
        this(pivotX, pivotY, 0f, angleDelta);
    }

    public float  getCurrentAngle() {
        return currentAngle;
    }

    @Override
    public void reset() {
        super.reset();
        this.currentAngle = fromAngle;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        // Example: starting at 30 with a delta of 90, interpolated time 0.5 gives 30 + 45 = 75
        // degrees.
        this.currentAngle = fromAngle + angleDelta * interpolatedTime;
        if (t != null) {
            // A pivot of exactly (0, 0) uses the origin form of setRotate; any other pivot is
            // passed as absolute coordinates, not as a fraction of the view size.
            if (pivotX == 0 && pivotY == 0) {
                t.getMatrix().setRotate(currentAngle);
            } else {
                t.getMatrix().setRotate(currentAngle, pivotX * 1.0f, pivotY * 1.0f);
            }
        }
    }

}
