/*
 * Wraps a greenrobot EventBus and records each subscriber it registers, so that all of them can be
 * unregistered in one call. register skips objects the bus already reports as registered, so each
 * one is recorded at most once; unregisterAll unregisters every recorded object and then empties
 * the list. The no-argument constructor and create() bind to the application's bus.
 */
package com.zendetra.supers.booster.eventbus;

import com.zendetra.supers.booster.application.BCleanerApplication;

import java.util.ArrayList;
import java.util.List;

public class EventRegistry {
    private de.greenrobot.event.EventBus bus;
    private final List<Object> subscribers = new ArrayList<>();
    public EventRegistry(de.greenrobot.event.EventBus bus) {
        this.bus = bus;
    }

    public EventRegistry() {
        this(BCleanerApplication.getEventBus());
    }

    public void register(Object ...objs) {
        for (Object subscriber : objs) {
            // Objects already on the bus are neither registered again nor recorded, so register(a,
            // a) records a once, and a subscriber registered elsewhere is left alone by
            // unregisterAll.
            if (!bus.isRegistered(subscriber)) {
                bus.register(subscriber);
                addSubscriber(subscriber);
            }
        }
    }

    public void unregisterAll() {
        // Holding the lock across the loop and clear keeps addSubscriber from inserting an entry
        // that would be cleared without being unregistered.
        synchronized (subscribers) {
            for (Object o : subscribers) {
                bus.unregister(o);
            }
            subscribers.clear();
        }
    }

    private void addSubscriber(Object subscriber) {
        synchronized (subscribers) {
            subscribers.add(subscriber);
        }
    }

    public static EventRegistry create() {
        return new EventRegistry();
    }
}
