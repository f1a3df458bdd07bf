/*
 * Counts observers so that the shared FrontAppSubscriber stays on the event bus only while at
 * least one observer is registered. The first register adds the subscriber and the last unregister
 * removes it; a duplicate or unknown object leaves the set and the bus untouched. The observers
 * are only tracked here and never called.
 */
package com.zendetra.supers.booster.application;

import android.content.Context;

import java.util.HashSet;

import de.greenrobot.event.EventBus;

/**
 * 事件注册器
 */
public class ObserverRegistry {
    Context appContext;
    /**
     * A HashSet, so the same object, or one equal to it, counts once.
     */
    private HashSet<Object> observers = new HashSet<>();
    private Object subscriber;
    private static ObserverRegistry instance;

    private ObserverRegistry(Context context) {
        appContext = context.getApplicationContext();
        subscriber = new FrontAppSubscriber(this);
    }

    /**
     * Only the first call's context is kept; later calls return the same registry and ignore their
     * argument.
     */
    public static ObserverRegistry getInstance(Context context) {
        if (instance == null) {
            instance = new ObserverRegistry(context);
        }

        return instance;
    }

    /**
     * 注册
     */
    public void register(Object observerObject) {
        if (observerObject == null) {
            throw new IllegalArgumentException("bad object: " + "null");
        }

        if (!observers.contains(observerObject)) {
            observers.add(observerObject);

            // Only the change from empty to one observer registers the subscriber, since EventBus
            // throws when the same subscriber is registered twice.
            if (observers.size() > 1) {
                return;
            }
            EventBus eventBus = BCleanerApplication.getEventBus();
            eventBus.register(subscriber);
        }
    }

    /**
     * 反注册
     */
    public void unregister(Object observerObject) {
        if (observerObject == null) {
            throw new IllegalArgumentException("bad object: " + "null");
        }

        if (observers.contains(observerObject)) {
            observers.remove(observerObject);
        } else {
            return;
        }

        // Only the last removal takes the subscriber off the bus, matching the single registration
        // made in register.
        if (observers.size() == 0) {
            EventBus eventBus = BCleanerApplication.getEventBus();

            eventBus.unregister(subscriber);
        }
    }

}
