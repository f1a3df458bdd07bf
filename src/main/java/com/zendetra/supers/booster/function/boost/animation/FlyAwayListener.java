/*
 * Listens on the last rocket stage, the flight off the top of the screen; it only logs start, end
 * and repeat when debug logging is on and starts no further stage.
 */
package com.zendetra.supers.booster.function.boost.animation;

import android.view.animation.Animation;

import com.zendetra.supers.booster.util.log.Loger;

class FlyAwayListener implements Animation.AnimationListener
	{
		final RocketUpAnim owner;

		FlyAwayListener(RocketUpAnim host)
		{
			owner= host;
		}

		@Override public void onAnimationStart(Animation animation) {
			if(Loger.DEBUG) Loger.d("AnimRocketUp", "startRocketFlyAnim onAnimationStart()");
		}

		@Override public void onAnimationEnd(Animation animation)
		{
			if(Loger.DEBUG) Loger.d("AnimRocketUp", "startRocketFlyAnim onAnimationEnd()");
		}

		@Override public void onAnimationRepeat(Animation animation) {
			if(Loger.DEBUG) Loger.d("AnimRocketUp", "startRocketFlyAnim onAnimationRepeat()");
		}
	}
