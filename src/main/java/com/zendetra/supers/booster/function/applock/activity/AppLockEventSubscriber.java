/*
 * Updates the intruder entry with photo counts when the saved intruder photos change, then
 * detaches from the event bus, so each registration handles exactly one event.
 */
package com.zendetra.supers.booster.function.applock.activity;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.function.applock.event.SavedPhotosChangedEvent;
import com.zendetra.supers.booster.function.applock.locker.AntiPeepPhotoManager;
import com.zendetra.supers.booster.function.applock.model.bean.AntiPeepBean;

import java.util.List;

@SuppressWarnings("unused")
class AppLockEventSubscriber {
    final AppLockActivity activity;

    AppLockEventSubscriber(AppLockActivity lockActivity) {
        activity = lockActivity;
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(SavedPhotosChangedEvent event) {
        AntiPeepPhotoManager manager = AntiPeepPhotoManager.getInstance(activity.getApplicationContext());
        List<AntiPeepBean> newPhotos = manager.getNewPhotos();
        List<AntiPeepBean> allPhotos = manager.getAllPhotos();

        // The new-photo count feeds both the badge and the stat log; with zero new photos only the
        // counts are refreshed.
        int newCount = newPhotos.size();

        activity.intruderEntrance.showCounts(allPhotos.size(), newCount);
        if (newCount > 0) {
            activity.logIntruderRemoveClick();
        }
        // Unregistering here makes the subscriber one-shot; it must be registered again to see a
        // later change.
        BCleanerApplication.getEventBus().unregister(this);
    }
}
