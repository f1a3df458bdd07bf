/*
 * Base for the clip shapes of ad cards. Subclasses place the four points in setGeometry and move A
 * and B in setProgress, and each of those calls rebuildPath. The path always spans the view's
 * bottom edge and runs up to A and then B, so moving A and B upward reveals more of the view.
 */
package com.zendetra.supers.booster.function.functionad.view;

import android.graphics.Path;
import android.graphics.PointF;
import android.view.View;

public abstract class ClipPathHelper {
    protected final Path path = new Path();
    protected final PointF pointA = new PointF();
    protected final PointF pointB = new PointF();
    protected final PointF pointC = new PointF();
    protected final PointF pointD = new PointF();
    
    protected final View view;
    
    public ClipPathHelper(final View view) {
        this.view = view;
    }
    
    public abstract void setProgress(final float progress);
    public abstract void setGeometry(final int width, final int height, final int sx, final int sy, final boolean hasAnimated);
    
    /**
     * Uses the view's current size rather than the setGeometry arguments, so it must run after
     * layout has given the view its size.
     */
    protected final void rebuildPath() {
        this.path.reset();
        this.path.moveTo(this.view.getWidth(), this.view.getHeight());
        this.path.lineTo(0, this.view.getHeight());
        this.path.lineTo(this.pointA.x, this.pointA.y);
        this.path.lineTo(this.pointB.x, this.pointB.y);
        this.path.close();
    }

    /**
     * Returns pointC's y truncated to an int; with SlantedPathAnimator at width 1000, that is 267.
     */
    public final int getCurveHeight() {
        return (int) pointC.y;
    }

    public final android.graphics.Path getPath() {
        return this.path;
    }
}
