/*
 * Fades a ProgressWheel from opaque to transparent over 500 ms, then fills its progress and stops
 * its spinning. Fill-after is off, so the faded alpha is not kept once the animation ends.
 */
package com.zendetra.supers.booster.function.appmanager.progress;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.zendetra.supers.booster.view.ProgressWheel;

public class ProgressAnimation extends AlphaAnimation implements Animation.AnimationListener {

	private ProgressWheel progressWheel;

	public ProgressAnimation(ProgressWheel progressWheel) {
		this(1.0f, 0f);
		this.progressWheel = progressWheel;
	}

	public ProgressAnimation(float start, float end) {
		super(start, end);
		this.setDuration(500);
		this.setFillAfter(false);
		this.setAnimationListener(this);
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {

		// Runs from the listener registered in the constructor and needs the wheel passed to the
		// one-argument constructor.
		progressWheel.setProgress(1.0f);
		progressWheel.stopSpinning();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}
}
