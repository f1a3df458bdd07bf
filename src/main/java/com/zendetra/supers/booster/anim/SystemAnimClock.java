/*
 * Clock whose frame duration follows the measured frame rate. Each advance counts a frame in a
 * one-second window. When a fresh reading above 25 fps is available, the frame duration becomes
 * 1000 / fps. Time then grows by that duration scaled by timeScale. start and pause do nothing,
 * and reset zeroes the time.
 */
package com.zendetra.supers.booster.anim;

public class SystemAnimClock implements AnimClock {
    private long elapsedMs;
    private long frameDuration = 1000 / 60;
    private float timeScale = 1;
    private final FpsCounter fpsCounter = new FpsCounter();

    public SystemAnimClock() {
        this.frameDuration = 1000 / 60;
    }

    @Override
    public void start() {
    }


    @Override
    public void pause() {
    }

    @Override
    public void reset() {
        this.elapsedMs = 0;
    }

    @Override
    public long getFrameDuration() {
        return (long) (frameDuration * timeScale);
    }

    @Override
    public long getTime() {
        return elapsedMs;
    }

    @Override
    public void advance() {
        fpsCounter.countFrame();
        final int fps = this.fpsCounter.takeFps();
        // takeFps returns a reading once per window and 0 otherwise, so the duration changes at
        // most about once a second. At 50 fps it becomes 20 ms; a reading of 20 fps keeps the
        // previous duration.
        if (fps > 25) {
            this.frameDuration = 1000 / fps;
        }
        // The float product is truncated: 16 * 1.5 adds 24.
        elapsedMs += (frameDuration * timeScale);
    }

    @Override
    public void setTimeScale(float scale) {
        timeScale = (scale);
    }


    private class FpsCounter {
        int frameCount;
        long windowStart;
        int fps;

        void countFrame() {
            // With no window yet, or one older than 1100 ms, such as after a pause, a new window
            // starts and this frame is not counted. Otherwise the frame is counted, and at 1000 ms
            // or more the count becomes the fps reading and the window restarts.
            if (this.windowStart != 0
                    && (System.currentTimeMillis() - this.windowStart) < 1100) {
                this.frameCount++;
                if ((System.currentTimeMillis() - this.windowStart) >= 1000) {
                    this.fps = this.frameCount;
                    this.windowStart = System.currentTimeMillis();
                    this.frameCount = 0;
                }
            } else {
                this.windowStart = System.currentTimeMillis();
                this.frameCount = 0;
            }
        }

        int takeFps() {
            final int result = this.fps;
            // Cleared after reading, so each measurement is used once.
            this.fps = 0;
            return result;
        }
    }
}
