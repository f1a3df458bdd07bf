package com.zendetra.supers.booster.home.view.effect;

import android.graphics.Rect;

/**
 * Keeps the area of the home page box that the storage panel's glow is to light, in the panel's
 * own coordinates. StorageLayout hands it the box's bounds on every draw.
 */
public class GlowDrawer {
    private final Rect highlightBounds = new Rect();

    public void setHighlightBounds(int left, int top, int right, int bottom) {
        highlightBounds.set(left, top, right, bottom);
    }
}
