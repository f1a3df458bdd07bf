/*
 * Generic single-method callback receiving an event of type T through onEventAsync.
 */
package com.zendetra.supers.booster.eventbus;

public interface AsyncEventListener<T> {
    void onEventAsync(T event);
}
