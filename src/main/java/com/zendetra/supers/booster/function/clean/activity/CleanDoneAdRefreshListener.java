/*
 * Reacts to each AdCloseEvent on the main thread by recording value 2 in the activity's
 * statsRecorder; the event's own fields are not read.
 */
package com.zendetra.supers.booster.function.clean.activity;

import com.zendetra.supers.booster.eventbus.MainEventListener;
import com.zendetra.supers.booster.function.functionad.event.AdCloseEvent;

class CleanDoneAdRefreshListener implements MainEventListener<AdCloseEvent> {
    final CleanDoneActivity activity;

    CleanDoneAdRefreshListener(CleanDoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEventMainThread(AdCloseEvent event) {
        this.activity.statsRecorder.record(2);
    }
}
