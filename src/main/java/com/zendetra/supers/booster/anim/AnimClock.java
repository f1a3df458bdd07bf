/*
 * Frame clock contract: reset, advance each frame, read scaled time and duration.
 */
package com.zendetra.supers.booster.anim;

/**
 * 时钟动画
 */
public interface AnimClock {
    void start();

    void setTimeScale(float scale);

    void pause();

    void reset();

    long getFrameDuration();

    long getTime();

    void advance();
}
