/*
 * Callbacks for a view that follows scroll position and timed animation progress.
 */
package com.zendetra.supers.booster.home.view;

public interface AnimatedContract extends RunnableScheduler {
    void onScrollProgress(float anchor, float progress);
    void onAnimationProgress(long elapsed, long duration, float start, float end);
}
