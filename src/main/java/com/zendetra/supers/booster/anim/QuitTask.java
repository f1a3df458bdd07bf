/*
 * Quits the draw HandlerThread carried by the given StopTask, ending its looper.
 */
package com.zendetra.supers.booster.anim;

class QuitTask implements Runnable {
    final AnimSurfaceView.StopTask task;
    QuitTask(AnimSurfaceView.StopTask task) {
        this.task = task;
    }
    @Override
    public void run() {
        task.thread.quit();
    }
}
