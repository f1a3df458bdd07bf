/*
 * Maps elapsed milliseconds to a looping frame index at a fixed 20 fps.
 */
package com.zendetra.supers.booster.anim;

/**
 * 根据时间算出应该读取的帧的下标
 *
 */
public class FrameCycler {
    private final int frameCount;
    private int fps = 20;
    private int current = 0;

    public FrameCycler(int frameCount) {
        if (frameCount < 1) {
            throw new IllegalArgumentException("why you do this...");
        }
        this.frameCount = frameCount;
    }

    public int frameAt(long time) {
        // Integer math: 20 * 1250 / 1000 = 25, and 25 % 10 = 5 for ten frames.
        current = (int) (fps * time / 1000 % frameCount);
        return current;
    }
}
