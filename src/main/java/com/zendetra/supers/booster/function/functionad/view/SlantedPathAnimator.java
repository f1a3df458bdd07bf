/*
 * Clip path that rises to a slanted top edge: D is the top-right corner, and C sits on the left
 * edge, lower by the width times tan 15 degrees.
 */
package com.zendetra.supers.booster.function.functionad.view;

import android.view.View;

/**
 * 广告卡片倾斜时使用
 */
public class SlantedPathAnimator extends ClipPathHelper {
    public SlantedPathAnimator(final View view) {
        super(view);
    }

    @Override
    public void setProgress(final float progress) {
        this.pointA.y = this.view.getHeight()
            - (this.view.getHeight() - pointC.y) * progress;
        this.pointB.y = this.view.getHeight()
            - (this.view.getHeight() - pointD.y) * progress;
        this.rebuildPath();
    }

    @Override
    public void setGeometry(final int width, final int height, final int sx,
        final int sy, final boolean hasAnimated) {
        final double sampleAngle = 15;
        this.pointD.x = width;
        this.pointD.y = 0;
        this.pointC.x = 0;
        // With width 1000, tan 15 degrees is about 0.268, so C.y is about 268 pixels below the
        // top.
        this.pointC.y = (float) (width * Math.tan(Math.toRadians(sampleAngle)));
        // Same start rule as FlatPathAnimator: fully revealed after an animation has run,
        // otherwise collapsed at the bottom edge.
        if (hasAnimated) {
            this.pointA.set(this.pointC);
            this.pointB.set(this.pointD);
        } else {
            this.pointA.set(0, height);
            this.pointB.set(width, height);
        }
        this.rebuildPath();
    }
}
