/*
 * Lets callers post a runnable now or after a delay, each returning a success flag.
 */
package com.zendetra.supers.booster.home.view;

public interface RunnableScheduler {
    boolean post(Runnable r);
    boolean postDelayed(Runnable r, long holdTime);
}
