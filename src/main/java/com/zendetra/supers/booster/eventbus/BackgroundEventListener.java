/*
 * Generic single-method callback receiving a T through onEventBackgroundThread.
 */
package com.zendetra.supers.booster.eventbus;

public interface BackgroundEventListener<T> {
    void onEventBackgroundThread(T event);
}
