/*
 * When run, posts a new CleanMainEvent on the application event bus to whichever listeners are
 * registered for it.
 */
package com.zendetra.supers.booster.function.clean.activity;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.eventbus.event.CleanMainEvent;

class PostCleanEventRunnable implements Runnable {

    final CleanMainActivity activity;

    PostCleanEventRunnable(CleanMainActivity act) {
        activity = act;
    }

    @Override
    public void run() {
        BCleanerApplication.getEventBus().post(new CleanMainEvent());
    }
}
