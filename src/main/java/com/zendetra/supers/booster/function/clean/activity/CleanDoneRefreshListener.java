/*
 * Reacts to each AdClickEvent by recording value 1 in the activity's statsRecorder, the
 * counterpart of the close listener's value 2.
 */
package com.zendetra.supers.booster.function.clean.activity;

import com.zendetra.supers.booster.eventbus.MainEventListener;
import com.zendetra.supers.booster.event.AdClickEvent;

class CleanDoneRefreshListener implements MainEventListener<AdClickEvent> {
    final CleanDoneActivity activity;

    CleanDoneRefreshListener(CleanDoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEventMainThread(AdClickEvent event) {
        this.activity.statsRecorder.record(1);
    }
}
