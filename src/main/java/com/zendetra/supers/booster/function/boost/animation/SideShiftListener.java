/*
 * Listens on the rocket's first small right shift; when it ends, it always starts the leftward
 * jitter step from that shift's end x, and otherwise only logs when debug logging is on.
 */
package com.zendetra.supers.booster.function.boost.animation;

import android.view.animation.Animation;

import com.zendetra.supers.booster.util.log.Loger;

class SideShiftListener implements Animation.AnimationListener
	{
		final RocketUpAnim owner;
		final int startX;
		final int startY;
		final int screenWidth;
		final int screenHeight;

		SideShiftListener(RocketUpAnim host, int startX, int startY, int screenWidth, int screenHeight)
		{
			owner= host;
			this.startX= startX;
			this.startY= startY;
			this.screenWidth= screenWidth;
			this.screenHeight= screenHeight;
		}

		@Override public void onAnimationStart(Animation animation) {
			if(Loger.DEBUG) Loger.d("AnimRocketUp", "startSecondAnim onAnimationStart()");
		}

		@Override
		public void onAnimationEnd(Animation animation)
		{
			// No progress check here, so at least one left step always runs before the rocket can
			// fly off.
			owner.startSecondAnimLeft(startX, startY, screenWidth, screenHeight);
			if(Loger.DEBUG) Loger.d("AnimRocketUp", "startSecondAnim onAnimationEnd()");
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
			if(Loger.DEBUG) Loger.d("AnimRocketUp", "startSecondAnim onAnimationRepeat()");
		}
	}
