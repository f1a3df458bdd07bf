/*
 * Runnable that sets the small view's windowLayout to VISIBLE when run.
 */
package com.zendetra.supers.booster.floatwindow;

import android.view.View;

class ShowViewRunnable implements Runnable {
    final FloatWindowSmallView view;

    ShowViewRunnable(FloatWindowSmallView view) {
        this.view = view;
    }

    @Override
    public void run() {
        this.view.windowLayout.setVisibility(View.VISIBLE);
    }
}
