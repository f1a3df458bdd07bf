/*
 * Generic single-method callback receiving a T through onEventMainThread.
 */
package com.zendetra.supers.booster.eventbus;

public interface MainEventListener<T> {
    void onEventMainThread(T event);
}
