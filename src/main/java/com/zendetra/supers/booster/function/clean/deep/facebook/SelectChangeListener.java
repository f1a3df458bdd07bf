/*
 * When a selection change is posted on the event bus, refreshes the current tab's list and clean
 * button in FacebookImgActivity; the event's selected flag is only logged. It is registered in
 * onCreate and removed in onDestroy.
 */
package com.zendetra.supers.booster.function.clean.deep.facebook;

import com.zendetra.supers.booster.eventbus.MainEventListener;
import com.zendetra.supers.booster.function.filecategory.event.SelectionChangedEvent;
import com.zendetra.supers.booster.util.log.Loger;

class SelectChangeListener implements MainEventListener<SelectionChangedEvent> {

    final FacebookImgActivity activity;

    SelectChangeListener(FacebookImgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEventMainThread(SelectionChangedEvent event) {
        Loger.d("FacebookDeepClean","receive select change event: " + event.isSelected());
        activity.refreshCurrentList();
    }
}
