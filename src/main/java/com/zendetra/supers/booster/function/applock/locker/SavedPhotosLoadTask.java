/*
 * Scans saved photos and then new photos through AntiPeepPhotoManager, then posts
 * SavedPhotosChangedEvent. It sets only savedLoading, so a NewPhotosLoadTask can still be queued
 * while it runs.
 */
package com.zendetra.supers.booster.function.applock.locker;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.function.applock.event.SavedPhotosChangedEvent;

class SavedPhotosLoadTask implements Runnable {

	final AntiPeepPhotoManager manager;

	SavedPhotosLoadTask(AntiPeepPhotoManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		manager.savedLoading = true;
		manager.scanSavedPhotos();
		manager.scanNewPhotos();
		BCleanerApplication.getEventBus().post(new SavedPhotosChangedEvent());
		manager.savedLoading = false;
	}
}
