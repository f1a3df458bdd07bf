/*
 * Receives SelectionChangedEvent through the main-thread listener callback, logs it, and passes
 * the event's selected flag to the fragment's updateSelection. The fragment decides what that flag
 * does to its own selection state.
 */
package com.zendetra.supers.booster.function.filecategory.duplicate;

import com.zendetra.supers.booster.eventbus.MainEventListener;
import com.zendetra.supers.booster.function.filecategory.event.SelectionChangedEvent;
import com.zendetra.supers.booster.util.log.Loger;

class RefreshEventSubscriber implements MainEventListener<SelectionChangedEvent> {
    final DuplicatePhotoFragment fragment;

    RefreshEventSubscriber(DuplicatePhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEventMainThread(SelectionChangedEvent event) {
        Loger.d("devlog", "receive refresh event: " + event.isSelected());
        fragment.updateSelection(event.isSelected());
    }
}
