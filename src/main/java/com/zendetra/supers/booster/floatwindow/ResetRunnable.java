/*
 * Runnable that calls the small view's restoreSize when run.
 */
package com.zendetra.supers.booster.floatwindow;

class ResetRunnable implements Runnable {
    final FloatWindowSmallView view;

    ResetRunnable(FloatWindowSmallView view) {
        this.view = view;
    }

    @Override
    public void run() {
        this.view.restoreSize();
    }
}
