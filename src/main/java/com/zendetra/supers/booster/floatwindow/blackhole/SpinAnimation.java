/*
 * Rotates its target about the centre of a width × height box set through setSize, and the scale
 * multiplies the degrees turned per cycle; BlackHoleView updates both on every drag move.
 */
package com.zendetra.supers.booster.floatwindow.blackhole;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 绕垂直于屏幕的轴旋转的动画
 */
public class SpinAnimation extends Animation {

    private Camera camera;

    private int width, height;

    private int pivotY;

    private int pivotX;

    private float scale = 1.0f;

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        camera = new Camera();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        // The pivot comes from setSize, not from initialize, so before setSize it sits at (0, 0).
        pivotX = width / 2;
        pivotY = height / 2;
        // With scale 1.5, half-way through a cycle the angle is 270 degrees.
        float angle = 360 * interpolatedTime * scale;
        Matrix matrix = t.getMatrix();
        matrix.postRotate(angle);
        // Translating by minus the pivot before the rotation and back after it turns the image
        // about (pivotX, pivotY).
        matrix.preTranslate(-pivotX, -pivotY);
        matrix.postTranslate(pivotX, pivotY);
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }
}
