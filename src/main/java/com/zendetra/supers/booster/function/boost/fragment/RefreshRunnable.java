/*
 * Runnable that calls the autostart fragment's boostSelected when run, so the call can be posted
 * to run later.
 */
package com.zendetra.supers.booster.function.boost.fragment;

class RefreshRunnable implements Runnable {
    final AutoStartFragment fragment;

    RefreshRunnable(AutoStartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.boostSelected();
    }
}
