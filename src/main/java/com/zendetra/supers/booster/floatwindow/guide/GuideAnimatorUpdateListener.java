package com.zendetra.supers.booster.floatwindow.guide;

import com.nineoldandroids.animation.ValueAnimator;

class GuideAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	
	final GuideWindow guideWindow;
	
	GuideAnimatorUpdateListener(GuideWindow guideWindow){
		this.guideWindow = guideWindow;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		// the animated value becomes the alpha byte of a black background
		int color = (int) animation.getAnimatedValue()*0x1000000;
		// For example, 170 * 0x1000000 is 0xAA000000: black with alpha 170 of 255.
		guideWindow.backView.setBackgroundColor(color);
	}

}
