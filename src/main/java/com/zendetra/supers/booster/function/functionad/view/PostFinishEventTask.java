/*
 * Runnable posted two seconds after an app manager card click; running it posts an
 * AppManagerFinishEvent through the application's event helper.
 */
package com.zendetra.supers.booster.function.functionad.view;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.eventbus.event.AppManagerFinishEvent;

class PostFinishEventTask implements Runnable {
    final AppManagerClickListener clickListener;

    PostFinishEventTask(AppManagerClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        BCleanerApplication.postEvent(new AppManagerFinishEvent());
    }
}
