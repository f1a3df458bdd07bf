/*
 * Chains the rocket's first lift into its side shift: when the lift set ends, it passes the saved
 * position and screen size to the owner's startSecondAnim.
 */
package com.zendetra.supers.booster.function.boost.animation;

import android.view.animation.Animation;

class LaunchListener implements Animation.AnimationListener
	{
		final RocketUpAnim owner;
		final int startX;
		final int startY;
		final int screenWidth;
		final int screenHeight;

		/**
		 * The owner passes the lift's end y as startY, so the shift begins where the lift stopped.
		 */
		LaunchListener(RocketUpAnim host, int startX, int startY, int screenWidth, int screenHeight)
		{
			owner= host;
			this.startX= startX;
			this.startY= startY;
			this.screenWidth= screenWidth;
			this.screenHeight= screenHeight;
		}

		@Override public void onAnimationStart(Animation animation) {}
			@Override public void onAnimationEnd(Animation animation)
			{
				owner.startSecondAnim(startX, startY, screenWidth, screenHeight);
			}
			@Override public void onAnimationRepeat(Animation animation) {}
			}
