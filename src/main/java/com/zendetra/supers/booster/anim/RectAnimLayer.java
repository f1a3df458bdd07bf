/*
 * Abstract layer giving subclasses a Transformation, a bounds rectangle and an alpha. It reports
 * itself as not clipped by default.
 */
package com.zendetra.supers.booster.anim;

import android.graphics.RectF;
import android.view.animation.Transformation;

/**
 * MAYBE 矩形帧图层
 *
 */

public abstract class RectAnimLayer extends AnimLayer {

    protected final Transformation transformation = new Transformation();
    protected final RectF bounds = new RectF();
    protected float alpha;

    public RectAnimLayer(AnimScene scene) {
        super(scene);
    }

    /**
     * Returns the field itself, so changes a caller makes alter the layer's bounds.
     */
    public RectF getBounds() {
        return bounds;
    }

    public boolean isClipped() {
        return false;
    }
}
