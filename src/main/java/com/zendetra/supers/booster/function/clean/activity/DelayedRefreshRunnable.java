/*
 * Shows the done content on the owning activity's result panel, if that panel exists. The null
 * check lets the runnable run late without failing.
 */
package com.zendetra.supers.booster.function.clean.activity;

class DelayedRefreshRunnable implements Runnable {
    final CleanDoneListener owner;

    DelayedRefreshRunnable(CleanDoneListener doneListener) {
        this.owner = doneListener;
    }

    @Override
    public void run() {
        if(this.owner.activity.animatedResultPanel != null) {
            this.owner.activity.animatedResultPanel.showDoneContent();
        }

    }
}
