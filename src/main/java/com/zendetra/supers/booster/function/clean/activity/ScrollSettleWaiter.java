/*
 * Runs on its own thread and polls the list every 500 ms until its scroll offset is 0. It then
 * posts ScrollSettleRunnable to the main thread. An interrupt is only logged, and polling
 * continues.
 */
package com.zendetra.supers.booster.function.clean.activity;

import com.zendetra.supers.booster.application.BCleanerApplication;

class ScrollSettleWaiter implements Runnable {
    final CleanMainFragment fragment;

    ScrollSettleWaiter(CleanMainFragment cleanFragment) {
        this.fragment = cleanFragment;
    }

    @Override
    public void run() {
        while(this.fragment.listView.getScrollY() != 0) {
            try {
                Thread.sleep(500L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        BCleanerApplication.postToMainThread(new ScrollSettleRunnable(this));
    }
}
