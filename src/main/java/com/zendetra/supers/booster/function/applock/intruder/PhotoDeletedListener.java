package com.zendetra.supers.booster.function.applock.intruder;

import com.zendetra.supers.booster.eventbus.MainEventListener;
import com.zendetra.supers.booster.function.applock.event.TextEvent;
import com.zendetra.supers.booster.util.log.Loger;

class PhotoDeletedListener implements MainEventListener<TextEvent> {
    final IntruderGalleryFragment owner;

    PhotoDeletedListener(IntruderGalleryFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onEventMainThread(TextEvent textEvent) {
        Loger.d("IntruderGalleryFragment", "receive refresh event: " + textEvent.getText());
        // The event text is taken as a photo path. For a path not in the gallery, removePhoto only
        // refreshes the index and count.
        this.owner.removePhoto(textEvent.getText());
    }
}
