/*
 * One frame step on the draw thread. It returns at once after a stop. It reposts itself unless
 * paused, sleeps off the rest of the frame interval, and lazily starts the scene with a fresh
 * clock. Then it locks the canvas, advances the clock, resizes and draws the scene root, and
 * always unlocks what it locked.
 */
package com.zendetra.supers.booster.anim;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

class RenderTask implements Runnable {
    final AnimSurfaceView view;
    RenderTask(AnimSurfaceView view) {
        this.view =view;
    }
    @Override
    public void run() {
        if (view.threadStopped) {
            return;
        }
        if (!view.rendering) {
            // The repost comes before the readiness checks, so the loop keeps going while the
            // surface is not yet ready or sized; the pacing is done by the sleep below.
            view.handler.post(view.drawTask);
        }
        if (!view.surfaceReady || !view.surfaceSized) {
            return;
        }
        final long currentTime = System.currentTimeMillis();
        final long elapsed = currentTime - view.lastFrameTime;
        if (elapsed < view.frameIntervalMs) {
            final long sleepTime = view.frameIntervalMs - elapsed;
            // With a 33 ms interval and 20 ms elapsed, it sleeps 13 ms; a remainder of 4 ms or
            // less is drawn without sleeping.
            if (sleepTime > 4) {
                try {
                    Thread.sleep(sleepTime);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // stopThread may have set the flag during the sleep.
                if (view.threadStopped) {
                    return;
                }
            }
        }
        // Stamped after the sleep, so the next interval is measured from this frame.
        view.lastFrameTime = System.currentTimeMillis();
        // The clock is reset before scene.start, so the scene's time begins at zero; start also
        // flushes queued scene tasks onto the handler.
        if (!view.animScene.isStarted()) {
            view.animClock.reset();
            view.animClock.start();
            view.animScene.start();
        }
        Canvas canvas = null;
        SurfaceHolder holder = view.getHolder();
        // The surface can go away between callbacks, so the frame is skipped rather than drawn.
        if (holder == null || holder.isCreating() ||
                holder.getSurface() == null
                || !holder.getSurface().isValid()) {
            return;
        }

        try {
            canvas = holder.lockCanvas(view.clipRect);
            if (canvas != null) {
                view.drawProfiler.countFrame();
                AnimClock animaClock = view.animClock;
                // Advanced before reading, so the first drawn frame has a time of one frame
                // duration, not zero.
                animaClock.advance();
                final long time = animaClock.getTime();
                final long duration = animaClock.getFrameDuration();
                final int width = view.getWidth();
                final int height = view.getHeight();
                AnimScene.SceneRoot sceneLayerRoot = view.animScene.getLayerRoot();
                // Layers run onResize only when the size actually changes.
                sceneLayerRoot.resize(width, height);
                sceneLayerRoot.draw(canvas, width, height, time, duration);

            }
        } catch (Exception e) {
            // A drawing failure is logged, and the loop survives, because the repost already
            // happened.
            e.printStackTrace();
        } finally {
            if (canvas != null) {
                try {
                    holder.unlockCanvasAndPost(canvas);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
