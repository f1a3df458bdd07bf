/*
 * Animates a translation from a start point to an end point and records the point reached on each
 * frame, so callers can read the position through the getters as well as from the transformation
 * matrix. The constructor stores both endpoints and then calls reset, which puts the current point
 * back at the start before any frame runs.
 */
package com.zendetra.supers.booster.anim;

import android.view.animation.Animation;
import android.view.animation.Transformation;

public class MoveAnimation extends Animation {
    private float startX;
    private float startY;
    private float endX;
    private float endY;
    private float currentX;
    private float currentY;

    public MoveAnimation(float startX, float startY, float endX, float endY) {
        super();
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
        this.reset();
    }

    public float getCurrentX() {
        return currentX;
    }

    public float getCurrentY() {
        return currentY;
    }

    @Override
    public void reset() {
        super.reset();
        this.currentX = startX;
        this.currentY = startY;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);

        // Linear interpolation on each axis: with start 10, end 50 and interpolated time 0.25,
        // current X is 10 + 40 × 0.25 = 20.
        this.currentX = startX + (endX - startX) * interpolatedTime;
        this.currentY = startY + (endY - startY) * interpolatedTime;
        // setTranslate replaces whatever the matrix held rather than adding to it; with no
        // transformation only the current point is updated.
        if (t != null) {
            t.getMatrix().setTranslate(this.currentX, this.currentY);
        }
    }

}
