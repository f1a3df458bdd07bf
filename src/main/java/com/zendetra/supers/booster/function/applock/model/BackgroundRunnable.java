/*
 * Subclass jobs queue through start() onto one static worker thread shared by all subclasses and
 * run in call order.
 */
package com.zendetra.supers.booster.function.applock.model;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class BackgroundRunnable implements Runnable {
    private static ExecutorService executor = Executors.newSingleThreadExecutor();

    public void start() {
        executor.execute(this);
    }
}
