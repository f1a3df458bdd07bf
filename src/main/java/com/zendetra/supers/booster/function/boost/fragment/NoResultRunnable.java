/*
 * Delayed step for the non-restart branch: tries to show the done view's ad, but only if
 * emptyReported is not already set, and sets it.
 */
package com.zendetra.supers.booster.function.boost.fragment;

class NoResultRunnable implements Runnable {
    final BoostResultSubscriber parent;

    NoResultRunnable(BoostResultSubscriber parent){
        this.parent = parent;
    }


    @Override
    public void run() {

        if (!parent.fragment.emptyReported) {
            parent.fragment.emptyReported = true;

            if (parent.fragment.doneView != null) {
                parent.fragment.doneView.tryShowAd();
            }
        }
    }
}
