/*
 * Runnable posted by show as the 12-second auto-close; running it after the pop-up is already
 * closed does nothing.
 */
package com.zendetra.supers.booster.function.boot;

class BootUpDismissTask implements Runnable {
    final BootPopUpPresenter2 owner;

    BootUpDismissTask(BootPopUpPresenter2 bootPopUpPresenter2) {
        owner = bootPopUpPresenter2;
    }

    @Override
    public void run() {
        owner.dismiss();
    }
}
