/*
 * Links surface lifecycle to the view: creation starts the thread, a change records the size and
 * clip, and destruction pauses and stops the thread.
 */
package com.zendetra.supers.booster.anim;

import android.view.SurfaceHolder;

import com.zendetra.supers.booster.util.log.Loger;

class SurfaceCallback implements SurfaceHolder.Callback {
    final AnimSurfaceView view;
    SurfaceCallback(AnimSurfaceView view) {
        this.view = view;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Loger.d("AnimSurfaceView","surfaceDestroyed.................");

        view.surfaceReady = false;
        // Pausing first stops the clock and the reposting before stopThread queues the StopTask.
        view.pauseRendering();
        view.stopThread();

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Loger.d("AnimSurfaceView","surfaceCreated.................");

        view.surfaceReady = true;
        view.startThread();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
        view.surfaceSized = true;
        // The clip covers the whole surface, e.g. (0, 0, 1080, 600).
        view.clipRect.set(0,0,width,height);
    }
}
