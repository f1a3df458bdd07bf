/*
 * Alpha animation that passes each computed alpha to its BoostScene, so the scene's text, icon and
 * background paints fade as the scene drives it with getTransformation.
 */
package com.zendetra.supers.booster.function.gameboost.animation;

import android.view.animation.AlphaAnimation;
import android.view.animation.Transformation;

class BoostFadeAnimation extends AlphaAnimation {
	final BoostScene scene;

	BoostFadeAnimation(BoostScene scene, float start, float end) {
		super(start, end);
		this.scene = scene;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation transformation) {
		super.applyTransformation(interpolatedTime, transformation);
		// The alpha is read after super has filled the transformation, so it is the interpolated
		// value, about 0.5 halfway through a 1 to 0.01 fade.
		scene.applyAlpha(transformation.getAlpha());
	}
}
