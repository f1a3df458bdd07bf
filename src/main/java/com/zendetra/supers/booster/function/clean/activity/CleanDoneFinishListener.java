/*
 * Finishes the activity on every AdEvent delivered on the main thread, whatever the event
 * contains.
 */
package com.zendetra.supers.booster.function.clean.activity;

import com.zendetra.supers.booster.eventbus.MainEventListener;
import com.zendetra.supers.booster.event.AdEvent;

class CleanDoneFinishListener implements MainEventListener<AdEvent> {
    final CleanDoneActivity activity;

    CleanDoneFinishListener(CleanDoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEventMainThread(AdEvent event) {
        this.activity.finish();
    }
}
