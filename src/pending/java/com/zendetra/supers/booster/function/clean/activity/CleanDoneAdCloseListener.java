package com.zendetra.supers.booster.function.clean.activity;

import com.zendetra.supers.booster.eventbus.MainEventListener;
import com.zendetra.supers.booster.function.functionad.event.FunctionAdClickEvent;

class CleanDoneAdCloseListener implements MainEventListener<FunctionAdClickEvent> {
    final CleanDoneActivity activity;

    CleanDoneAdCloseListener(CleanDoneActivity activity) {
        this.activity = activity;
    }

    /**
     * Every FunctionAdClickEvent finishes the activity, since the event's fields are not read.
     */
    @Override
    public void onEventMainThread(FunctionAdClickEvent event) {
        this.activity.finish();
    }
}
