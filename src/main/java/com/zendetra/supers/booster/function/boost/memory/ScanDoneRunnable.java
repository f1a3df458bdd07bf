/*
 * Runs once, after the delay set by the first processed item. It turns on slow motion and power
 * mode and refreshes the progress text to the power tip.
 */
package com.zendetra.supers.booster.function.boost.memory;

class ScanDoneRunnable implements Runnable {
    final ProcessEventListener parent;

    ScanDoneRunnable(ProcessEventListener listener) {
        parent = listener;
    }

    @Override
    public void run() {
        parent.page.animController.setSlowMotion(true);
        parent.page.powerMode = true;
        parent.page.updateProgress();
    }
}
