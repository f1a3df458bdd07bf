/*
 * Finishes the game box activity when the home key is pressed; it extends the adapter class, so
 * only that one callback is overridden.
 */
package com.zendetra.supers.booster.function.gameboost.activity;

import com.zendetra.supers.booster.service.HomeKeyListener;

class FinishCallback extends HomeKeyListener.HomeKeyListenerAdapter {
	final GameAnimBoxFragmentActivity activity;

	FinishCallback(GameAnimBoxFragmentActivity activity) {
		this.activity = activity;
	}

	public void onHomeKeyPressed() {
		this.activity.finish();
	}
}
