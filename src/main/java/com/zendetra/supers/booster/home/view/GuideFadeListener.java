/*
 * Listens to the shuffle card's guide fade. When the fade ends it stops and hides the card's guide
 * view and clears the card's reference, so ShuffleCardView.isVisible then returns false.
 */
package com.zendetra.supers.booster.home.view;

import android.view.View;
import android.view.animation.Animation;

import com.zendetra.supers.booster.sync.DataSync;

class GuideFadeListener implements Animation.AnimationListener
{
	final ShuffleCardView card;
	
	GuideFadeListener(ShuffleCardView card) {
	  this.card = card;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Needed because onSceneStop on the card can clear the same field before the fade
		// finishes.
		if (this.card.guideAnimView != null) {
		  this.card.guideAnimView.stopAnimation();
		  this.card.guideAnimView.setVisibility(View.GONE);
		  this.card.guideAnimView = null;
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
		if (DataSync.getInstance().isEnabled()) {
		} else {
		}
	}
}
