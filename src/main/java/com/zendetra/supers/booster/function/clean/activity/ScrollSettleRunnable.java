/*
 * Runs the fragment's onScrollFinished. ScrollSettleWaiter posts it to the main thread once the
 * list has scrolled back to the top.
 */
package com.zendetra.supers.booster.function.clean.activity;

class ScrollSettleRunnable implements Runnable {
    final ScrollSettleWaiter waiter;

    ScrollSettleRunnable(ScrollSettleWaiter scrollSettleWaiter) {
        this.waiter = scrollSettleWaiter;
    }

    @Override
    public void run() {
        this.waiter.fragment.onScrollFinished();
    }
}
