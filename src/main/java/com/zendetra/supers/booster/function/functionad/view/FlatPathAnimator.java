/*
 * Clip path that rises as a flat rectangle: C and D sit on the top corners, so at full progress
 * the whole view is uncovered.
 */
package com.zendetra.supers.booster.function.functionad.view;

import android.view.View;

/**
 * 广告卡片平铺时使用
 *
 */
public class FlatPathAnimator extends ClipPathHelper {
    public FlatPathAnimator(final View view) {
        super(view);
    }

    @Override
    public void setProgress(final float progress) {
        // Moves linearly from the bottom edge up to C's y; with height 200 and progress 0.5, A.y
        // is 100.
        this.pointA.y = this.view.getHeight()
            - (this.view.getHeight() - pointC.y) * progress;
        this.pointB.y = this.view.getHeight()
            - (this.view.getHeight() - pointD.y) * progress;
        this.rebuildPath();
    }

    @Override
    public void setGeometry(final int width, final int height, final int sx,
        final int sy, final boolean hasAnimated) {
        this.pointD.x = width;
        this.pointD.y = 0;
        this.pointC.x = 0;
        this.pointC.y = 0;
        // When the reveal has already run, the path starts at its final shape rather than
        // collapsed at the bottom edge.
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
