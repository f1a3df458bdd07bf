/*
 * When the background fade-in animator ends, starts the guide's ripple and arrow through
 * GuideWindow, so they begin only after the dimming is done.
 */
package com.zendetra.supers.booster.floatwindow.guide;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class GuideAnimatorListener extends AnimatorListenerAdapter {
	
	final GuideWindow guideWindow;
	
	GuideAnimatorListener(GuideWindow guideWindow){
		this.guideWindow = guideWindow;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		super.onAnimationEnd(animation);
		guideWindow.startGuideAnimations();
	}
	

}
