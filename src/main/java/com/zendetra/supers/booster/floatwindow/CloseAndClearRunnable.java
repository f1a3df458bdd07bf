/*
 * Closes the big and small floating windows, then opens the app. Removing the big window also
 * drops any search view, so nothing floating is left behind.
 */
package com.zendetra.supers.booster.floatwindow;

import com.zendetra.supers.booster.application.BCleanerApplication;

class CloseAndClearRunnable implements Runnable {

    final FloatWindowBigView.ClickHandler owner;

    CloseAndClearRunnable(FloatWindowBigView.ClickHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        FloatWindowManager.removeBigWindow(owner.view.context);
        FloatWindowManager.removeSmallWindow(owner.view.context);
        BCleanerApplication.openApp(owner.view.context);
    }
}
