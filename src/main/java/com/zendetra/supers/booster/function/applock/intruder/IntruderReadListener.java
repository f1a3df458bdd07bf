/*
 * Handles the saved-photos reply once: on the first SavedPhotosChangedEvent it loads every record
 * from AntiPeepPhotoManager into the fragment's intruderRecords and builds the list from them.
 */
package com.zendetra.supers.booster.function.applock.intruder;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.function.applock.event.SavedPhotosChangedEvent;
import com.zendetra.supers.booster.function.applock.locker.AntiPeepPhotoManager;
import com.zendetra.supers.booster.util.log.Loger;

class IntruderReadListener {

    private final IntruderMainFragment owner;

    IntruderReadListener(IntruderMainFragment owner) {
        this.owner = owner;
    }

    public void onEventMainThread(SavedPhotosChangedEvent event) {
        AntiPeepPhotoManager antiPeepPhotoManager = (AntiPeepPhotoManager
                .getInstance(owner.getActivity()));

        owner.intruderRecords = antiPeepPhotoManager.getAllPhotos();
        Loger.d(IntruderMainFragment.TAG, "read size:" + owner.intruderRecords.size());
        owner.updateIntruderList(owner.intruderRecords);

        // Later events are ignored, which is why IntruderMainFragment.onDestroy checks
        // isRegistered.
        BCleanerApplication.getEventBus().unregister(this);
    }
}
