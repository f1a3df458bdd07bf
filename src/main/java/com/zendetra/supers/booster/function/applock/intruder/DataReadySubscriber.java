package com.zendetra.supers.booster.function.applock.intruder;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.function.applock.event.NewPhotosChangedEvent;
import com.zendetra.supers.booster.function.applock.locker.AntiPeepPhotoManager;

class DataReadySubscriber {
    final IntruderGalleryFragment owner;

    DataReadySubscriber(IntruderGalleryFragment fragment) {
        this.owner = fragment;
    }

    /**
     * Handles only the first event: stores the manager's new photos, shows them, then unregisters
     * itself.
     */
    public void onEventMainThread(NewPhotosChangedEvent newPhotosChangedEvent) {
        this.owner.photos = AntiPeepPhotoManager.getInstance(this.owner.getActivity()).getNewPhotos();
        this.owner.showPhotos(this.owner.photos);
        BCleanerApplication.getEventBus().unregister(this);
    }
}
