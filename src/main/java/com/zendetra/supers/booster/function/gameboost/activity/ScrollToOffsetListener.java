/*
 * Animator update listener that scrolls the activity's pager horizontally to each animated integer
 * value, with the vertical scroll kept at 0.
 */
package com.zendetra.supers.booster.function.gameboost.activity;

import com.nineoldandroids.animation.ValueAnimator;

class ScrollToOffsetListener implements ValueAnimator.AnimatorUpdateListener {
	final GameAnimBoxFragmentActivity activity;

	ScrollToOffsetListener(GameAnimBoxFragmentActivity activity) {
		this.activity = activity;
	}

	public void onAnimationUpdate(ValueAnimator valueanimator) {
		this.activity.pager.scrollTo(Integer.valueOf(
				((Integer) valueanimator.getAnimatedValue()).intValue()).intValue(), 0);
	}
}
