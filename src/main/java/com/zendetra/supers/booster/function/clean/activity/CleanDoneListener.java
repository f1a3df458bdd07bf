/*
 * Handles a CleanEvent delivered on the main thread. It clears the activity's canLeave flag and
 * queues a DelayedRefreshRunnable, built from this listener, to run 3000 ms later.
 */
package com.zendetra.supers.booster.function.clean.activity;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.eventbus.MainEventListener;
import com.zendetra.supers.booster.function.clean.event.CleanEvent;

class CleanDoneListener implements MainEventListener<CleanEvent> {

    final CleanDoneActivity activity;

    CleanDoneListener(CleanDoneActivity act) {
        activity = act;
    }

    @Override
    public void onEventMainThread(CleanEvent event) {
        // The flag is cleared at once, before the delayed work is queued, so it is already false
        // during the three-second wait.
        activity.canLeave = false;
        BCleanerApplication.postToMainThreadDelayed(new DelayedRefreshRunnable(this),
                3000L);
    }
}
