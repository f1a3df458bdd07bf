/*
 * Animation that exposes a ripple's center, largest radius, current radius and progress as public
 * fields, which the caller reads after getTransformation. setCenter sets maxRadius to the distance
 * from the center to the farthest corner of the width by height area. Each step shrinks
 * currentRadius from maxRadius toward zero while progress follows the interpolated time.
 */
package com.zendetra.supers.booster.function.gameboost.animation;

import android.graphics.Point;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.zendetra.supers.booster.util.MathUtil;

public class RippleAnimation extends Animation {

	public Point topLeft = null;
	public Point bottomLeft = null;
	public Point topRight = null;
	public Point bottomRight = null;
	public int width = 0;
	public int height = 0;
	public float centerX = 0;
	public float centerY = 0;
	public float currentRadius = 0;
	public float maxRadius = 0;
	public float progress = 0;
	public RippleAnimation(int width, int height) {
		super();
		topLeft = new Point(0, 0);
		bottomLeft = new Point(0, height);
		topRight = new Point(width, 0);
		bottomRight = new Point(width, height);
		this.width = width;
		this.height = height;
	}

	public void setCenter(float x, float y) {
		this.centerX = x;
		this.centerY = y;
		// For the center of a 1080x1920 area, the farthest corner is sqrt(540² + 960²), about 1101
		// px away.
		maxRadius = (float) MathUtil.max(MathUtil.distance(x, y, 0, 0), MathUtil.distance(x, y, width, 0), MathUtil.distance(x, y, 0, height),
				MathUtil.distance(x, y, width, height));
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		// At time 0.25 the radius is 75% of maxRadius and progress is 0.25.
		currentRadius = maxRadius * (1 - interpolatedTime);
		progress = interpolatedTime;
	}

}
