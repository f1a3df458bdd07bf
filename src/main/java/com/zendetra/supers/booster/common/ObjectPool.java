/*
 * Reuses objects: acquire hands out the oldest pooled object or creates one through the factory,
 * and release keeps at most capacity distinct objects. Both methods lock on the list.
 */
package com.zendetra.supers.booster.common;

import java.util.ArrayList;
import java.util.List;

/**
 * 对象池
 *
 */
public class ObjectPool<T> {
    private final int capacity;
    private final List<T> pool;
    private ObjectFactory<T> factory;

    public ObjectPool(ObjectFactory<T> factory, int capacity) {
        this.factory = factory;
        this.capacity = capacity;
        this.pool = new ArrayList<T>(this.capacity);
    }

    /**
     * 获取对象
     */
    public T acquire() {
        T object = null;
        synchronized (pool) {
            object = pool.size() > 0 ? pool.remove(0) : null;
        }
        // The factory is called outside the lock, so slow object creation does not block other
        // threads.
        return object == null ? factory.create() : object;
    }

    /**
     * 对象用完后放回池中
     */
    public void release(T object) {
        synchronized (pool) {
            // Objects beyond capacity, or objects already in the pool, are dropped.
            if (pool.size() < capacity && !pool.contains(object))
                pool.add(object);
        }
    }
}
