/*
 * Runs a new-photo scan through AntiPeepPhotoManager, then posts NewPhotosChangedEvent. It keeps
 * the manager's newLoading flag set while it runs, so requestNewPhotos does not queue another
 * task.
 */
package com.zendetra.supers.booster.function.applock.locker;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.function.applock.event.NewPhotosChangedEvent;

class NewPhotosLoadTask implements Runnable {

	final AntiPeepPhotoManager manager;

	NewPhotosLoadTask(AntiPeepPhotoManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		manager.newLoading = true;
		manager.scanNewPhotos();
		BCleanerApplication.getEventBus().post(new NewPhotosChangedEvent());
		manager.newLoading = false;
	}
}
