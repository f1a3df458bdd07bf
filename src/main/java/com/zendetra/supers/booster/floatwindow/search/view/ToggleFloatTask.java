/*
 * Runnable that removes the search view, then plays the hide animation with the inverse of the
 * panel's hidden flag, both through FloatWindowManager.
 */
package com.zendetra.supers.booster.floatwindow.search.view;

import com.zendetra.supers.booster.floatwindow.FloatWindowManager;

class ToggleFloatTask implements Runnable {

	final FloatWindowRocketPanel owner;

	ToggleFloatTask(FloatWindowRocketPanel owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		FloatWindowManager.removeSearchView(owner.context);
		FloatWindowManager.playHideAnimation(owner.context, !owner.hidden);
	}
}
