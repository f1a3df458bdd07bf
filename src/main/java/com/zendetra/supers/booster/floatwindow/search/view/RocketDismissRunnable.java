/*
 * Runs 100 ms after the panel's logo or label is clicked: it removes the floating search view and
 * the small window, then opens the app, all with the panel's context.
 */
package com.zendetra.supers.booster.floatwindow.search.view;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.floatwindow.FloatWindowManager;

class RocketDismissRunnable implements Runnable {
    final FloatWindowRocketPanel owner;

    RocketDismissRunnable(FloatWindowRocketPanel owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        FloatWindowManager.removeSearchView(this.owner.context);
        FloatWindowManager.removeSmallWindow(this.owner.context);
        BCleanerApplication.openApp(this.owner.context);
    }
}
