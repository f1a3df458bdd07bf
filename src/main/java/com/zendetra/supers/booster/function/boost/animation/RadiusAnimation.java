/*
 * Android Animation that grows currentRadius from 0 to maxRadius. setup must run first to store
 * the centre and compute maxRadius from the scene corners; applyTransformation then scales it by
 * the interpolated time.
 */
package com.zendetra.supers.booster.function.boost.animation;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.zendetra.supers.booster.util.MathUtil;

public class RadiusAnimation extends Animation {
    public float currentRadius;
    public float centerX;
    public float centerY;
    public float maxRadius;
    public float endRadius;

    public void setup(float centerX, float centerY, int sceneWidth, int sceneHeight) {
        this.centerX = centerX;
        this.centerY = centerY;
        // maxRadius is the largest of the four MathUtil.distance values from the centre to the
        // scene's corners.
        this.maxRadius = (float)MathUtil.max(MathUtil.distance(this.centerX, this.centerY, 0, 0), MathUtil.distance(this.centerX, this.centerY, sceneWidth, 0),
                MathUtil.distance(this.centerX, this.centerY, 0, sceneHeight), MathUtil.distance(this.centerX, this.centerY, sceneWidth, sceneHeight));
        this.endRadius = (float)MathUtil.max(MathUtil.distance(this.centerX, this.centerY, 0, 0), MathUtil.distance(this.centerX, this.centerY, sceneWidth, 0),
                MathUtil.distance(this.centerX, this.centerY, 0, sceneHeight), MathUtil.distance(this.centerX, this.centerY, sceneWidth, sceneHeight));
        // reset() clears the Animation's run state so a reused instance starts from the beginning.
        currentRadius = 0;
        reset();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation transformation) {
        // Linear in interpolated time: a maxRadius of 1000 at 0.25 gives 250.
        this.currentRadius = this.maxRadius * interpolatedTime;
    }
}
