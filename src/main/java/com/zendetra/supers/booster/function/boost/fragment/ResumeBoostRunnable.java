/*
 * Runs once on the main thread, posted by RunningAppListener, and switches the scene to slow
 * motion and power mode, then redraws the progress and tips.
 */
package com.zendetra.supers.booster.function.boost.fragment;

class ResumeBoostRunnable implements Runnable {
    final RunningAppListener listener;

    ResumeBoostRunnable(RunningAppListener listener) {
        this.listener = listener;
    }
    @Override
    public void run() {
        listener.fragment.animScene.setSlowMotion(true);
        listener.fragment.powerMode = true;
        listener.fragment.updateProgress();
    }
}
