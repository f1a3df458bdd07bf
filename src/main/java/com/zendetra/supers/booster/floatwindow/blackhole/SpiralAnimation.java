/*
 * Moves its view along a spiral that closes on (centerX, centerY) while turning it once, moving it
 * along the camera's z axis and fading it out; angle sets the starting direction. The distance
 * from the centre is 500 / r, so it shrinks as r grows.
 */
package com.zendetra.supers.booster.floatwindow.blackhole;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 螺旋漂移效果的动画，位置由正弦/余弦函数计算
 */
public class SpiralAnimation extends Animation {

    private float angle;

    private int centerX;

    private int centerY;

    private Camera camera;

    public SpiralAnimation(float angle) {
        this.angle = angle;
        camera = new Camera();
    }

    public void setCenter(int centerX, int centerY) {
        this.centerX = centerX;
        this.centerY = centerY;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);

        // r runs from 0 to 2π over the animation.
        float r = (float) (interpolatedTime * Math.PI * 2);
        float degreeZ = interpolatedTime * 360;
        Matrix matrix = t.getMatrix();

        double xxx = r * Math.cos(angle + r);
        double yyy = r * Math.sin(angle + r);

        // When r is 0 the 500 / r term has no finite value and the frame goes to -10000 instead;
        // half-way, r is π and the offset from the centre is about 159 px, ending near 80 px.
        float dx = (xxx == 0) ? -10000 : (float) (500 / r * Math.cos(angle + r)) + centerX;
        float dy = (yyy == 0) ? -10000 : (float) (500 / r * Math.sin(angle + r)) + centerY;

        camera.save();
        // The z offset rises from 0 to 200 along a quarter sine wave.
        camera.translate(0.0f, 0.0f, (float) (200 * Math.sin(interpolatedTime * Math.PI / 2)));
        camera.getMatrix(matrix);
        camera.restore();


        // The rotation is applied after the camera matrix and before the translation, so the view
        // turns about its own origin before it is placed.
        matrix.postRotate(degreeZ);
        matrix.postTranslate(dx, dy);
        t.setAlpha(1 - interpolatedTime);
    }
}
