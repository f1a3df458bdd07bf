package com.zendetra.supers.booster.function.clean.activity;

import com.zendetra.supers.booster.eventbus.MainEventListener;
import com.zendetra.supers.booster.event.AdClickEvent2;

class CleanDoneAdCloseListener implements MainEventListener<AdClickEvent2> {
    final CleanDoneActivity activity;

    CleanDoneAdCloseListener(CleanDoneActivity activity) {
        this.activity = activity;
    }

    /**
     * Every AdClickEvent2 finishes the activity, since the event's fields are not read.
     */
    @Override
    public void onEventMainThread(AdClickEvent2 event) {
        this.activity.finish();
    }
}
