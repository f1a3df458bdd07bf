/*
 * Clock that ignores wall time: each advance adds one fixed frame duration scaled by timeScale.
 * start and pause do nothing.
 */
package com.zendetra.supers.booster.anim;

public class FixedFpsClock implements AnimClock {
    private long elapsed;
    private long frameDuration = 1000 / 60;
    private float timeScale = 1;

    public FixedFpsClock(int fps) {
        // An fps of zero throws ArithmeticException; 60 gives 1000 / 60 = 16 ms.
        this.frameDuration = 1000 / fps;
    }

    public FixedFpsClock() {
        this(60);
    }

    @Override
    public void start() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void reset() {
        this.elapsed = 0;
    }

    @Override
    public long getFrameDuration() {
        return (long) (frameDuration * timeScale);
    }

    @Override
    public long getTime() {
        return elapsed;
    }

    @Override
    public void advance() {
        // The compound assignment truncates the float product: 16 * 0.5 adds 8, and 16 * 0.7 adds
        // 11.
        elapsed += (frameDuration * timeScale);
    }

    @Override
    public void setTimeScale(float scale) {
        timeScale = (scale);
    }
}
