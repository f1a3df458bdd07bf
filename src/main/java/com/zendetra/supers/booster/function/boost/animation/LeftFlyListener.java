/*
 * Ends the rocket's leftward jitter step. If the owner's progress has reached 0.8, it starts the
 * flight off the top; otherwise it starts a rightward step. Together with the matching right
 * listener this makes the rocket shake until the threshold is met.
 */
package com.zendetra.supers.booster.function.boost.animation;

import android.view.animation.Animation;

import com.zendetra.supers.booster.util.log.Loger;

class LeftFlyListener implements Animation.AnimationListener
	{
		final RocketUpAnim owner;
		/**
		 * Holds the end x of the left step, so whichever stage follows starts where this one
		 * stopped.
		 */
		final int startX;
		final int startY;
		final int screenWidth;
		final int screenHeight;

		LeftFlyListener(RocketUpAnim host, int startX, int startY, int screenWidth, int screenHeight)
		{
			owner= host;
			this.startX= startX;
			this.startY= startY;
			this.screenWidth= screenWidth;
			this.screenHeight= screenHeight;
		}

		@Override public void onAnimationStart(Animation animation) {
			if(Loger.DEBUG) Loger.d("AnimRocketUp", "startSecondAnimLeft onAnimationStart()");
		}

		@Override public void onAnimationEnd(Animation animation)
		{
			if(Loger.DEBUG) Loger.d("AnimRocketUp", "startSecondAnimLeft onAnimationEnd() mPercentage ="+owner.percentage);
			// Percentage is read at the moment the step ends, so progress updates take effect on
			// the next step boundary.
			if(owner.percentage >=0.80f){
				owner.startRocketFlyAnim(startX, startY, screenWidth, screenHeight);

			}
			else owner.startSecondAnimRight(startX, startY, screenWidth, screenHeight);
			if(Loger.DEBUG) Loger.d("AnimRocketUp", "startSecondAnimLeft onAnimationEnd()");
		}

		@Override public void onAnimationRepeat(Animation animation) {
			if(Loger.DEBUG) Loger.d("AnimRocketUp", "startSecondAnimLeft onAnimationRepeat()");
		}
	}
