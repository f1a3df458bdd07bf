/*
 * Names each new pool thread "ZAsyncTask #n", with n counting up from 1 across every thread this
 * factory makes.
 */
package com.zendetra.supers.booster.async;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Description: 默认线程工厂
 */

final class DefaultThreadFactory implements ThreadFactory {
    private final AtomicInteger mCount = new AtomicInteger(1);

    @Override
    public Thread newThread(Runnable r) {
        return new Thread(r, "ZAsyncTask #" + this.mCount.getAndIncrement());
    }
}
