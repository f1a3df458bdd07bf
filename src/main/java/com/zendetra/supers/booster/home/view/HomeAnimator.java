/*
 * Declares an animation call and a readiness callback, plus runnable scheduling.
 */
package com.zendetra.supers.booster.home.view;

public interface HomeAnimator extends RunnableScheduler {
    void animate(long duration, long deviceLonger, float normalAlpha, float min);

    void onReady();
}
