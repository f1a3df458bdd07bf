/*
 * Runnable run once the ripple has finished: it announces the end of the animation with an
 * AnimDoneEvent, then removes the reveal scene from the event bus.
 */
package com.zendetra.supers.booster.function.gameboost.animation;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.function.gameboost.event.AnimDoneEvent;

class BoostFinishTask implements Runnable {
	final BoostRevealScene revealScene;

	BoostFinishTask(BoostRevealScene scene) {
		revealScene = scene;
	}

	@Override
	public void run() {
		BCleanerApplication.getEventBus().post(new AnimDoneEvent());
		// Unregistering after the post keeps the reveal scene from handling any later
		// BoostStartEvent.
		BCleanerApplication.getEventBus().unregister(revealScene);
	}
}
