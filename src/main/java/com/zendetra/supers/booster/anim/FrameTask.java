/*
 * Drives an AnimView redraw loop: it invalidates the view and reschedules itself to keep the frame
 * interval.
 */
package com.zendetra.supers.booster.anim;

class FrameTask implements Runnable {
    final AnimView view;
    FrameTask(AnimView view) {
        this.view = view;
    }
    @Override
    public void run() {
        if (view.stopped) {
            view.animScene.stop();
            return;
        }
        long delta = System.currentTimeMillis() - view.lastFrameTime;
        view.invalidate();
        // Remaining wait: with a 33 ms interval and 10 ms since the last frame, the next run is
        // delayed 23 ms; a wait of zero or less posts at once.
        delta = view.frameIntervalMs - delta;
        if (!view.paused) {
            if (delta > 0) {
                view.handler.postDelayed(view.frameTask, delta);
            } else {
                view.handler.post(view.frameTask);
            }
        }
    }
}
