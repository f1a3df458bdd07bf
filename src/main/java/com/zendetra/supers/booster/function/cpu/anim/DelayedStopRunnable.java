/*
 * Posted by CpuCoolDownPage.scheduleFinish; when run, it asks the page's BoostDoneViewHolder, if
 * one exists, to try showing an ad.
 */
package com.zendetra.supers.booster.function.cpu.anim;

class DelayedStopRunnable implements Runnable {
    final CpuCoolDownPage page;

    DelayedStopRunnable(CpuCoolDownPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        if (this.page.boostDoneView != null) {
            this.page.boostDoneView.tryShowAd();
        }
    }
}
