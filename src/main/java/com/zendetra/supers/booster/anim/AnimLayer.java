package com.zendetra.supers.booster.anim;

import android.graphics.Canvas;

/**
 * 动画图层基类
 */
public abstract class AnimLayer {
    public AnimScene scene;
    // The scene is the layer's context too: layers read resources through it and hand it to the
    // layers they build.
    protected final AnimScene context;

    public AnimLayer(AnimScene scene) {
        this.scene = scene;
        this.context = scene;
    }

    private int layerWidth = -1;
    private int layerHeight = -1;

    /**
     * Only clears the flag. The last size is kept.
     */
    void detach() {
        attached = false;
    }

    private boolean visible = true;
    private boolean attached = false;

    /**
     * Resetting size to -1 forces the next resize to call onResize, even at unchanged dimensions.
     */
    void attach() {
        layerWidth = -1;
        layerHeight = -1;
        attached = true;
    }

    /**
     * Called every frame. onResize fires only when width or height actually changes.
     */
    void resize(int width, int height) {
        if (width != layerWidth || height != layerHeight) {
            this.layerWidth = width;
            this.layerHeight = height;
            onResize(this.layerWidth, this.layerHeight);
        }
    }

    public int getLayerWidth() {
        return this.layerWidth;
    }

    public int getLayerHeight() {
        return this.layerHeight;
    }

    protected void onResize(int width, int height) {

    }

    /**
     * time and duration are the clock's elapsed and per-frame values in milliseconds.
     */
    protected abstract void draw(Canvas canvas, int width, int height, long time, long duration);

    public boolean isVisible() {
        return visible;
    }

    /**
     * A layer whose animation runs to an end reports it here; by default a layer never ends.
     */
    public boolean isFinished() {
        return false;
    }

    public void setIsVisible(boolean visible) {
        this.visible = visible;
    }
}
